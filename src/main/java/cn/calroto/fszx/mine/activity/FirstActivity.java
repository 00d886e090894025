/*
 * Landing screen for a user who is not logged in. One button starts verification-code login; the
 * other clears the pending first-launch flag and enters the app without logging in.
 */
package cn.calroto.fszx.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseActivity;
import cn.calroto.fszx.common.manager.LaunchNavigator;
import cn.calroto.fszx.util.LoginUtil;

/**
 * 未登录时进入应用的第一页：去登录，或先进首页看看
 */
public class FirstActivity extends BaseActivity {

    /**
     * Launch helper; the intent passes through LoginUtil.addNewTaskFlagIfNeeded before
     * startActivity.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, FirstActivity.class);
        LoginUtil.addNewTaskFlagIfNeeded(context, intent);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        findViewById(R.id.tv_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 登录成功后 LoginResultActivity 看到首次进入待处理，会接着进首页
                LoginVerifyCodeActivity.start(mContext);
            }
        });
        findViewById(R.id.tv_skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is cleared before enterApp, so the skip path does not leave a first
                // launch pending the way the login path does.
                LaunchNavigator.setFirstLaunchPending(false);
                LaunchNavigator.enterApp(FirstActivity.this, true);
            }
        });
    }
}
