/*
 * Lists courses from one of two endpoints, chosen by the MARK argument. The exact value 我的课程
 * switches to the user's own course list, turns on loginEnabled and sends no parameters. Any other
 * value uses the public v2 list with type and sub_type. The fragment registers with EventBus in
 * onCreate, registers again in onViewCreated when needed and unregisters in onDestroyView. It
 * reloads through refresh whenever a RefreshMarker arrives or a CourseSubTypeEvent changes the sub
 * type.
 */
package cn.calroto.fszx.course.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseListFragment;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.common.base.ListProvider;
import cn.calroto.fszx.common.network.base.BaseListBeanImp;
import cn.calroto.fszx.course.adapter.CourseListLoadMoreV2Adapter;
import cn.calroto.fszx.course.bean.CourseListApiBean;
import cn.calroto.fszx.event.content.CourseSubTypeEvent;
import cn.calroto.fszx.event.content.RefreshMarker;
import cn.calroto.fszx.model.IndexDataBean;
import cn.calroto.fszx.util.DensityUtil2;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：课程列表页，也用于我的课程
 */

public class CourseListFragment2 extends BaseListFragment {
    /**
     * Must be non-null once the fragment is used, because applyMarkFlag, getUrl and getParams all
     * call equals on it. It is set only when arguments exist.
     */
    private String mark;
    /**
     * Sub type sent with the public list; replaced by each CourseSubTypeEvent event.
     */
    private String subType = "0";
    /**
     * Category from the arguments. Its id becomes the type parameter, or 0 when no category was
     * passed.
     */
    IndexDataBean.LessonTypeBean lessonType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mark = arguments.getString("MARK");
            lessonType = arguments.getParcelable("KEY_TYPE_DATA");
            applyMarkFlag();
        }
        //注册事件以刷新课程列表
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void applyMarkFlag() {
        // Only an exact match with 我的课程 turns on loginEnabled. Any other mark leaves the base
        // class's value unchanged.
        if (mark.equals("我的课程")) {
            loginEnabled = true;
        }
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        recyclerView.setBackgroundColor(context.getResources().getColor(R.color.white));
        recyclerView.setPadding(DensityUtil2.dp2px(15), DensityUtil2.dp2px(12),
                DensityUtil2.dp2px(15), recyclerView.getPaddingBottom());
        // The check is repeated here because onDestroyView unregisters while the fragment instance
        // can live on. A recreated view then subscribes again without onCreate running.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new CourseListLoadMoreV2Adapter(getContext());
    }

    @Override
    protected void loadData() {
        super.loadData();
        loadFirstPage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshMarker marker) {
        refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getUrl() {
        // The 我的课程 mark selects the personal list, and every other mark selects the public v2
        // list.
        return mark.equals("我的课程") ? "lesson/lesson/mylist" : "lesson/lesson/listv2";
    }

    @Override
    public TypeToken<? extends ListProvider> getTypeToken() {
        return new TypeToken<BaseListBeanImp<CourseListApiBean>>() {
        };
    }

    @Override
    public HashMap<String, String> getParams() {
        // Example: a lessonType with id 5 sends type=5, and no lessonType sends type=0. sub_type
        // starts as 0 until a CourseSubTypeEvent replaces it.
        String typeId = "0";
        if (lessonType != null) {
            typeId = lessonType.getId() + "";
        }
        HashMap<String, String> params = new HashMap<>();
        //我的课程需要登录，普通接口参数不一样
        if (!mark.equals("我的课程")) {//不是我的课程
            params.put("type", typeId);
            params.put("sub_type", subType);
        }
        return params;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onParams(CourseSubTypeEvent item) {
        // The event's text becomes the new sub_type and refresh reloads with it. For the 我的课程 list
        // this only reloads, because getParams sends no parameters there.
        subType = item.getText();
        refresh();
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // No item decoration is supplied for this list.
        return null;
    }

    @Override
    protected boolean isPagingEnabled() {
        // Paging is off, so only the first page is requested.
        return false;
    }
}
