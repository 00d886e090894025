package cn.calroto.fszx.download.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.model.SubscriptionEntity;
import cn.calroto.fszx.download.DeleteChooseChangeListener;
import cn.calroto.fszx.download.DownloadManager;
import cn.calroto.fszx.download.PlayerListHelper;
import cn.calroto.fszx.download.adapter.SubDownloadAdapter;
import cn.calroto.fszx.download.bean.SubscriptionDownload;
import cn.calroto.fszx.event.account.AccountName;
import cn.calroto.fszx.util.DialogUtil;
import cn.calroto.fszx.util.SpHelper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;
import org.wlf.filedownloader.FileDownloader;

/**
 * 已下载的某个专栏的音频：播放、分享、批量删除
 */
public class SubDownloadActivity extends BaseAudioActivity implements DeleteChooseChangeListener {

    private static final int MENU_EDIT = 1;
    RecyclerView recyclerView;
    LinearLayout ll_choose;
    TextView tv_choose_select_all;
    TextView tv_choose_delete;

    private SubDownloadAdapter adapter;
    private String categoryName;
    private boolean editMode;

    public static void start(Context context, String title, String categoryName) {
        Intent intent = new Intent(context, SubDownloadActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("categoryName", categoryName);
        context.startActivity(intent);
    }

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
        categoryName = getIntent().getStringExtra("categoryName");
        setTitle(getIntent().getStringExtra("title"));
        adapter = new SubDownloadAdapter(this, loadDownloads());
        adapter.setDeleteChooseListener(this);
        adapter.registerStatusListener();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        registerEventBus();
    }

    /** A download's records are removed once FileDownloader has deleted its file. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadDeleted(AccountName event) {
        adapter.setDownloads(loadDownloads());
    }

    private List<SubscriptionDownload> loadDownloads() {
        return DataSupport.where("userId=? and categoryName=?", SpHelper.getUserId(mContext), categoryName)
                .find(SubscriptionDownload.class);
    }

    @Override
    public View getScrollTarget() {
        return recyclerView;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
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
        if (adapter.isSelectAll() != edit) {
            adapter.toggleAll();
        }
        ll_choose.setVisibility(edit ? View.VISIBLE : View.GONE);
        supportInvalidateOptionsMenu();
    }
    public void selectAll() {
        adapter.toggleSelection();
    }
    public void delete() {
        final Set<String> urls = new HashSet<>(adapter.getSelectedUrls());
        if (urls.isEmpty()) {
            return;
        }
        DialogUtil.showConfirm(this, "是否确认删除这" + urls.size() + "个缓存？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PlayerListHelper.removeUrlsFromPlayList(urls, 0);
                String id = SpHelper.getUserId(mContext);
                DownloadManager.getInstance().deleteUrls(urls, TextUtils.isEmpty(id) ? -1 : Integer.parseInt(id));
                adapter.clearSelectedUrls();
                adapter.setDownloads(loadDownloads());
                setEditMode(false);
            }
        });
    }

    @Override
    public void onChooseChanged(ChooseStatus chooseStatus, int chooseCount) {
        tv_choose_select_all.setText(chooseStatus == ChooseStatus.AllChoose ? "取消全选" : "全选");
        tv_choose_delete.setText(chooseCount > 0 ? "删除(" + chooseCount + ")" : "删除");
    }

    /** Shares one downloaded column item. */
    public void share(int contentId, int categoryId) {
        ApiServiceFactory.defaultService().getSubscriptionDetail(contentId)
                .compose(ApiServiceFactory.bindLifecycle(mLifecycleProvider))
                .subscribe(new ApiSubscriber<ObjBean<SubscriptionEntity>>() {
                    @Override
                    public void onNext(ObjBean<SubscriptionEntity> bean) {
                        SubscriptionEntity entity = bean.getData();
                        if (entity == null) {
                            return;
                        }
                        shareMessage(entity.getShareTitle(), entity.getShareSummary(), entity.getImageUrl(), entity.getShareUrl(), null);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        FileDownloader.unregisterDownloadStatusListener(adapter);
        unregisterEventBus();
        super.onDestroy();
    }
}
