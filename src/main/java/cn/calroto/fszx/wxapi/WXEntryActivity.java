/*
 * Sends a WeChat authorization request and receives the SDK callback that answers it. requestLogin
 * sends the request. When WeChat opens this activity, handleIntent dispatches to onReq or onResp,
 * and onResp posts the auth code, error code and state as a ThreeLoginEvent. Both callbacks close
 * the activity.
 */
package cn.calroto.fszx.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.calroto.fszx.event2.ThreeLoginEvent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信回调页：把授权登录的结果以ThreeLoginEvent发出后关闭
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    // 与SignInPresenterImpl使用的同一个微信AppID
    private static final String APP_ID = "WECHAT_APP_ID";

    private IWXAPI api;

    /**
     * 发起微信授权登录，state原样带回到ThreeLoginEvent
     */
    public static void requestLogin(Context context, String state) {
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, APP_ID, false);
        // The app id is registered with WeChat before the request is sent, and the scope
        // snsapi_userinfo asks for access to the user's profile.
        wxApi.registerApp(APP_ID);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = state;
        wxApi.sendReq(req);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, APP_ID, false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the activity is reused, setIntent keeps getIntent in step with the newest callback
        // intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests that come from WeChat are not handled; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only authorization responses raise an event; any other response type just closes the
        // page.
        if (resp instanceof SendAuth.Resp) {
            SendAuth.Resp authResp = (SendAuth.Resp) resp;
            ThreeLoginEvent event = new ThreeLoginEvent();
            event.state = authResp.state;
            event.errCode = authResp.errCode;
            event.code = authResp.code;
            EventBus.getDefault().post(event);
        }
        finish();
    }
}
