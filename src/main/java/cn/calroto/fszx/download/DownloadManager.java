/*
 * Keeps the app's local download records for four kinds of download (video, template,
 * subscription, lesson) in step with the FileDownloader library. A start method puts a record in
 * an in-memory map keyed by URL and starts the transfer, and onDownloadFileCreated fills and saves
 * that record. Later progress and deletion callbacks update or delete every row with that URL in
 * all four tables. Several users can share one file: the add and save methods copy an existing
 * record to a new user, and a delete removes only the caller's rows while others still use the
 * file.
 */
package cn.calroto.fszx.download;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import cn.calroto.fszx.common.MyApplication;
import cn.calroto.fszx.common.manager.UserManager;
import cn.calroto.fszx.event.config.SubscriptionDownloadEvent;
import cn.calroto.fszx.event.config.LessonDownloadsChangedEvent;
import cn.calroto.fszx.event.download.VideoDownloadRefreshEvent;
import cn.calroto.fszx.event.refresh.SubscriptionListRefreshEvent;
import cn.calroto.fszx.event.account.SubscriptionDownloadDeletedEvent;
import cn.calroto.fszx.event2.SubscriptionHolder;
import cn.calroto.fszx.download.bean.DeletedUrlsBean;
import cn.calroto.fszx.download.bean.LessonDownload;
import cn.calroto.fszx.download.bean.SubscriptionDownload;
import cn.calroto.fszx.download.bean.TemplateDownload;
import cn.calroto.fszx.download.bean.VideoDownload;
import cn.calroto.fszx.util.LogUtil;
import cn.calroto.fszx.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;
import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.listener.OnDeleteDownloadFileListener;
import org.wlf.filedownloader.listener.OnDownloadFileChangeListener;

public class DownloadManager implements OnDownloadFileChangeListener {

    private Context context;

    /**
     * Created eagerly, but its maps stay null until init runs, so init must be called before any
     * start method or download callback.
     */
    private static DownloadManager instance = new DownloadManager();

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return instance;
    }

    /**
     * Pending records keyed by URL, filled by the matching start method and read by
     * onDownloadFileCreated; a URL present in several maps is handled only by the first in the
     * order video, template, subscription, lesson.
     */
    private HashMap<String, VideoDownload> videoDownloads;
    private HashMap<String, TemplateDownload> templateDownloads;
    private HashMap<String, SubscriptionDownload> subscriptionDownloads;
    private HashMap<String, LessonDownload> lessonDownloads;

    /**
     * 初始化
     */
    public void init(Context context) {
        this.context  = context;
        videoDownloads = new HashMap<>();
        templateDownloads = new HashMap<>();
        subscriptionDownloads = new HashMap<>();
        lessonDownloads = new HashMap<>();
        // Subscribes this object to the library's created, updated and deleted callbacks;
        // unregisterChangeListener removes it again.
        FileDownloader.registerDownloadFileChangeListener(this);

        // Runs after the maps exist, so no transfer is left marked active when the app starts
        // again.
        markActiveAsPaused();
    }


    /**
     * 将所有正在下载或等待的任务默认为暂停
     */
    public void markActiveAsPaused() {
        // Pauses every transfer in the library, then in each of the four tables rewrites rows
        // whose status is 4 or 1 to 6; rows with other statuses are left alone. Any exception is
        // printed and swallowed, so a failure in one table leaves the later tables unchanged.
        try {
            FileDownloader.pauseAll();
            List<VideoDownload> videoDownloadList = org.litepal.crud.DataSupport.findAll(VideoDownload.class);
            if (videoDownloadList != null) {
                for (VideoDownload videoDownload : videoDownloadList) {
                    int status = videoDownload.getStatus();
                    if (status == 4 || status == 1) {
                        String url = videoDownload.getUrl();
                        ContentValues values = new ContentValues();
                        // The update matches by URL only, so the rows of every user sharing that
                        // URL change together.
                        values.put("status", "6");
                        org.litepal.crud.DataSupport.updateAll(
                                VideoDownload.class,
                                values, "url=?", url);
                    }
                }
            }

            List<TemplateDownload> templateDownloadList = org.litepal.crud.DataSupport.findAll(TemplateDownload.class);
            if (templateDownloadList != null) {
                for (TemplateDownload templateDownload : templateDownloadList) {
                    int status = templateDownload.getStatus();
                    if (status == 4 || status == 1) {
                        String url = templateDownload.getUrl();
                        ContentValues values = new ContentValues();
                        values.put("status", "6");
                        org.litepal.crud.DataSupport.updateAll(
                                TemplateDownload.class,
                                values, "url=?", url);
                    }
                }
            }

            List<SubscriptionDownload> subscriptionDownloadList = org.litepal.crud.DataSupport.findAll(SubscriptionDownload.class);
            if (subscriptionDownloadList != null) {
                for (SubscriptionDownload subscriptionDownload : subscriptionDownloadList) {
                    int status = subscriptionDownload.getStatus();
                    if (status == 4 || status == 1) {
                        String url = subscriptionDownload.getUrl();
                        ContentValues values = new ContentValues();
                        values.put("status", "6");
                        org.litepal.crud.DataSupport.updateAll(
                                SubscriptionDownload.class,
                                values, "url=?", url);
                    }
                }
            }
            List<LessonDownload> lessonDownloadList = org.litepal.crud.DataSupport.findAll(LessonDownload.class);
            if (lessonDownloadList != null) {
                for (LessonDownload lessonDownload : lessonDownloadList) {
                    int status = lessonDownload.getStatus();
                    if (status == 4 || status == 1) {
                        String url = lessonDownload.getUrl();
                        ContentValues values = new ContentValues();
                        values.put("status", "6");
                        org.litepal.crud.DataSupport.updateAll(
                                LessonDownload.class,
                                values, "url=?", url);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除对下载任务状态变化的监听
     */
    public void unregisterChangeListener() {
        FileDownloader.unregisterDownloadFileChangeListener(this);
    }

    public void startVideo(VideoDownload video) {
        // The record is not saved here; it is first stored when onDownloadFileCreated finds it in
        // the map under this URL.
        String url = video.getUrl();
        videoDownloads.put(url, video);
        FileDownloader.start(url);

    }

    public void startTemplate(TemplateDownload template) {
        String url = template.getUrl();
        templateDownloads.put(url, template);
        FileDownloader.start(url);
    }

    public void startSubscription(final SubscriptionDownload subscription) {
        String url = subscription.getUrl();
        subscriptionDownloads.put(url, subscription);
        FileDownloader.start(url);
    }

    /**
     * 此处判断当前要下载的文件本地是否已经已经存在
     */
    public void addSubscription(final SubscriptionDownload subscription) {
        // Reuses another user's row when the UserManager user has none for this URL but some row
        // exists: if user A holds U and user B adds U, B gets a copy of A's row and no second
        // download. If B already has a row, or nobody does, the transfer starts.
        final String url = subscription.getUrl();
        if(TextUtils.isEmpty(subscription.getUrl())) {
            return;
        }
        SubscriptionDownload userSubscription = findUserSubscription(url);
        if(userSubscription == null) {
            List<SubscriptionDownload> subscriptionDownloadList = findSubscriptions(url);
            if(subscriptionDownloadList != null && subscriptionDownloadList.size() > 0) {
                SubscriptionDownload sub = subscriptionDownloadList.get(0);
                replaceSubscription(subscription, sub);
                return;
            }
        }
        startSubscription(subscription);
    }

    private void replaceSubscription(SubscriptionDownload subscription, SubscriptionDownload sub) {
        //将源文件数据复制
        SubscriptionDownload newSub = new SubscriptionDownload(sub, subscription.getUserId());
        newSub.save();
        notifyDeleted(subscription.getUrl()); //刷新界面及下载状态缓存
        if(newSub.getStatus() != 5) {
            startTask(newSub.getUrl());
        }
        EventBus.getDefault().post(new SubscriptionHolder(newSub)); //更新以前的订阅任务
    }

    public void addLesson(final LessonDownload lesson) {
        String userId = lesson.getUserId();

        // Only rows of other users are searched, so with no other owner the lesson is started as a
        // fresh download.
        List<LessonDownload> subs = DataSupport.where(
                "url=? and userId!=?",
                lesson.getUrl(), userId)
                .find(LessonDownload.class);

        if(subs == null || subs.size() == 0) {
            startLesson(lesson);
            return;
        }

        LessonDownload sub = subs.get(0);
        replaceLesson(lesson, sub);
    }

    public void replaceLesson(LessonDownload lesson, LessonDownload sub) {
        // The status check reads sub, which the saved copy mirrors.
        new LessonDownload(sub, lesson.getUserId()).save();
        if(sub.getStatus() != 5) {
            startTask(lesson.getUrl());
        }
        EventBus.getDefault().post(new LessonDownloadsChangedEvent()); //强制刷新界面
    }

    public void startLesson(LessonDownload lesson) {
        String url = lesson.getUrl();
        lessonDownloads.put(url, lesson);
        FileDownloader.start(url);
    }

    public void saveVideoForUser(VideoDownload video, String userId) {
        // The save methods share one pattern: copy the record under userId, then restart the
        // transfer unless its status is 5, so an unfinished shared file keeps downloading for the
        // new owner.
        new VideoDownload(video, userId).save();
        if(video.getStatus() != 5) {
            startTask(video.getUrl());
        }
    }

    public void saveSubscriptionForUser(SubscriptionDownload subscription, String userId) {
        new SubscriptionDownload(subscription, userId).save();
        if(subscription.getStatus() != 5) {
            startTask(subscription.getUrl());
        }
    }

    public void saveTemplateForUser(TemplateDownload template, String userId) {
        new TemplateDownload(template, userId).save();
        if(template.getStatus() != 5) {
            startTask(template.getUrl());
        }
    }

    public void pauseTask(String url) {
        FileDownloader.pause(url);
    }

    public void startTask(String url) {
        FileDownloader.start(url);
    }

    /**
     * 这里发送刷新界面
     */
    public static void notifyDeleted(String url) {
        // Posts the refresh event, then recomputes the cached completion flag from the database,
        // so it belongs after any row change for the URL.
        EventBus.getDefault().post(new SubscriptionDownloadEvent(2,url));
        SubscriptionDownloadState.refreshCache(MyApplication.getContext(), url);
    }
    
    public void deleteUrls(Set<String> url, int userId) {
        // Type 0 marks the batch for a single toast in notifyDeletedUrl, not for the type 1 list
        // refresh.
        deleteUrlsWithType(url, userId, 0);
    }

    public void deleteUrlsWithType(Set<String> url, int userId, int type) {
        // The batch is recorded first so notifyDeletedUrl can recognise its URLs when each
        // deletion finishes.
        recordDeletedUrls(url, type);
        ArrayList<String> urls = new ArrayList<>();
        urls.addAll(url);
        for (int i = 0; i < urls.size(); i++) {
            String mUrl = urls.get(i);
            // Counts rows for the URL across all four tables and all users. Example: users 1 and 2
            // each hold a subscription row for U, so the count is 2, only user 1's rows are
            // removed and the file stays for user 2; with only user 1's row the count is 1 and the
            // file itself is deleted.
            int count = DataSupport.where("url = ?", mUrl).order("userId desc").count(VideoDownload.class)
                    + DataSupport.where("url = ?", mUrl).order("userId desc").count(TemplateDownload.class)
                    + DataSupport.where("url = ?", mUrl).order("userId desc").count(SubscriptionDownload.class)
                    + DataSupport.where("url = ?", mUrl).order("userId desc").count(LessonDownload.class);

            if (count > 1) {
                deleteByUrlAndUser(mUrl, userId);
            } else {
                // Removes the file through the library; the rows go when the library reports the
                // deletion to onDownloadFileDeleted.
                deleteFileAndRecord(mUrl);
            }
        }
    }

    private void deleteByUrlAndUser(String mUrl, int userId) {
        // LitePal takes condition arguments as strings, so the numeric user id is appended to an
        // empty string.
        int videoDelete = DataSupport.deleteAll(VideoDownload.class, "url=? and userId=?", mUrl, userId + "");
        int template_delete_info = DataSupport.deleteAll(TemplateDownload.class, "url=? and userId=?", mUrl, userId + "");
        int subscriptionDelete = DataSupport.deleteAll(SubscriptionDownload.class, "url=? and userId=?", mUrl, userId + "");
        int lessonDelete = DataSupport.deleteAll(LessonDownload.class, "url=? and userId=?", mUrl, userId + "");

        if (lessonDelete != 0) {
            EventBus.getDefault().post(new LessonDownloadsChangedEvent());
        }
        if (subscriptionDelete != 0) {
            EventBus.getDefault().post(new SubscriptionDownloadDeletedEvent(mUrl));
        }
        if (videoDelete != 0) {
            EventBus.getDefault().post(new VideoDownloadRefreshEvent());
        }
        //通知视频页面删除
        EventBus.getDefault().post(new VideoDownloadRefreshEvent());
        // Pausing acts on the transfer for the URL as a whole, not just on this user's row.
        pauseTask(mUrl);
        notifyDeletedUrl(mUrl);
    }

    /**
     * Every recorded deletion batch with its URLs, its type and whether its toast has been shown;
     * recordDeletedUrls appends to it.
     */
    List<DeletedUrlsBean> deletedUrls = new ArrayList<>();
    private void recordDeletedUrls(Set<String> url, int type) {
        ArrayList<String> urls = new ArrayList<>();
        //Set 转 List
        urls.addAll(url);
        
        DeletedUrlsBean deletedUrlsBean = new DeletedUrlsBean(urls,false, type);
        deletedUrls.add(deletedUrlsBean);
    }

    private void notifyDeletedUrl(String url) {
        // Checks every recorded batch that holds the URL: a batch of any type except 1 shows the
        // deleted toast once and is flagged, so the rest of that batch stays silent; a type 1
        // batch posts a list refresh for each URL. A URL in several batches triggers each of them.
        for(DeletedUrlsBean deletedUrlsBean : deletedUrls) {
            if(deletedUrlsBean.getUrls().contains(url)) {
                if(deletedUrlsBean.getType() != 1) {
                    if(!deletedUrlsBean.isHasToast()) {
                        ToastUtil.show("文件已删除");
                        deletedUrlsBean.setHasToast(true);
                    }
                } else {
                    EventBus.getDefault().post(new SubscriptionListRefreshEvent());
                }
            }
        }
    }

    private void deleteFileAndRecord(String mUrl) {
        FileDownloader.delete(mUrl, true, new OnDeleteDownloadFileListener() {
            @Override
            public void onDeleteDownloadFilePrepared(DownloadFileInfo downloadFileInfo) {

            }

            @Override
            public void onDeleteDownloadFileSuccess(DownloadFileInfo downloadFileInfo) {
                String url = downloadFileInfo.getUrl();
                notifyDeletedUrl(url);
            }

            @Override
            public void onDeleteDownloadFileFailed(DownloadFileInfo downloadFileInfo, DeleteDownloadFileFailReason deleteDownloadFileFailReason) {
                // On failure only a toast appears; no row is removed here.
                ToastUtil.show("文件删除失败");
            }
        });
    }

    public List<VideoDownload> findVideos(String url) {
        // The find methods return null for an empty URL and otherwise the rows of all users for
        // it, so callers must check for null before size, as addSubscription does.
        if(TextUtils.isEmpty(url)) {
            return null;
        }
        return DataSupport.where("url=?", url).find(VideoDownload.class);
    }

    public List<TemplateDownload> findTemplates(String url) {
        if(TextUtils.isEmpty(url)) {
            return null;
        }
        return DataSupport.where("url=?", url).find(TemplateDownload.class);
    }

    public List<SubscriptionDownload> findSubscriptions(String url) {
        if(TextUtils.isEmpty(url)) {
            return null;
        }
        return DataSupport.where("url=?", url).find(SubscriptionDownload.class);
    }

    public SubscriptionDownload findUserSubscription(String url) {
        if(TextUtils.isEmpty(url)) {
            return null;
        }
        // Returns the first row matching the URL and the id UserManager supplies, or null when
        // there is none.
        List<SubscriptionDownload> result = DataSupport.where(
                "url=? and userId=?",
                url,
                UserManager.getUserIdOrDefault(context, url)).find(SubscriptionDownload.class);
        if(result != null && result.size() > 0) {
            return result.get(0);
        }
        return null;
    }

    @Override
    public void onDownloadFileCreated(DownloadFileInfo downloadFileInfo) {
        // Copies size, progress, status, download id and path from the new download into the
        // pending record and saves it; a URL found in no map is ignored, and a failed save is only
        // logged.
        boolean saveWin = false;
        String url = downloadFileInfo.getUrl();
        if (videoDownloads.containsKey(url)) {
            VideoDownload videoWin = videoDownloads.get(url);
            videoWin.setFileSize(downloadFileInfo.getFileSizeLong());
            videoWin.setDownloadedSize(downloadFileInfo.getDownloadedSizeLong());
            videoWin.setStatus(downloadFileInfo.getStatus());
            videoWin.setDownloadId(downloadFileInfo.getId());
            videoWin.setPath(downloadFileInfo.getFilePath());
            saveWin = videoWin.save();
            if (saveWin) {
                LogUtil.logInfo("123", "下载信息数据库存储成功");
            } else {
                LogUtil.logInfo("123", "下载信息数据库存储失败");
            }
            return;
        }
        if (templateDownloads.containsKey(url)) {
            TemplateDownload templateWin = templateDownloads.get(url);
            templateWin.setFileSize(downloadFileInfo.getFileSizeLong());
            templateWin.setDownloadedSize(downloadFileInfo.getDownloadedSizeLong());
            templateWin.setStatus(downloadFileInfo.getStatus());
            templateWin.setDownloadId(downloadFileInfo.getId());
            templateWin.setPath(downloadFileInfo.getFilePath());
            saveWin = templateWin.save();
            if (saveWin) {
                LogUtil.logInfo("123", "下载信息数据库存储成功");
            } else {
                LogUtil.logInfo("123", "下载信息数据库存储失败");
            }
            return;
        }
        if (subscriptionDownloads.containsKey(url)) {
            SubscriptionDownload subscriptionWin = subscriptionDownloads.get(url);
            subscriptionWin.setFileSize(downloadFileInfo.getFileSizeLong());
            subscriptionWin.setDownloadedSize(downloadFileInfo.getDownloadedSizeLong());
            subscriptionWin.setStatus(downloadFileInfo.getStatus());
            subscriptionWin.setDownloadId(downloadFileInfo.getId());
            subscriptionWin.setPath(downloadFileInfo.getFilePath());
            saveWin = subscriptionWin.save();
            if (saveWin) {
                LogUtil.logInfo("123", "下载信息数据库存储成功");
            } else {
                LogUtil.logInfo("123", "下载信息数据库存储失败");
            }
            return;
        }
        if (lessonDownloads.containsKey(url)) {
            LessonDownload lessonWin = lessonDownloads.get(url);
            lessonWin.setFileSize(downloadFileInfo.getFileSizeLong());
            lessonWin.setDownloadedSize(downloadFileInfo.getDownloadedSizeLong());
            lessonWin.setStatus(downloadFileInfo.getStatus());
            lessonWin.setDownloadId(downloadFileInfo.getId());
            lessonWin.setPath(downloadFileInfo.getFilePath());
            saveWin = lessonWin.save();
            if (saveWin) {
                LogUtil.logInfo("123", "下载信息数据库存储成功");
            } else {
                LogUtil.logInfo("123", "下载信息数据库存储失败");
            }
            return;
        }
    }

    @Override
    public void onDownloadFileUpdated(DownloadFileInfo downloadFileInfo, Type type) {

        // Writes progress and status into every row with the URL in all four tables, so every user
        // sharing a file sees the same state; events fire only at status 5 and only if a lesson or
        // subscription row matched.
        int updateVideo = 0;
        int updateTemplate = 0;
        int updateSubscription = 0;
        int updateLesson = 0;

        String url = downloadFileInfo.getUrl();
        ContentValues values = new ContentValues();
        values.put("downloadedSize", downloadFileInfo.getDownloadedSizeLong());
        values.put("status", downloadFileInfo.getStatus());
        updateVideo = org.litepal.crud.DataSupport.updateAll(
                VideoDownload.class,
                values, "url=?", url);
        updateTemplate = org.litepal.crud.DataSupport.updateAll(
                TemplateDownload.class,
                values, "url=?", url);
        updateSubscription = org.litepal.crud.DataSupport.updateAll(
                SubscriptionDownload.class,
                values, "url=?", url);
        updateLesson = org.litepal.crud.DataSupport.updateAll(
                LessonDownload.class,
                values, "url=?", url);
        if (updateLesson != 0) {
            if (downloadFileInfo.getStatus() == 5) {
                EventBus.getDefault().post(new LessonDownloadsChangedEvent());
            }
        }
        if (updateSubscription != 0 && downloadFileInfo.getStatus() == 5) {
            // Reuses notifyDeleted to post the subscription refresh and recompute the cache entry.
            notifyDeleted(downloadFileInfo.getUrl());
        }
    }

    @Override
    public void onDownloadFileDeleted(DownloadFileInfo downloadFileInfo) {
        // Removes every row with the URL from all four tables for all users, posts lesson or
        // subscription events when rows of that kind went, and drops the subscription cache entry
        // so the next isDownloaded reads the database.
        int deleteVideo = 0;
        int deleteTemplate = 0;
        int deleteSubscription = 0;
        int deleteLesson = 0;

        String url = downloadFileInfo.getUrl();
        deleteVideo = org.litepal.crud.DataSupport.deleteAll(
                VideoDownload.class,
                "url=?", url);
        deleteTemplate = org.litepal.crud.DataSupport.deleteAll(
                TemplateDownload.class,
                "url=?", url);
        deleteSubscription = org.litepal.crud.DataSupport.deleteAll(SubscriptionDownload.class,
                "url=?", url);
        deleteLesson = org.litepal.crud.DataSupport.deleteAll(LessonDownload.class,
                "url=?", url);
        if (deleteLesson != 0) {
            EventBus.getDefault().post(new LessonDownloadsChangedEvent());
        }
        if (deleteSubscription != 0) {
            EventBus.getDefault().post(new SubscriptionDownloadDeletedEvent(url));
            SubscriptionDownloadState.removeCache(url);
        }


    }
}
