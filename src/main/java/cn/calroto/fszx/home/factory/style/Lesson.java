/*
 * Shows the home page's course section from indexData's master and boutique lesson lists and
 * handles taps on its rows. bindViews hides the container when both lists are empty, but it still
 * installs a HomeCourseAdapter. The row listener either posts an OpenCourseListEvent on EventBus
 * to switch to the course list, or fetches the course detail and then opens the course home page.
 * isCourseOwned here has the same body as the static one in AbsLesson.
 */
package cn.calroto.fszx.home.factory.style;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.course.activity.CourseHomeActivity;
import cn.calroto.fszx.course.bean.CourseListApiBean;
import cn.calroto.fszx.event.state.OpenCourseListEvent;
import cn.calroto.fszx.home.adapter.HomeCourseAdapter;
import cn.calroto.fszx.home.adapter.ItemClickAdapter;
import cn.calroto.fszx.home.factory.BaseHomeStyle;
import cn.calroto.fszx.ui.recyclerview.CustomLinearLayoutManager;
import cn.calroto.fszx.util.RxSchedulers;
import cn.calroto.fszx.util.WeekListUtil;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Description:首页课程
 */
public class Lesson extends BaseHomeStyle{
    @BindView(R.id.rl_home_course)
    RelativeLayout rl_home_course;
    @BindView(R.id.rv_course)
    RecyclerView rv_course;

    @Override
    public void bindViews(){
        if(indexData == null){
            return;
        }
        boolean isEmpty = (WeekListUtil.isEmpty(indexData.getMaster_lessons()) && WeekListUtil.isEmpty(indexData.getBoutique_lessons()));
        // The section stays visible if either list has items, and the adapter below is set up in
        // both cases.
        rl_home_course.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        //设置列表
        rv_course.setLayoutManager(new CustomLinearLayoutManager(context));
        final HomeCourseAdapter adapter = new HomeCourseAdapter(context, indexData, layoutBean);
        rv_course.setAdapter(adapter);
        adapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(final View view, final ItemClickAdapter.TrackItem item){
                if(item == null){
                    return;
                }
                // selected marks a more row, which switches pages instead of opening a course.
                if(item.selected){//点击了更多
                    track("\u9996\u9875-\u6cd5\u5546\u8bfe\u7a0b-" + item.title + "-\u66f4\u591a");
                    //EventBus通知切换页面
                    boolean notBoutique = layoutBean == null || layoutBean.getSub() == null ||
                            layoutBean.getSub().isEmpty() || !"boutique_lessons".equals(
                                    layoutBean.getSub().get(0).getIndex());
                    // notBoutique is true unless the first sub entry's index is boutique_lessons;
                    // a missing layoutBean, a null sub list or an empty sub list also make it
                    // true. XOR with hasCover then picks the value: true and false give 1, true
                    // and true give 0, false and true give 1, and false and false give 0.
                    EventBus.getDefault().post(new OpenCourseListEvent(notBoutique ^ item.hasCover
                            ? 1 : 0));
                    return;
                }
                // The course home page opens when the detail request emits. A failed request only
                // prints the stack trace and opens nothing, while the tracking call after this
                // statement runs without waiting for the result.
                RxSchedulers.ioToMainThread(isCourseOwned(item.id)).subscribe(new Action1<Boolean>(){
                    @Override
                    public void call(Boolean isOwned){
                        CourseHomeActivity.start(context, item.id);
                    }
                }, new Action1<Throwable>(){
                    @Override
                    public void call(Throwable throwable){
                        throwable.printStackTrace();
                    }
                });
                //统计
                trackWithInfo("\u9996\u9875-\u6cd5\u5546\u8bfe\u7a0b", item);
            }
        });
    }

    /**
     * 是否拥有该课程
     */
    public Observable<Boolean> isCourseOwned(int id){
        // Emits true only when own equals exactly 1.
        return ApiServiceFactory.defaultService()
                .getCourseDetail(id)
                .map(new Func1<ObjBean<CourseListApiBean>, Boolean>(){
                    @Override
                    public Boolean call(ObjBean<CourseListApiBean> bean){
                        return bean.getData().getOwn() == 1;
                    }
                });
    }

    @Override
    public int getLayoutId(){
        return R.layout.include_home_course;
    }
}
