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
import cn.calroto.fszx.common.manager.UserManager;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.course.bean.CoursePeriodListApiBean;
import cn.calroto.fszx.download.DeleteChooseChangeListener;
import cn.calroto.fszx.download.DownloadManager;
import cn.calroto.fszx.download.PlayerListHelper;
import cn.calroto.fszx.download.adapter.CourseDownloadAdapter;
import cn.calroto.fszx.download.bean.LessonDownload;
import cn.calroto.fszx.util.DialogUtil;
import cn.calroto.fszx.util.SpHelper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.litepal.crud.DataSupport;
import org.wlf.filedownloader.FileDownloader;

/**
 * 已下载的某门课程的课时：播放、分享、批量删除
 */
public class CourseDownloadActivity extends BaseAudioActivity implements DeleteChooseChangeListener {

    private static final int MENU_EDIT = 1;
    RecyclerView recyclerView;
    LinearLayout ll_choose;
    TextView tv_choose_select_all;
    TextView tv_choose_delete;

    private CourseDownloadAdapter adapter;
    private String lessonId;
    private boolean editMode;

    public static void start(Context context, String lessonId, String title) {
        Intent intent = new Intent(context, CourseDownloadActivity.class);
        intent.putExtra("lesson_id", lessonId);
        intent.putExtra("title", title);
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
        lessonId = getIntent().getStringExtra("lesson_id");
        setTitle(getIntent().getStringExtra("title"));
        adapter = new CourseDownloadAdapter(this, loadLessons());
        adapter.setChooseChangeListener(this);
        adapter.registerListener();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    private List<LessonDownload> loadLessons() {
        return DataSupport.where("userId=? and lessonId=?", SpHelper.getUserId(mContext), lessonId)
                .find(LessonDownload.class);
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
        if (adapter.isAllSelected() != edit) {
            adapter.toggleSelectAll();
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
                adapter.setLessons(loadLessons());
                setEditMode(false);
            }
        });
    }

    @Override
    public void onChooseChanged(ChooseStatus chooseStatus, int chooseCount) {
        tv_choose_select_all.setText(chooseStatus == ChooseStatus.AllChoose ? "取消全选" : "全选");
        tv_choose_delete.setText(chooseCount > 0 ? "删除(" + chooseCount + ")" : "删除");
    }

    /** Shares one downloaded lesson: its detail page, with the sharer's id for a logged-in user. */
    public void shareLesson(int tutorialId, int lessonId) {
        ApiServiceFactory.defaultService().getLessonDetail(tutorialId, lessonId, 0)
                .compose(ApiServiceFactory.bindLifecycle(mLifecycleProvider))
                .subscribe(new ApiSubscriber<ObjBean<CoursePeriodListApiBean.ListBean>>() {
                    @Override
                    public void onNext(ObjBean<CoursePeriodListApiBean.ListBean> bean) {
                        CoursePeriodListApiBean.ListBean lesson = bean.getData();
                        if (lesson == null) {
                            return;
                        }
                        String url = lesson.getDetail_url();
                        if (UserManager.isLoggedIn(mContext)) {
                            url += (url.contains("?") ? "&" : "?") + "member_id=" + UserManager.getUserId(mContext);
                        }
                        shareMessage(lesson.getShare_title(), lesson.getShare_summary(), lesson.getCover_url(), url, null);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        FileDownloader.unregisterDownloadStatusListener(adapter);
        super.onDestroy();
    }
}
