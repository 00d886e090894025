/*
 * Congratulates the user on finishing a course, showing the stored nickname and the course title
 * from the mTitle extra. The share button sends a fixed completion message that links to the
 * mDetailUrl extra.
 */
package cn.calroto.fszx.course.activity;

import android.os.Bundle;
import android.view.View;
import android.text.TextUtils;
import android.widget.TextView;


import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseActivity3;
import cn.calroto.fszx.util.SpHelper;

/**
 * 毕业：课程全部学完后的祝贺页，可分享课程。Opened with extras mTitle, mClassID, mDetailUrl.
 */
public class CourseGraduationActivity extends BaseActivity3 {
    TextView tv_name;
    TextView tv_course;

    private String title;
    private String detailUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_graduation;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        tv_name = (TextView) this.findViewById(R.id.tv_name);
        tv_course = (TextView) this.findViewById(R.id.tv_course);
        this.findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShare();
            }
        });
        setTitle("恭喜毕业");
        title = getIntent().getStringExtra("mTitle");
        // The extras are not checked here; only sharing depends on detailUrl being present.
        detailUrl = getIntent().getStringExtra("mDetailUrl");
        tv_name.setText(SpHelper.getUserNickname(mContext));
        tv_course.setText(title);
    }
    public void onShare() {
        // Without a detail url there is nothing to link to, so the tap does nothing.
        if (TextUtils.isEmpty(detailUrl)) {
            return;
        }
        // A title of "辩论入门" gives the summary "我已完成课程《辩论入门》的全部学习"; no image is passed.
        shareMessage(title, "我已完成课程《" + title + "》的全部学习", null, detailUrl, null);
    }
}
