/*
 * Reads a LessonTypeBean from the KEY_TYPES extra and titles the screen with its name. It then
 * hosts a VideoListFragment that receives the type's sub_id under the MARK argument.
 */
package cn.calroto.fszx.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseAudioActivity;
import cn.calroto.fszx.live.fragment.VideoListFragment;
import cn.calroto.fszx.model.IndexDataBean;

/**
 * 首页分类中 "vod" 类型的视频列表
 */
public class MRAZHActivity extends BaseAudioActivity {

    public static void launch(Context context, IndexDataBean.LessonTypeBean lessonType) {
        Intent intent = new Intent(context, MRAZHActivity.class);
        intent.putExtra("KEY_TYPES", lessonType);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_back;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        IndexDataBean.LessonTypeBean lessonType = getIntent().getParcelableExtra("KEY_TYPES");
        // Without the extra the screen stays empty and untitled, and nothing is added to the
        // container.
        if (lessonType == null) return;
        setTitle(lessonType.getName());
        VideoListFragment fragment = new VideoListFragment();
        Bundle bundle = new Bundle();
        // sub_id is sent as a string, as CourseListSingleActivity does for "vod".
        bundle.putString("MARK", lessonType.getSub_id() + "");
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment, TAG);
        transaction.commitAllowingStateLoss();
    }
}
