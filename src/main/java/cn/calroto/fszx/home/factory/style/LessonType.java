/*
 * Shows the course categories from the index data as a five-column grid and routes a tapped
 * category by its type string. bindViews builds a LessonTypeAdapter over the list and sends each
 * click to the static openLessonType, which other code can also call with a category directly.
 * Nothing is bound when the index data or the list is missing or empty.
 */
package cn.calroto.fszx.home.factory.style;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.course.activity.CourseListParentActivity;
import cn.calroto.fszx.home.activity.MRAZHActivity;
import cn.calroto.fszx.home.adapter.LessonTypeAdapter;
import cn.calroto.fszx.home.factory.BaseHomeStyle;
import cn.calroto.fszx.model.IndexDataBean;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 分类课程
 */

public class LessonType extends BaseHomeStyle {
    @BindView(R.id.rv_lesson_type)
    RecyclerView rv;

    @Override
    public void bindViews() {
        if (indexData == null) return;
        final List<IndexDataBean.LessonTypeBean> lessonTypes = indexData.getLesson_type();
        // Returning here leaves the RecyclerView without a layout manager or adapter, so the
        // section stays empty.
        if (lessonTypes == null || lessonTypes.isEmpty()) return;

        rv.setLayoutManager(new GridLayoutManager(context, 5));
        LessonTypeAdapter lessonAdapter = new LessonTypeAdapter(lessonTypes);
        lessonAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                // position indexes the same captured list that was handed to the adapter, not a
                // fresh read of indexData.
                openLessonType(context, lessonTypes.get(position));
            }
        });
        rv.setAdapter(lessonAdapter);
    }

    public static void openLessonType(Context context, IndexDataBean.LessonTypeBean lessonTypeBean) {
        if (lessonTypeBean == null) return;
        String type = lessonTypeBean.getType();
        if (TextUtils.isEmpty(type)) return;
        // "lesson" and "all" share the course list screen; "sub" records an analytics event and
        // asks the subscriptions tab to open through EventBus; "vod" launches MRAZHActivity; a
        // null, empty or other type does nothing.
        switch (type) {
            case "lesson":
            case "all":
                CourseListParentActivity.start(context, lessonTypeBean);
                break;
            case "sub":
                // 跳转到专栏订阅标签
                track("首页-Tabs-专栏订阅");
                EventBus.getDefault().post(new cn.calroto.fszx.event.state.OpenSubscriptionsEvent());
                break;
            case "vod":
                MRAZHActivity.launch(context, lessonTypeBean);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.include_home_lesson_type;
    }
}
