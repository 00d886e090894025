/*
 * Lists purchased items in a paged BaseListFragment and switches on the KEY_STUDY_TYPE argument. A
 * value of 1 lists lesson packages from member/me/buy-log with type=lesson_package and parses
 * HistoryBean.ListBean items. Any other value lists courses from lesson/lesson/mylist with no
 * parameters. The adapter, the item type, the params and the url all read the same isSeries check,
 * so they stay consistent.
 */
package cn.calroto.fszx.study.fragment;

import android.os.Bundle;

import cn.calroto.fszx.common.base.BaseListFragment;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.common.base.ListProvider;
import cn.calroto.fszx.common.network.base.BaseListBeanImp;
import cn.calroto.fszx.course.adapter.BuyRecordMoreAdapter;
import cn.calroto.fszx.course.adapter.CourseListLoadMoreV2Adapter;
import cn.calroto.fszx.course.bean.CourseListApiBean;
import cn.calroto.fszx.study.bean.HistoryBean;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * 已购：KEY_STUDY_TYPE 0 lists my courses, 1 the series (lesson packages) I bought.
 */
public class StudyCenterFragmentV2 extends BaseListFragment {

    private int studyType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing argument or key leaves 0, which shows the course list; so does any value
            // other than 1.
            studyType = getArguments().getInt("KEY_STUDY_TYPE", 0);
        }
        loginEnabled = true;
    }

    private boolean isSeries() {
        return studyType == 1;
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return isSeries() ? new BuyRecordMoreAdapter(getContext(), "lesson_package")
                : new CourseListLoadMoreV2Adapter(getContext());
    }

    @Override
    public TypeToken<? extends ListProvider> getTypeToken() {
        if (isSeries()) {
            return new TypeToken<BaseListBeanImp<HistoryBean.ListBean>>() {
            };
        }
        return new TypeToken<BaseListBeanImp<CourseListApiBean>>() {
        };
    }

    @Override
    public HashMap<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        if (isSeries()) {
            // The course list sends no parameters, so the map stays empty in that case.
            params.put("type", "lesson_package");
        }
        return params;
    }

    @Override
    public String getUrl() {
        return isSeries() ? "member/me/buy-log" : "lesson/lesson/mylist";
    }
}
