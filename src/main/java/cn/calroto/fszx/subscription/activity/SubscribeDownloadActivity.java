/*
 * Lists the downloadable items of one category in a RecyclerView through SubscribeDownloadAdapter
 * and lets the user pick items and download them in one go. A toolbar menu item toggles batch
 * mode, which switches the adapter into edit mode and shows a bottom bar with the selected count
 * and size, a select-all toggle and a confirm button. Confirming opens a dialog with the count and
 * size, and accepting it asks the adapter to download the selected items. The event bus and an
 * AudioPlayer listener are registered in initViews and released in onDestroy. Event-bus messages
 * refresh the size text or close batch mode.
 */
package cn.calroto.fszx.subscription.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseAudioActivity;
import cn.calroto.fszx.event.config.SubscriptionDownloadEvent;
import cn.calroto.fszx.login.StatusEvent;
import cn.calroto.fszx.model.CategoryEntity;
import cn.calroto.fszx.subscription.adapter.SubscribeDownloadAdapter;
import cn.calroto.fszx.subscription.player.AudioPlayer;
import cn.calroto.fszx.subscription.player.inf.PlayItem;
import cn.calroto.fszx.subscription.player.inf.PlayerListener;
import cn.calroto.fszx.ui.recyclerview.LinearDividerDecoration;
import cn.calroto.fszx.util.AppUtils;
import cn.calroto.fszx.util.Analytics;
import cn.calroto.fszx.util.DialogUtil;
import cn.calroto.fszx.util.FileSizeUtil;
import cn.calroto.fszx.util.ToastUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 下载专辑activity
 */

public class SubscribeDownloadActivity extends BaseAudioActivity {

    /**
     * The batch bar views are looked up by hand in setupBatchBar, not bound by ButterKnife, so
     * they stay null until initViews has run.
     */
    protected RelativeLayout batchLayout;
    protected TextView sizeText;
    protected TextView allText;
    protected ImageView confirmView;

    /**
     * 批量下载是否打开
     */
    private boolean batchMode;
    /**
     * Mirrors the select-all toggle for the label text; toggleBatchMode resets it to false each
     * time batch mode changes.
     */
    private boolean allSelected;

    /**
     * 数据对象
     */
    private CategoryEntity category;

    @BindView(R.id.recyclerView)
    protected RecyclerView rl_down_list;

    private SubscribeDownloadAdapter adapter;

    /**
     * The category is optional; without it, initViews falls back to an empty CategoryEntity.
     */
    public static void start(Context context, CategoryEntity category){
        Intent starter = new Intent(context, SubscribeDownloadActivity.class);
        if (category != null) {
            starter.putExtra("OBJ",category);
        }

        context.startActivity(starter);
    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        // The "OBJ" key must match the one written in start().
        category = (CategoryEntity) getIntent().getSerializableExtra("OBJ");
        if (category == null) {
            category = new CategoryEntity();
        }
        // Order matters: initRecyclerView creates the adapter that the listeners and the batch bar
        // later read, and setupBatchBar must run before any toggleBatchMode call, since that
        // method touches batchLayout and allText.
        setTitle(category.getName());
        initRecyclerView();

        registerListeners();

        setupBatchBar();

    }

    private void setupBatchBar() {
        ViewGroup parent = findViewById(R.id.fl_bottom_container);
        // Inflating with a parent attaches the layout to the bottom container and returns that
        // container, so the lookups below search inside it.
        View view = getLayoutInflater().inflate(R.layout.include_download_batch, parent);
        batchLayout = view.findViewById(R.id.rl_batch);
        sizeText = view.findViewById(R.id.tv_size);
        allText = view.findViewById(R.id.tv_all);
        allText.setOnClickListener(this);
        confirmView = view.findViewById(R.id.iv_confirm);
        confirmView.setOnClickListener(this);
    }

    @Override
    public View getScrollTarget() {
        return rl_down_list;
    }

    @Override
    protected void onDestroy() {
        // Listeners are removed before super.onDestroy so no callback reaches the activity while
        // it is being torn down.
        releaseResources();
        super.onDestroy();
    }

    private void registerListeners() {
        registerEventBus();
        AudioPlayer.getInstance().addListener(downloadCallback);
    }


    private void releaseResources() {
        if (adapter != null) {
            adapter.unregisterListeners();
        }
        unregisterEventBus();
        AudioPlayer.getInstance().removeListener(downloadCallback);
    }


    /**
     * Only a change of the playing item matters here; the whole list is redrawn so each row can
     * show whether it is the current item.
     */
    private PlayerListener downloadCallback = new PlayerListener() {

        @Override
        public void onPrepared() {
        }

        @Override
        public void onPlayItemChanged(PlayItem playableItem) {
            if (adapter!=null) {
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onPlay() {
        }

        @Override
        public void onProgress(long duration, long position) {
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onCompletion() {
        }
    };

    private void initRecyclerView() {
        //创建一个adapter
        adapter = new SubscribeDownloadAdapter(mContext,category);
        //创建布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        //设置布局管理器
        rl_down_list.setLayoutManager(layoutManager);
        // Adds a divider between rows; the 1 is passed straight to LinearDividerDecoration.
        rl_down_list.addItemDecoration(new LinearDividerDecoration(this, 1));
        //设置Adapter
        rl_down_list.setAdapter(adapter);
        //关闭Item变更动画
        ((SimpleItemAnimator) rl_down_list.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_recycler_view;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_batch_download, menu);
        MenuItem item = menu.findItem(R.id.action_batch);
        // The title follows batchMode; toggleBatchMode calls supportInvalidateOptionsMenu so this
        // runs again after each switch.
        item.setTitle(getString(batchMode ? R.string.download_batch_cancel : R.string.download_batch));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_batch) {
            toggleBatchMode();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void toggleBatchMode() {
        // XOR with true flips the flag, so each menu tap alternates between entering and leaving
        // batch mode.
        batchMode ^= true;
        if (adapter != null) {
            adapter.setEditMode(batchMode);
            adapter.notifyDataSetChanged();
        }
        batchLayout.setVisibility(batchMode ? View.VISIBLE : View.GONE);
        // The select-all flag and its label go back to the unselected state on every switch,
        // whether batch mode is opening or closing.
        allSelected = false;
        allText.setText("选择全部");
        supportInvalidateOptionsMenu();
        updateSizeText();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.tv_all) {
            toggleSelectAll();
        }
        else if(id == R.id.iv_confirm) {
            // Only proceeds when AppUtils.isTimeToClick() returns true. The analytics event is
            // recorded when the dialog is shown, not when the download starts.
            if (AppUtils.isTimeToClick()){
               initQuickControls();
               if(category != null)
               {
                   Analytics.trackItem(String.valueOf(category.getId()),
                           category.getName(),
                           "专栏-听音频-下载-批量下载");
               }
            }

        }
    }

    public void initQuickControls()
    {
        if(adapter == null) {
            return;
        }

        // The message is built from the adapter's current selection, for example 3 tasks and their
        // formatted total size. startBatchDownload runs only from the listener passed here.
        DialogUtil.showConfirm(this, "一共" + adapter.getSelectedCount() + "个下载任务，共" + FileSizeUtil.formatFileSize(adapter.getSelectedSize()) + "，是否开始下载？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        //批量下载
                        startBatchDownload();
                    }
                }
        );
    }

    /**
     * 执行批量下载
     */
    private void startBatchDownload() {
        if(adapter != null) {
            adapter.downloadSelected();
        }
    }

    /**
     * 切换全选
     */
    public void toggleSelectAll(){
        if(adapter == null)
        {
            return;
        }
        // Flip first, then apply, then check. Example: allSelected is false, so it becomes true;
        // if selectAll(true) still leaves 0 selected, a toast is shown and the flag flips back to
        // false, so the label below reads "选择全部".
        allSelected ^= true;
        adapter.selectAll(allSelected);
        updateSizeText();
        //点击全选，但是当前无下载项(即无法全选)
        if (allSelected && adapter.getSelectedCount() == 0) {
            //提示，并取消全选
            ToastUtil.showMessage("没有可选择的下载");
            allSelected ^= true;
        }
        allText.setText(allSelected ? "取消全选" : "选择全部");
    }

    private void updateSizeText() {
        if (adapter != null) {
            // Shows the selection as a count plus a formatted size, for example 3 items and their
            // total bytes run through FileSizeUtil.formatFileSize.
            sizeText.setText("共" + adapter.getSelectedCount() + "个/" + FileSizeUtil.formatFileSize(adapter.getSelectedSize()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dismissBatch(SubscriptionDownloadEvent holder) {
        // Value 0 only refreshes the size text. For value 1, batchMode is forced to true so that
        // toggleBatchMode flips it to false, which means batch mode always ends up closed and the
        // bar hidden. Any other value is ignored.
        switch (holder.getValue()) {
            case 0:
                updateSizeText();
                break;
            case 1:
                batchMode = true;
                toggleBatchMode();
                break;
        }
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScrollViewChangeEvent(StatusEvent event) {
        super.onScrollViewChangeEvent(event);
        if (event == null)
            return;
        // Code 2 redraws every row; other codes only reach the base class handler.
        if (event.code == 2) {
            adapter.notifyDataSetChanged();
        }
    }



}
