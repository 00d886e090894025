/*
 * Base screen for login flows. Subclasses call handleLogin or handleLoginResult to save the login
 * and pick a follow-up action from a tip string. A main-thread subscriber closes the screen once a
 * LoginSucceededEvent arrives. The subscription runs from onCreate to onDestroy, so only events
 * posted while the activity is alive reach onEvent. Analytics helpers build string maps and hand
 * them to Analytics.track.
 */
package cn.calroto.fszx.mine.activity;

import android.os.Bundle;

import cn.calroto.fszx.common.base.BaseActivity;
import cn.calroto.fszx.common.manager.LaunchNavigator;
import cn.calroto.fszx.common.manager.UserManager;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.webview.WebViewSettingUtil;
import cn.calroto.fszx.event2.LoginSucceededEvent;
import cn.calroto.fszx.mine.api.LoginNewBean;
import cn.calroto.fszx.util.Analytics;
import cn.calroto.fszx.util.EventBusUtil;
import cn.calroto.fszx.util.ToastUtil;
import cn.calroto.fszx.util.ViewUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginResultActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy ties the subscription to the activity's
        // lifetime, so a destroyed screen no longer receives login events.
        EventBusUtil.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }
    /**
     * Runs on the main thread. On a pending first launch it clears the flag before navigating, so
     * the main screen opens only once. It then reports the current login state to the web view
     * layer and closes this screen unless it is already finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSucceededEvent event) {
        if (LaunchNavigator.shouldShowFirstLaunch(mContext)) {
            LaunchNavigator.setFirstLaunchPending(false);
            LaunchNavigator.navigateToMain(this);
        }
        WebViewSettingUtil.notifyLoginResult(UserManager.isLoggedIn(mContext));
        if (!isFinishing()) {
            finish();
        }
    }

    protected void handleLogin(ObjBean<LoginNewBean> data) {
        handleLoginResult(data, "");
    }

    /**
     * Saving comes before dispatch so the stored login exists by the time any result or home
     * action runs.
     */
    protected void handleLoginResult(ObjBean<LoginNewBean> data, String tip) {
        UserManager.saveLogin(mContext, data);
        dispatchLoginResult(tip);
    }

    private void dispatchLoginResult(String tip) {
        // picks the action for the tip by its hash and text
        int hashCode = tip.hashCode();
        int action;
        // The hash check comes first and equals then confirms the text; any tip that matches no
        // branch ends with action -1, which only reaches the keyboard hide below.
        if (hashCode != -1006732978) {
            if (hashCode != 927843401) {
                if (hashCode == 990499640 && tip.equals("")) {
                    action = 0;
                } else {
                    action = -1;
                }
            } else if (tip.equals("")) {
                action = 1;
            } else {
                action = -1;
            }
        } else if (tip.equals("\u767b\u5f55\u6210\u529f\u4e0d\u63d0\u793a")) {
            action = 2;
        } else {
            action = -1;
        }
        switch (action) {
            case 0:
                ToastUtil.showMessage("");
                break;
            case 1:
                // Result code 19 with the extra Login=succeed tells the calling activity that the
                // login went through; action 1 also runs openHome, while action 2 sets the result
                // only.
                setResult(19, getIntent().putExtra("Login", "succeed"));
                openHome();
                break;
            case 2:
                setResult(19, getIntent().putExtra("Login", "succeed"));
                break;
            default:
                break;
        }
        // Runs after every action, including -1, so the soft keyboard is dismissed whatever the
        // tip was.
        ViewUtil.hideKeyboard(getWindow().getDecorView());
    }

    /**
     * Only shows a toast here; subclasses may override it.
     */
    protected void openHome() {
        ToastUtil.show(this, "");
    }

    /**
     * Reads the mobile number and union id from the response body, so data.getData() must not
     * return null or the first getter call throws a NullPointerException.
     */
    protected void trackLoginSuccess(ObjBean<LoginNewBean> data, String loginType) {
        LoginNewBean bean = data.getData();
        HashMap<String, String> map = new HashMap<>();
        map.put("", bean.getMobile());
        map.put("unionID", bean.getUnion_id());
        map.put("", loginType);
        Analytics.track("\u767b\u5f55-\u767b\u5f55\u6210\u529f", map);
    }

    protected void trackEvent(String eventName, String btnName) {
        HashMap<String, String> map = new HashMap<>();
        map.put("", eventName);
        map.put("", btnName);
        Analytics.track("", map);
    }
}
