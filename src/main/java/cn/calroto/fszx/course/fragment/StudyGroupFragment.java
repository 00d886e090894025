/*
 * Lists the posts of one class: onCreate reads the class id from "mClassID" and registers for
 * EventBus events. initViews makes the post button open TopicCreateActivity with that id, and
 * requests the course detail. Once it arrives, it is handed to the adapter and the first page of
 * posts is loaded. Posts come through BaseListFragment from getApiPath, getRequestParams and
 * getTypeToken, with load-more turned off. A posted reply or a new topic reloads the first page.
 */
package cn.calroto.fszx.course.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.event.content.TopicReplyPostedEvent;
import cn.calroto.fszx.event.content.TopicCreatedEvent;
import cn.calroto.fszx.common.base.BaseListFragment;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.common.base.ListProvider;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.common.network.base.BaseListBeanImp;
import cn.calroto.fszx.course.activity.TopicCreateActivity;
import cn.calroto.fszx.course.adapter.PostsAdapter;
import cn.calroto.fszx.course.bean.CourseListApiBean;
import cn.calroto.fszx.course.bean.PostsBean;
import cn.calroto.fszx.util.Analytics;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StudyGroupFragment extends BaseListFragment {
    @BindView(R.id.iv_posted)
    ImageView iv_posted;
    /**
     * Created in createAdapter; handleCourse checks it for null before using it.
     */
    private PostsAdapter adapter;
    /**
     * Class id taken from the "mClassID" argument; sent as lesson_id and passed to the
     * topic-creation screen.
     */
    private String classId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            classId = arguments.getString("mClassID");
        }
        // Registered here and unregistered in onDestroy, so events arrive only between those two
        // calls.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        iv_posted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.trackEvent("学习小组-发帖");
                Intent intent = new Intent(context, TopicCreateActivity.class);
                intent.putExtra("mClassId", "" + classId);
                startActivity(intent);
            }
        });
        // classId must be a decimal integer string, otherwise parseInt throws
        // NumberFormatException.
        int lesson_id = Integer.parseInt(classId);
        ApiServiceFactory.defaultService()
                .getCourseDetail(lesson_id)
                .compose(ApiServiceFactory.bindLifecycle(lifecycleProvider))
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleCourse((ObjBean<CourseListApiBean>) o);
                    }

                    public void handleCourse(ObjBean<CourseListApiBean> bean) {
                        // The first page loads only after the course detail is on the adapter, and
                        // only if the adapter exists.
                        if (adapter != null) {
                            adapter.setCourse(bean.getData());
                            loadFirstPage();
                        }
                    }
                });
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        adapter = new PostsAdapter(getActivity());
        return adapter;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so the reload can touch the views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TopicReplyPostedEvent contentSeven) {
        loadFirstPage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TopicCreatedEvent contentSix) {
        loadFirstPage();
    }

    @Override
    public TypeToken<? extends ListProvider> getTypeToken() {
        // An anonymous subclass keeps the generic list type, which is then available at runtime.
        return new TypeToken<BaseListBeanImp<PostsBean.ListBean>>() {
        };
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        // Only the first page is ever requested.
        return false;
    }

    @Override
    public HashMap<String, String> getRequestParams() {
        HashMap<String, String> map = new HashMap<>();
        // The single request parameter, holding classId as-is.
        map.put("lesson_id", classId);
        return map;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_study_group;
    }

    @Override
    public String getApiPath() {
        return "lesson/post/list";
    }
}
