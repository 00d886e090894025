/*
 * A base fragment for one tab of downloaded rows. A subclass supplies the adapter, the row loading
 * and the exit from edit mode. onCreateView builds the views and the adapter, registers with
 * FileDownloader for file create and delete events, and loads the current user's rows. Each such
 * event triggers a reload, limited by a handler to at most one per second. Edit mode shows the
 * choose bar and lifts the list's bottom margin above it. Delete asks for confirmation, then gives
 * the selected URLs and the numeric user id to DownloadManager.
 */
package cn.calroto.fszx.download.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseFragment;
import cn.calroto.fszx.download.DeleteChooseChangeListener;
import cn.calroto.fszx.download.DownloadManager;
import cn.calroto.fszx.download.EditableRows;
import cn.calroto.fszx.util.DensityUtil;
import cn.calroto.fszx.util.DialogUtil;
import cn.calroto.fszx.util.SpHelper;

import java.util.HashSet;
import java.util.Set;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.listener.OnDownloadFileChangeListener;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;

/**
 * 我的－下载 的一页（模板、直播回看）：本用户的下载行，编辑模式下全选和删除
 */
public abstract class DownloadRowsFragment<A extends RecyclerView.Adapter & OnFileDownloadStatusListener & EditableRows>
        extends BaseFragment implements OnDownloadFileChangeListener, DeleteChooseChangeListener {
    RecyclerView recyclerView;
    RelativeLayout rl_tip;
    LinearLayout ll_choose;
    TextView tv_choose_select_all;
    TextView tv_choose_delete;

    /**
     * Stays null until onCreateView runs, which is why the public methods check it first.
     */
    protected A adapter;
    /**
     * True while the one-second window after a reload is open; further events during that time
     * only set refreshAgain.
     */
    private boolean refreshPending;
    /**
     * Records that an event came during the window, so that one more reload runs when the window
     * closes.
     */
    private boolean refreshAgain;

    /** 建好本页的适配器：行的选择变化报给本页，下载状态报给适配器 */
    protected abstract A createAdapter();

    /** 把本用户的下载行交给适配器，返回行数 */
    protected abstract int showRows(String userId);

    /**
     * Called by hideChooseBar while the adapter is in edit mode.
     */
    protected abstract void exitEditMode();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // context must be set before createAdapter and loadDownloads run, because both may use it.
        context = getActivity();
        View view = inflater.inflate(R.layout.fragment_lesson_download, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        rl_tip = (RelativeLayout) view.findViewById(R.id.rl_tip);
        ll_choose = (LinearLayout) view.findViewById(R.id.ll_choose);
        tv_choose_select_all = (TextView) view.findViewById(R.id.tv_choose_select_all);
        tv_choose_delete = (TextView) view.findViewById(R.id.tv_choose_delete);
        view.findViewById(R.id.tv_choose_select_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAll();
            }
        });
        view.findViewById(R.id.tv_choose_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete();
            }
        });
        // The delete label is colored red here in code, not in the layout.
        tv_choose_delete.setTextColor(Color.RED);
        adapter = createAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // Registered here and removed in onDestroy; the two calls must stay paired.
        FileDownloader.registerDownloadFileChangeListener(this);
        // The first load runs before the view is returned, so the empty tip is already right when
        // the view appears.
        loadDownloads();
        return view;
    }

    /** Reads this user's rows and shows the empty tip when there are none. */
    private void loadDownloads() {
        String id = SpHelper.getUserId(context);
        // For example, showRows returning 0 shows rl_tip and returning 3 hides it.
        rl_tip.setVisibility(showRows(id) == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * A Handler built without a Looper attaches to the thread that creates the fragment.
     * loadDownloads touches views, so that thread must be the main thread.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 101 is the code that scheduleRefresh sends. The adapter check skips a message that
            // arrives before onCreateView has built it.
            if (msg.what == 101 && adapter != null) {
                loadDownloads();
            }
        }
    };

    /** Reloads once for a burst of change events: at most once a second. */
    private void scheduleRefresh() {
        // Example: three events within one second. The first queues a reload and opens the window,
        // and the next two only set refreshAgain. At 1000 ms the window closes, refreshAgain is
        // cleared, and a second reload runs, so three events give two reloads.
        if (refreshPending) {
            refreshAgain = true;
            return;
        }
        refreshPending = true;
        // The reload is queued rather than run inline, so it happens after the current callback
        // returns.
        refreshHandler.sendEmptyMessage(101);
        // Closes the window after 1000 ms and, if events came meanwhile, starts one more reload
        // along with a new window.
        refreshHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshPending = false;
                if (refreshAgain) {
                    refreshAgain = false;
                    scheduleRefresh();
                }
            }
        }, 1000);
    }

    /** 切换编辑模式 */
    public void toggleEditMode() {
        if (adapter == null) {
            return;
        }
        // Toggles first, then reads the new state to decide whether the bar is shown.
        adapter.toggleEditMode();
        boolean show = adapter.isEditMode();
        // INVISIBLE keeps the bar laid out, so its height can be measured after the first layout.
        ll_choose.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        // Before the bar's first layout its height is 0, so 50 dp converted by DensityUtil is used
        // instead. The cast on the next line requires the list's parent to be a RelativeLayout.
        int height = ll_choose.getHeight() == 0 ? DensityUtil.dp2px(context, 50) : ll_choose.getHeight();
        ((RelativeLayout.LayoutParams) recyclerView.getLayoutParams()).setMargins(0, 0, 0, show ? height : 0);
    }

    public void hideChooseBar() {
        // Does nothing unless the adapter is in edit mode. It then leaves edit mode, hides the bar
        // and resets the bottom margin.
        if (adapter != null && adapter.isEditMode()) {
            exitEditMode();
            ll_choose.setVisibility(View.INVISIBLE);
            ((RelativeLayout.LayoutParams) recyclerView.getLayoutParams()).setMargins(0, 0, 0, 0);
        }
    }
    public void selectAll() {
        if (adapter != null) {
            adapter.toggleSelectAll();
        }
    }
    public void delete() {
        // With nothing selected, no dialog is shown.
        if (adapter == null || adapter.getSelectedUrls().size() == 0) {
            return;
        }
        // Copied so that the set given to deleteUrls does not depend on the adapter's set, which
        // clearSelectedUrls and later selection changes may alter.
        final Set<String> urls = new HashSet<>(adapter.getSelectedUrls());
        DialogUtil.showConfirm(getActivity(), "是否确认删除这" + urls.size() + "个缓存？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The selection is cleared and edit mode closed before the deletion starts.
                adapter.clearSelectedUrls();
                hideChooseBar();
                String id = SpHelper.getUserId(context);
                // An empty stored id becomes -1. A non-numeric id would make Integer.parseInt
                // throw NumberFormatException.
                int userId = TextUtils.isEmpty(id) ? -1 : Integer.parseInt(id);
                DownloadManager.getInstance().deleteUrls(urls, userId);
            }
        });
    }

    @Override
    public void onChooseChanged(ChooseStatus chooseStatus, int chooseCount) {
        // The label reads "取消全选" only when everything is chosen; the delete label shows the count,
        // for example "删除(2)", or plain "删除" when the count is 0.
        tv_choose_select_all.setText(chooseStatus == ChooseStatus.AllChoose ? "取消全选" : "全选");
        tv_choose_delete.setText(chooseCount > 0 ? "删除(" + chooseCount + ")" : "删除");
    }

    @Override
    public void onDownloadFileCreated(DownloadFileInfo fileInfo) {
        scheduleRefresh();
    }

    /**
     * Only creates and deletes change which rows exist, so updates trigger no reload.
     */
    @Override
    public void onDownloadFileUpdated(DownloadFileInfo fileInfo, Type type) {
    }

    @Override
    public void onDownloadFileDeleted(DownloadFileInfo fileInfo) {
        scheduleRefresh();
    }

    @Override
    public void onDestroy() {
        // Removes both this fragment's change listener and the adapter's status listener before
        // the fragment is torn down.
        FileDownloader.unregisterDownloadFileChangeListener(this);
        if (adapter != null) {
            FileDownloader.unregisterDownloadStatusListener(adapter);
        }
        super.onDestroy();
    }
}
