/*
 * Shows group-buy courses by calling the user's own course list endpoint with group_open set to 1,
 * parsing items as CourseListApiBean. It keeps the base class's paging setting and supplies no
 * item decoration.
 */
package cn.calroto.fszx.course.fragment;

import android.support.v7.widget.RecyclerView;

import cn.calroto.fszx.common.base.BaseListFragment;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.common.base.ListProvider;
import cn.calroto.fszx.common.network.base.BaseListBeanImp;
import cn.calroto.fszx.course.adapter.GroupListLoadMoreAdapter;
import cn.calroto.fszx.course.bean.CourseListApiBean;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * 团购课程列表
 */

public class GroupListFragment extends BaseListFragment {

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new GroupListLoadMoreAdapter(getActivity());
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    @Override
    public TypeToken<? extends ListProvider> getTypeToken() {
        return new TypeToken<BaseListBeanImp<CourseListApiBean>>() {
        };
    }

    @Override
    public HashMap<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        // group_open=1 narrows the same mylist endpoint that CourseListFragment2 calls with no
        // parameters for 我的课程.
        params.put("group_open", "1");
        return params;
    }

    @Override
    public String getUrl() {
        return "lesson/lesson/mylist";
    }

}
