/*
 * Shows a completion certificate for one course that arrives as a serialized extra: the stored
 * user nickname, the course title and its graduation date, with a share button. start() puts the
 * course under the "Course" key that initViews reads back, and without it the screen closes at
 * once. Sharing sends the share title, or the plain title when that is empty, with the summary,
 * cover and lesson share link.
 */
package cn.calroto.fszx.course.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.text.TextUtils;
import android.widget.TextView;


import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseActivity3;
import cn.calroto.fszx.course.bean.CourseListApiBean;
import cn.calroto.fszx.util.SpHelper;

/**
 * 结业证书：辩论赛课程学完后颁发，可分享
 */
public class CourseDiplomaActivity extends BaseActivity3 {
    TextView tv_name;
    TextView tv_course;
    TextView tv_date;

    private CourseListApiBean course;

    public static void start(Context context, CourseListApiBean course) {
        Intent intent = new Intent(context, CourseDiplomaActivity.class);
        intent.putExtra("Course", course);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_diploma;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        tv_name = (TextView) this.findViewById(R.id.tv_name);
        tv_course = (TextView) this.findViewById(R.id.tv_course);
        tv_date = (TextView) this.findViewById(R.id.tv_date);
        this.findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShare();
            }
        });
        setTitle("结业证书");
        // Read after the views are bound; a missing extra finishes the activity before any text is
        // set.
        course = (CourseListApiBean) getIntent().getSerializableExtra("Course");
        if (course == null) {
            finish();
            return;
        }
        tv_name.setText(SpHelper.getUserNickname(mContext));
        tv_course.setText(course.getTitle());
        // A null and an empty date both end up as an empty string on screen.
        tv_date.setText(TextUtils.isEmpty(course.getGraduated_at()) ? "" : course.getGraduated_at());
    }
    public void onShare() {
        // Covers a share tap when no course was read.
        if (course == null) {
            return;
        }
        // Falls back to the course title when the share title is empty, e.g. share_title "" and
        // title "X" shares as "X".
        String title = TextUtils.isEmpty(course.getShare_title()) ? course.getTitle() : course.getShare_title();
        shareMessage(title, course.getSummary(), course.getCover_url(), course.getLesson_detail_share_url(), null);
    }
}
