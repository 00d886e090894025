/*
 * Lets the user tick lessons of one course and queue them for download. start() passes the class
 * id, session id and course as extras; initViews reads them, builds the bottom batch bar and
 * requests the period list, which showPeriods hands to a CourseCatalogueDownAdapter in edit mode.
 * The adapter reports the selection's count and size back through onSelectionChanged. The
 * select-all toggle and the confirm button both work on the adapter's selection, and confirming
 * queues each selected LessonDownload with DownloadManager. Adapter listeners are registered when
 * an adapter is built and unregistered when it is replaced or the activity is destroyed.
 */
package cn.calroto.fszx.course.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;


import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseAudioActivity;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.course.adapter.CourseCatalogueDownAdapter;
import cn.calroto.fszx.course.bean.CourseListApiBean;
import cn.calroto.fszx.course.bean.CoursePeriodListApiBean;
import cn.calroto.fszx.download.DownloadManager;
import cn.calroto.fszx.download.bean.LessonDownload;
import cn.calroto.fszx.util.AppUtils;
import cn.calroto.fszx.util.DialogUtil;
import cn.calroto.fszx.util.FileSizeUtil;
import cn.calroto.fszx.util.ToastUtil;

import java.util.List;

/**
 * 课程批量下载：列出课程的全部课时，勾选后加入下载
 */
public class CourseDownActivity extends BaseAudioActivity implements View.OnClickListener {
    protected RecyclerView rl_down_list;

    protected TextView sizeText;
    protected TextView allText;
    protected ImageView confirmView;

    private CourseCatalogueDownAdapter adapter;
    private CourseListApiBean course;
    /**
     * -1 when the extra is missing; it is passed on to the request and the adapter as it stands.
     */
    private int classId;
    private int sessionId;
    /**
     * Mirrors the select-all label; it is not read back from the adapter, so it has to be reset by
     * hand after a download starts.
     */
    private boolean allSelected;

    public static void start(Context context, int classId, int sessionId, CourseListApiBean course) {
        Intent starter = new Intent(context, CourseDownActivity.class);
        starter.putExtra("mClassID", classId);
        starter.putExtra("sessionId", sessionId);
        starter.putExtra("Course", course);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_recycler_view;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        rl_down_list = (RecyclerView) this.findViewById(R.id.recyclerView);
        classId = getIntent().getIntExtra("mClassID", -1);
        sessionId = getIntent().getIntExtra("sessionId", 0);
        course = (CourseListApiBean) getIntent().getSerializableExtra("Course");
        // A missing course is replaced with an empty bean so showPeriods can still call its
        // getters.
        if (course == null) {
            course = new CourseListApiBean();
        }
        setTitle("批量下载");
        setupBatchBar();
        rl_down_list.setLayoutManager(new LinearLayoutManager(mContext));
        loadPeriods();
    }

    private void setupBatchBar() {
        ViewGroup parent = findViewById(R.id.fl_bottom_container);
        // Inflating with parent as root attaches the bar to fl_bottom_container and returns that
        // container, so the lookups below search inside it.
        View view = getLayoutInflater().inflate(R.layout.include_download_batch, parent);
        sizeText = view.findViewById(R.id.tv_size);
        allText = view.findViewById(R.id.tv_all);
        allText.setOnClickListener(this);
        confirmView = view.findViewById(R.id.iv_confirm);
        confirmView.setOnClickListener(this);
        view.findViewById(R.id.rl_batch).setVisibility(View.VISIBLE);
    }

    private void loadPeriods() {
        // Requests periods for this class and session with the arguments 1 and 1000; the
        // subscription is bound to mLifecycleProvider.
        ApiServiceFactory.defaultService().getCoursePeriodList(classId, sessionId, 1, 1000)
                .compose(ApiServiceFactory.bindLifecycle(mLifecycleProvider))
                .subscribe(new ApiSubscriber<ObjBean<CoursePeriodListApiBean>>() {
                    @Override
                    public void onNext(ObjBean<CoursePeriodListApiBean> bean) {
                        // With no data or no list, the server message is shown and the list stays
                        // as it was.
                        if (bean.getData() == null || bean.getData().getList() == null) {
                            ToastUtil.show(bean.getMsg());
                            return;
                        }
                        showPeriods(bean.getData().getList());
                    }
                });
    }

    private void showPeriods(List<CoursePeriodListApiBean.ListBean> periods) {
        // The old adapter's listeners are dropped first so a reload does not leave two adapters
        // reacting to the same events.
        if (adapter != null) {
            adapter.unregisterListeners();
        }
        adapter = new CourseCatalogueDownAdapter(this, periods, course.getType(), course.getTitle(),
                course.getCover_url(), null, classId);
        adapter.registerListeners();
        rl_down_list.setAdapter(adapter);
        ((SimpleItemAnimator) rl_down_list.getItemAnimator()).setSupportsChangeAnimations(false);
        // Edit mode is switched on after the adapter is attached, so the list opens with selection
        // enabled.
        adapter.setEditMode(true);
    }

    @Override
    public View getScrollTarget() {
        return rl_down_list;
    }

    /** Called by the adapter whenever the selection changes. */
    public void onSelectionChanged(int count, int size) {
        if (sizeText != null) {
            sizeText.setText("共" + count + "个/" + FileSizeUtil.formatFileSize(size));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_all) {
            toggleSelectAll();
        } else if (id == R.id.iv_confirm) {
            // The confirm tap is ignored whenever AppUtils.isTimeToClick returns false.
            if (AppUtils.isTimeToClick()) {
                confirmDownload();
            }
        }
    }

    private void toggleSelectAll() {
        if (adapter == null) {
            return;
        }
        // XOR with true flips the flag.
        allSelected ^= true;
        adapter.selectAll(allSelected);
        // If select-all picked nothing, the flag is flipped back so the label keeps offering
        // "选择全部".
        if (allSelected && adapter.getSelectedCount() == 0) {
            ToastUtil.showMessage("没有可选择的下载");
            allSelected ^= true;
        }
        allText.setText(allSelected ? "取消全选" : "选择全部");
    }

    private void confirmDownload() {
        // Checks the adapter's count rather than allSelected, so items ticked one by one also
        // count.
        if (adapter == null || adapter.getSelectedCount() == 0) {
            ToastUtil.showMessage("请选择要下载的课时");
            return;
        }
        // The message shows the count and total size; downloads start only when the listener given
        // here is called.
        DialogUtil.showConfirm(this, "一共" + adapter.getSelectedCount() + "个下载任务，共"
                + FileSizeUtil.formatFileSize(adapter.getSelectedSize()) + "，是否开始下载？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                startBatchDownload();
            }
        });
    }

    private void startBatchDownload() {
        // Each selected lesson is queued separately with the DownloadManager singleton.
        for (LessonDownload download : adapter.getSelectedDownloads()) {
            DownloadManager.getInstance().addLesson(download);
        }
        // Resets the toggle and its label to match the cleared selection.
        allSelected = false;
        allText.setText("选择全部");
        // Re-entering edit mode reloads the stored downloads and clears the selection.
        adapter.setEditMode(true);
    }

    @Override
    protected void onDestroy() {
        if (adapter != null) {
            adapter.unregisterListeners();
        }
        super.onDestroy();
    }
}
