/*
 * Shows HomeStudyFragment inside the simple back layout's container, under the title set in
 * initViews.
 */
package cn.calroto.fszx.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseAudioActivity;
import cn.calroto.fszx.home.fragment.HomeStudyFragment;

/**
 * 学习：学习中心、收藏、下载
 */
public class LearningActivity extends BaseAudioActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, LearningActivity.class);
        // LoginUtil may add a new-task flag, depending on the kind of context passed in.
        cn.calroto.fszx.util.LoginUtil.addNewTaskFlagIfNeeded(context, intent);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_back;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setTitle("学习");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, new HomeStudyFragment(), TAG);
        // commitAllowingStateLoss lets the replace go through even if the activity's state was
        // already saved; that change may then be lost on restore.
        transaction.commitAllowingStateLoss();
    }
}
