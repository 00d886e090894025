/*
 * Lists the current user's downloaded lessons of one course, read from LitePal by user id and
 * lesson_id, and lets the user share one. DownloadedListActivity drives the page: its initViews
 * calls createAdapter, then registers for EventBus, so a LessonDownloadsChangedEvent makes
 * onDownloadDeleted reload the rows. reloadRows, isAllSelected and toggleAllSelected all forward
 * to CourseDownloadAdapter. The adapter reports selection changes back to this page through
 * onChooseChanged.
 */
package cn.calroto.fszx.download.activity;

import android.content.Context;
import android.content.Intent;

import cn.calroto.fszx.common.manager.UserManager;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.course.bean.CoursePeriodListApiBean;
import cn.calroto.fszx.download.adapter.CourseDownloadAdapter;
import cn.calroto.fszx.download.bean.LessonDownload;
import cn.calroto.fszx.event.config.LessonDownloadsChangedEvent;
import cn.calroto.fszx.util.SpHelper;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

/**
 * 已下载的某门课程的课时：播放、分享、批量删除
 */
public class CourseDownloadActivity extends DownloadedListActivity<CourseDownloadAdapter> {

    private String lessonId;

    public static void start(Context context, String lessonId, String title) {
        Intent intent = new Intent(context, CourseDownloadActivity.class);
        intent.putExtra("lesson_id", lessonId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected CourseDownloadAdapter createAdapter() {
        // Must be set before loadLessons runs on the next line, because the query filters by it.
        lessonId = getIntent().getStringExtra("lesson_id");
        CourseDownloadAdapter lessons = new CourseDownloadAdapter(this, loadLessons());
        // Selection changes go to this page's onChooseChanged, which relabels the select-all and
        // delete buttons.
        lessons.setChooseChangeListener(this);
        lessons.registerListener();
        return lessons;
    }

    /** A lesson's record is removed once FileDownloader has deleted its file. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadDeleted(LessonDownloadsChangedEvent event) {
        // Rebuilds the rows from the database, so a removed record drops out of the list.
        reloadRows();
    }

    private List<LessonDownload> loadLessons() {
        // Both values are bound as query arguments, so rows of other users or other courses are
        // not returned.
        return DataSupport.where("userId=? and lessonId=?", SpHelper.getUserId(mContext), lessonId)
                .find(LessonDownload.class);
    }

    @Override
    protected void reloadRows() {
        adapter.setLessons(loadLessons());
    }

    @Override
    protected boolean isAllSelected() {
        return adapter.isAllSelected();
    }

    @Override
    protected void toggleAllSelected() {
        adapter.toggleSelectAll();
    }

    /** Shares one downloaded lesson: its detail page, with the sharer's id for a logged-in user. */
    public void shareLesson(int tutorialId, int lessonId) {
        ApiServiceFactory.defaultService().getLessonDetail(tutorialId, lessonId, 0)
                .compose(ApiServiceFactory.bindLifecycle(mLifecycleProvider))
                .subscribe(new ApiSubscriber<ObjBean<CoursePeriodListApiBean.ListBean>>() {
                    @Override
                    public void onNext(ObjBean<CoursePeriodListApiBean.ListBean> bean) {
                        CoursePeriodListApiBean.ListBean lesson = bean.getData();
                        // No data: nothing is shared.
                        if (lesson == null) {
                            return;
                        }
                        String url = lesson.getDetail_url();
                        if (UserManager.isLoggedIn(mContext)) {
                            // Adds the member id with the right separator: "detail?a=1" becomes
                            // "detail?a=1&member_id=42", and "detail" becomes
                            // "detail?member_id=42".
                            url += (url.contains("?") ? "&" : "?") + "member_id=" + UserManager.getUserId(mContext);
                        }
                        shareMessage(lesson.getShare_title(), lesson.getShare_summary(), lesson.getCover_url(), url, null);
                    }
                });
    }
}
