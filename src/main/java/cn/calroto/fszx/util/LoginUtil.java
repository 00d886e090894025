/*
 * Entry points to the login screen. login and loginWithRoute show the tip_login toast and open
 * LoginVerifyCodeActivity with a route that may be null, while openLoginVerify opens it without
 * the toast.
 */
package cn.calroto.fszx.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.route.RouteInf;
import cn.calroto.fszx.mine.activity.LoginVerifyCodeActivity;

public class LoginUtil {

    public static void login(Context context){
        loginWithRoute(context, null);
    }

    public static void loginWithRoute(Context context, RouteInf route){
        ToastUtil.show(context.getResources().getString(R.string.tip_login));
        LoginVerifyCodeActivity.startWithRoute(context, route);
    }

    public static void openLoginVerify(Context from){
        LoginVerifyCodeActivity.start(from);
    }


    public static void addNewTaskFlagIfNeeded(Context context, Intent intent){
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, so the
        // flag is added only in that case.
        if(!(context instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }

}
