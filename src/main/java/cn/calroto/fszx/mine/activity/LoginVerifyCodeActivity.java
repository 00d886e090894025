/*
 * Phone-number login screen built on EnterPhoneNumberActivity. It adds a visible password-login
 * link, an optional route carried in the intent, and a static dialog for the service terms. When
 * the parent reports a successful login through EventBus, the saved route, if there is one, is
 * dispatched.
 */
package cn.calroto.fszx.mine.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.calroto.fszx.R;

import cn.calroto.fszx.common.manager.ConfigManager;
import cn.calroto.fszx.common.manager.RouteDispatcher;
import cn.calroto.fszx.common.manager.UserManager;
import cn.calroto.fszx.common.network.api.callback.ConfigSubscriber;
import cn.calroto.fszx.common.route.RouteInf;
import cn.calroto.fszx.event2.LoginSucceededEvent;
import cn.calroto.fszx.model.GlobalConfigBean;
import cn.calroto.fszx.util.LoginUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录入口：手机号验证码登录（输入手机号 → EnterVerifyCodeActivity）。
 * 从被拦下的路由进来时，登录成功后接着打开那个路由。
 */
public class LoginVerifyCodeActivity extends EnterPhoneNumberActivity {

    /**
     * Intent extra holding the RouteInf to open after login; it is read back with
     * getSerializableExtra, so the route must be Serializable.
     */
    private static final String KEY_ROUTE = "login_route";

    public static void start(Context context) {
        // No route is passed, so a successful login opens nothing extra here.
        startWithRoute(context, null);
    }

    public static void startWithRoute(Context context, RouteInf route) {
        Intent intent = new Intent(context, LoginVerifyCodeActivity.class);
        intent.putExtra(KEY_ROUTE, route);
        LoginUtil.addNewTaskFlagIfNeeded(context, intent);
        context.startActivity(intent);
    }

    /**
     * 用户协议：全局配置里的服务条款
     */
    public static void showUserAgreement(final Context context) {
        // The dialog appears only once the global config is delivered; semicolons in the service
        // terms become line breaks, so "a;b" shows as two lines.
        ConfigManager.getGlobalConfig().subscribe(new ConfigSubscriber<GlobalConfigBean>() {
            @Override
            public void onNext(GlobalConfigBean config) {
                new AlertDialog.Builder(context)
                        .setTitle("服务和隐私协议")
                        .setMessage(config.getOption().getService_term().replace(";", "\n"))
                        .setPositiveButton("确定", null)
                        .show();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View passwordLogin = findViewById(R.id.tv_password_login);
        passwordLogin.setVisibility(View.VISIBLE);
        passwordLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, GetBackPasswordsActivity.class));
            }
        });
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSucceededEvent event) {
        // The route is read before the parent handler runs. It is dispatched only if one was
        // passed and the user is still logged in after that handler.
        RouteInf route = (RouteInf) getIntent().getSerializableExtra(KEY_ROUTE);
        super.onEvent(event);
        if (route != null && UserManager.isLoggedIn(this)) {
            RouteDispatcher.dispatchRoute(this, route);
        }
    }
}
