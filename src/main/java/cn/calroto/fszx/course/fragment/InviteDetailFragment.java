/*
 * Lists promoted courses from the member invite endpoint, sending the LESSON_ID argument as
 * lesson_id and parsing InviteCourseBean items. getInviteType gives the list type passed to the
 * adapter. It returns 0 here, and a subclass can override it to change the adapter's mode while
 * keeping the same request.
 */
package cn.calroto.fszx.course.fragment;

import android.os.Bundle;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseListFragment;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.common.base.ListProvider;
import cn.calroto.fszx.common.network.base.BaseListBeanImp;
import cn.calroto.fszx.course.adapter.InviteDetailCourseAdapter;
import cn.calroto.fszx.course.bean.InviteCourseBean;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * 推广课程列表
 */

public class InviteDetailFragment extends BaseListFragment {
    String lessonId;

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        // lessonId is read before calling super, so it is already set for anything the base class
        // runs during onViewCreated. Without the argument it stays null and is sent as lesson_id.
        if (getArguments() != null) {
            lessonId = getArguments().getString("LESSON_ID");
        }
        super.onViewCreated(savedInstanceState);
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new InviteDetailCourseAdapter(getActivity(), getInviteType());
    }

    @Override
    protected void setupEmptyView() {
        // Replaces the base empty-view setup with only the invite-specific empty text.
        super.setEmptyText(getString(R.string.invite_empty_course_text));
    }

    /**
     * 列表类型，传给适配器
     */
    public int getInviteType() {
        return 0;
    }

    @Override
    public TypeToken<? extends ListProvider> getTypeToken() {
        return new TypeToken<BaseListBeanImp<InviteCourseBean>>() {
        };
    }

    @Override
    public HashMap<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("lesson_id", lessonId);
        return params;
    }

    @Override
    public String getUrl() {
        return "member/my-invite/invite";
    }
}
