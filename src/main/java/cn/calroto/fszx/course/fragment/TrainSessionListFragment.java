/*
 * Lists the sessions of one course and opens CourseHomeActivity for the tapped session. The course
 * arrives as a CourseListApiBean under the "sessions" argument key, and its getMySessionList
 * result feeds a TrainListAdapter in a vertical list.
 */
package cn.calroto.fszx.course.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseFragment2;
import cn.calroto.fszx.course.activity.CourseHomeActivity;
import cn.calroto.fszx.course.adapter.TrainListAdapter;
import cn.calroto.fszx.course.bean.CourseListApiBean;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class TrainSessionListFragment extends BaseFragment2 {

    @BindView(R.id.rv)
    RecyclerView rv;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_train_list;
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Bundle bundle = getArguments();
        // The arguments bundle and its "sessions" entry must be present, since both are
        // dereferenced without checks.
        final CourseListApiBean listBean = (CourseListApiBean) bundle.getSerializable("sessions");
        final List<CourseListApiBean.Session> sessions = listBean.getMySessionList();
        TrainListAdapter listAdapter = new TrainListAdapter(sessions);
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes both the course id and the id of the session at the tapped position.
                CourseHomeActivity.start(context, listBean.getId(), sessions.get(position).getId());
            }
        });
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(listAdapter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls the restore hook directly so the list is built as soon as the view exists; each
        // run sets a fresh adapter on rv.
        onViewStateRestored(savedInstanceState);
    }
}
