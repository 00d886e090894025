/*
 * Base page for a list of downloaded items that can be played and deleted in bulk. initViews wires
 * the select-all and delete buttons and sets the title from the "title" extra. It then gets the
 * adapter from the subclass through createAdapter, registers for EventBus and attaches the
 * adapter. The edit menu item flips editMode, and setEditMode shows the choose bar only while
 * editing. delete asks for confirmation, then removes the chosen urls from the play list and from
 * DownloadManager, clears the selection, reloads the rows and leaves edit mode. onDestroy detaches
 * the adapter from FileDownloader and unregisters from EventBus.
 */
package cn.calroto.fszx.download.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseAudioActivity;
import cn.calroto.fszx.download.DeleteChooseChangeListener;
import cn.calroto.fszx.download.DownloadManager;
import cn.calroto.fszx.download.PlayerListHelper;
import cn.calroto.fszx.download.SelectableRows;
import cn.calroto.fszx.util.DialogUtil;
import cn.calroto.fszx.util.SpHelper;

import java.util.HashSet;
import java.util.Set;

import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;

/**
 * 已下载的一门课程或一个专栏（标题来自 extra "title"）：播放、批量删除
 */
public abstract class DownloadedListActivity<A extends RecyclerView.Adapter & OnFileDownloadStatusListener & SelectableRows>
        extends BaseAudioActivity implements DeleteChooseChangeListener {

    /**
     * Item id of the single menu entry, matched in onOptionsItemSelected.
     */
    private static final int MENU_EDIT = 1;
    RecyclerView recyclerView;
    LinearLayout ll_choose;
    TextView tv_choose_select_all;
    TextView tv_choose_delete;

    protected A adapter;
    /**
     * Starts false, so the menu first reads "编辑".
     */
    private boolean editMode;

    /** 读本页的 extra，建好适配器：行的选择变化报给本页，下载状态报给适配器 */
    protected abstract A createAdapter();

    /** 重读本用户的下载行交给适配器 */
    protected abstract void reloadRows();

    /**
     * Whether every row is selected; setEditMode compares it with the new mode.
     */
    protected abstract boolean isAllSelected();

    protected abstract void toggleAllSelected();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_download_list;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        recyclerView = (RecyclerView) this.findViewById(R.id.recyclerView);
        ll_choose = (LinearLayout) this.findViewById(R.id.ll_choose);
        tv_choose_select_all = (TextView) this.findViewById(R.id.tv_choose_select_all);
        tv_choose_delete = (TextView) this.findViewById(R.id.tv_choose_delete);
        this.findViewById(R.id.tv_choose_select_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAll();
            }
        });
        this.findViewById(R.id.tv_choose_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete();
            }
        });
        setTitle(getIntent().getStringExtra("title"));
        // Created before registerEventBus and before the RecyclerView gets it, so subclasses may
        // read extras and query rows inside createAdapter.
        adapter = createAdapter();
        // each page reloads its rows on the event posted once a deleted download's record is gone
        registerEventBus();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public View getScrollTarget() {
        return recyclerView;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The label follows editMode. setEditMode calls supportInvalidateOptionsMenu, so this runs
        // again and the label flips between "编辑" and "完成".
        menu.add(0, MENU_EDIT, 0, editMode ? "完成" : "编辑").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_EDIT) {
            setEditMode(!editMode);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setEditMode(boolean edit) {
        editMode = edit;
        // Toggles only when the all-selected state differs from the new mode, so calling
        // setEditMode twice with the same value does not flip the selection back.
        if (isAllSelected() != edit) {
            toggleAllSelected();
        }
        ll_choose.setVisibility(edit ? View.VISIBLE : View.GONE);
        supportInvalidateOptionsMenu();
    }
    public void selectAll() {
        // Forwards to the adapter's toggleSelection; the button's label is then set from the
        // adapter's report in onChooseChanged.
        adapter.toggleSelection();
    }
    public void delete() {
        // Copied so that clearSelectedUrls below cannot change the set that the dialog callback
        // hands to the play list and to DownloadManager.
        final Set<String> urls = new HashSet<>(adapter.getSelectedUrls());
        // Nothing chosen: no dialog is shown.
        if (urls.isEmpty()) {
            return;
        }
        DialogUtil.showConfirm(this, "是否确认删除这" + urls.size() + "个缓存？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Removes the chosen urls from the play list first, then deletes the downloads for
                // the current user.
                PlayerListHelper.removeUrlsFromPlayList(urls, 0);
                String id = SpHelper.getUserId(mContext);
                // The stored user id must be empty or a decimal integer: empty is passed as -1,
                // anything else goes through Integer.parseInt.
                DownloadManager.getInstance().deleteUrls(urls, TextUtils.isEmpty(id) ? -1 : Integer.parseInt(id));
                adapter.clearSelectedUrls();
                // Reloads right away; CourseDownloadActivity also reloads when
                // LessonDownloadsChangedEvent arrives.
                reloadRows();
                // Leaving edit mode also hides the choose bar and resets the menu label.
                setEditMode(false);
            }
        });
    }

    @Override
    public void onChooseChanged(ChooseStatus chooseStatus, int chooseCount) {
        // For example, with 3 of 5 rows chosen the labels are "全选" and "删除(3)"; with all chosen,
        // "取消全选"; with none chosen, plain "删除".
        tv_choose_select_all.setText(chooseStatus == ChooseStatus.AllChoose ? "取消全选" : "全选");
        tv_choose_delete.setText(chooseCount > 0 ? "删除(" + chooseCount + ")" : "删除");
    }

    @Override
    protected void onDestroy() {
        // Stops FileDownloader from calling the adapter once the page is destroyed.
        FileDownloader.unregisterDownloadStatusListener(adapter);
        unregisterEventBus();
        super.onDestroy();
    }
}
