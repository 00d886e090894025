/*
 * Shows one column's downloaded items for the current user. The rows come from a LitePal query on
 * SubscriptionDownload, filtered by user id and by the categoryName passed in the Intent.
 * createAdapter reads that name before the first query. reloadRows runs the query again when a
 * SubscriptionDownloadDeletedEvent arrives. Select-all calls go to the adapter. share fetches the
 * item's details from the API and passes its share fields to shareMessage.
 */
package cn.calroto.fszx.download.activity;

import android.content.Context;
import android.content.Intent;

import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.download.adapter.SubDownloadAdapter;
import cn.calroto.fszx.download.bean.SubscriptionDownload;
import cn.calroto.fszx.event.account.SubscriptionDownloadDeletedEvent;
import cn.calroto.fszx.model.SubscriptionEntity;
import cn.calroto.fszx.util.SpHelper;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

/**
 * 已下载的某个专栏的音频：播放、分享、批量删除
 */
public class SubDownloadActivity extends DownloadedListActivity<SubDownloadAdapter> {

    /**
     * Set once in createAdapter and used as a filter by every query in this class.
     */
    private String categoryName;

    public static void start(Context context, String title, String categoryName) {
        Intent intent = new Intent(context, SubDownloadActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("categoryName", categoryName);
        context.startActivity(intent);
    }

    @Override
    protected SubDownloadAdapter createAdapter() {
        // Must be assigned before loadDownloads runs, because its where clause binds this value;
        // otherwise the filter would use null.
        categoryName = getIntent().getStringExtra("categoryName");
        SubDownloadAdapter downloads = new SubDownloadAdapter(this, loadDownloads());
        downloads.setDeleteChooseListener(this);
        // The adapter is registered here for download status updates, besides being the
        // delete-choice listener.
        downloads.registerStatusListener();
        return downloads;
    }

    /** A download's records are removed once FileDownloader has deleted its file. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadDeleted(SubscriptionDownloadDeletedEvent event) {
        // Reloads the whole list from the database instead of removing a single row.
        reloadRows();
    }

    private List<SubscriptionDownload> loadDownloads() {
        // The two ? placeholders are bound in order, first to the user id and then to
        // categoryName, and a row must match both.
        return DataSupport.where("userId=? and categoryName=?", SpHelper.getUserId(mContext), categoryName)
                .find(SubscriptionDownload.class);
    }

    @Override
    protected void reloadRows() {
        // Gives the adapter a fresh query result, so the rows always reflect the current database.
        adapter.setDownloads(loadDownloads());
    }

    @Override
    protected boolean isAllSelected() {
        return adapter.isSelectAll();
    }

    @Override
    protected void toggleAllSelected() {
        adapter.toggleAll();
    }

    /** Shares one downloaded column item. */
    public void share(int contentId, int categoryId) {
        // Only contentId goes to the detail request.
        ApiServiceFactory.defaultService().getSubscriptionDetail(contentId)
                .compose(ApiServiceFactory.bindLifecycle(mLifecycleProvider))
                .subscribe(new ApiSubscriber<ObjBean<SubscriptionEntity>>() {
                    @Override
                    public void onNext(ObjBean<SubscriptionEntity> bean) {
                        SubscriptionEntity entity = bean.getData();
                        // If the response carries no data, nothing is shared and no message is
                        // shown.
                        if (entity == null) {
                            return;
                        }
                        // The last shareMessage argument is passed as null.
                        shareMessage(entity.getShareTitle(), entity.getShareSummary(), entity.getImageUrl(), entity.getShareUrl(), null);
                    }
                });
    }
}
