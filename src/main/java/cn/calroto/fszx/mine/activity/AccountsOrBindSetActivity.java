/*
 * Account settings screen that shows the masked phone number and the WeChat binding state, opens
 * the password or phone screens, and binds or unbinds WeChat. Account data is fetched on create,
 * on every resume, on MobileChangedEvent and after a successful bind or unbind. Each fetch fills
 * passwordSet and wechatBound, which the click handler reads. Binding asks WeChat for
 * authorization tagged "FO_QUERY_BIND"; the result returns as a ThreeLoginEvent, and only a
 * matching success sends the code to the server. EventBus registration in onCreate is paired with
 * unregistering in onDestroy.
 */
package cn.calroto.fszx.mine.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.event2.MobileChangedEvent;
import cn.calroto.fszx.event2.ThreeLoginEvent;
import cn.calroto.fszx.common.base.BaseActivity3;
import cn.calroto.fszx.common.manager.UserManager;
import cn.calroto.fszx.common.manager.LoginManager;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.mine.api.GetPersonalDataBean;
import cn.calroto.fszx.mine.api.LoginNewBean;
import cn.calroto.fszx.ui.view.OverlayPopupWindow;
import cn.calroto.fszx.util.ToastUtil;
import cn.calroto.fszx.util.AppUtils;
import cn.calroto.fszx.util.Analytics;
import cn.calroto.fszx.wxapi.WXEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 账号与绑定
 */
public class AccountsOrBindSetActivity extends BaseActivity3 {

    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.rl_change_pwd)
    RelativeLayout rl_change_pwd;
    @BindView(R.id.rl_change_phone_number)
    RelativeLayout rl_change_phone_number;
    @BindView(R.id.rl_wechat_enter)
    RelativeLayout rl_wechat_enter;
    @BindView(R.id.tv_is_bind)
    TextView tv_is_bind;

    Intent intent;
    GetPersonalDataBean personalData;
    String mobile;
    /**
     * Copied from the server's password flag; 1 opens the change screen, anything else opens the
     * set screen, and the value is also forwarded as "isHas".
     */
    int passwordSet;
    boolean wechatBound;    //是否绑定微信

    private OverlayPopupWindow unbindPopup;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_accounts_or_bind_set;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("帐号");
        rl_change_pwd.setOnClickListener(this);
        rl_change_phone_number.setOnClickListener(this);
        rl_wechat_enter.setOnClickListener(this);
        EventBus.getDefault().register(this);
        // onResume also fetches right after onCreate, so the first showing sends two requests.
        loadAccountInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadAccountInfo();
        // The WeChat row is disabled on click; resuming enables it again, including the
        // login-required path, where no delayed re-enable is posted.
        rl_wechat_enter.setEnabled(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MobileChangedEvent event) {
        loadAccountInfo();
    }


    /**
     * 加载账户基本数据，设置手机号的text及微信绑定状态
     */
    public void loadAccountInfo() {
        showDialog("加载中...", true);
        ApiServiceFactory.defaultService().getPersonalData()
                .compose(ApiServiceFactory.bindLifecycle(mLifecycleProvider))
                .subscribe(new ApiSubscriber() {

                    @Override
                    public void onNext(Object o) {
                        handleAccountData((ObjBean<GetPersonalDataBean>) o);
                    }

                    void handleAccountData(ObjBean<GetPersonalDataBean> o) {
                        personalData = o.getData();
                        mobile = personalData.getMobile();
                        passwordSet = personalData.getIsset_pwd();
                        if (mobile.length() >= 8)
                            tv_phone.setText(mobile.substring(0, 3) + "****" + mobile.substring(7));
                        else
                            tv_phone.setText(mobile);

                        wechatBound = personalData.isWechat();
                        if (wechatBound) {
                            tv_is_bind.setTextColor(Color.rgb(119, 119, 119));
                            tv_is_bind.setAlpha(0.9f);
                            tv_is_bind.setText("已经绑定");
                        } else {
                            tv_is_bind.setTextColor(Color.rgb(255, 133, 51));
                            tv_is_bind.setAlpha(0.9f);
                            tv_is_bind.setText("尚未绑定");
                        }
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        hideDialog();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_change_pwd://修改密码
                Analytics.trackEvent("设置-账户设置-修改密码");
                if (UserManager.requireLogin(mContext)) {
                    if (passwordSet == 1) {
                        //passwordSet==1:已经设置过密码
                        intent = new Intent(mContext, ChangePasswordActivity.class);
                        startActivity(intent);
                    } else {
                        //passwordSet==0,未设置过密码
                        intent = new Intent(mContext, SetPasswordsActivity.class);
                        startActivity(intent);
                    }
                }
                break;

            case R.id.rl_change_phone_number://修改手机号
                Analytics.trackEvent("设置-账户设置-更换手机号");
                if (UserManager.requireLogin(mContext)) {
                    intent = new Intent(mContext, VerifyIdentityActivity.class);
                    // The password flag is passed on so the verification screen can tell whether a
                    // password exists.
                    intent.putExtra("isHas", passwordSet);
                    startActivity(intent);
                }
                break;

            case R.id.rl_wechat_enter: //微信绑定/解绑
                Analytics.trackEvent("设置-账户设置-微信绑定");
                // The row stays disabled for 1000 ms in each branch below to swallow repeated
                // taps.
                rl_wechat_enter.setEnabled(false);
                if (UserManager.requireLogin(mContext)) {
                    if (AppUtils.isWeChatInstalled(mContext)) {
                        if (wechatBound) {
                            showUnbindPopup();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    rl_wechat_enter.setEnabled(true);
                                }
                            }, 1000);
                        } else {
                            startWechatLogin();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    rl_wechat_enter.setEnabled(true);
                                }
                            }, 1000);
                        }
                    } else {
                        ToastUtil.show("目前您的微信版本过低或未安装微信，需要安装微信才能使用");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                rl_wechat_enter.setEnabled(true);
                            }
                        }, 1000);

                    }
                }

                break;
        }
    }


    /*******
     * 微信绑定区域代码
     ******************************************/
    private void startWechatLogin() {
        // The dialog is hidden by the error branches of onThreeLogin, or after a successful bind
        // by the account reload's onFinished.
        showDialog("请稍等...", true);
        WXEntryActivity.requestLogin(mContext, "FO_QUERY_BIND");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThreeLogin(ThreeLoginEvent event) {
        String type = event.state;
        switch (event.errCode) {
            case 0:
                if (!"FO_QUERY_BIND".equals(type)) {
                    break;
                }

                bindWechat(event.code);
                break;
            case -4:
                ToastUtil.show("已拒绝授权");
                hideDialog();
                break;
            default:
                ToastUtil.show("已取消授权");
                hideDialog();
                break;
        }
    }

    private void bindWechat(String code) {
        // The authorization code from WeChat is sent with the "bind" action.
        ApiServiceFactory.defaultService().wechatBind(code, "bind")
                .compose(ApiServiceFactory.bindLifecycle(mLifecycleProvider))
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleBindResult((ObjBean<LoginNewBean>) o);
                    }

                    void handleBindResult(ObjBean<LoginNewBean> o) {
                        //绑定成功，返回数据 token,重置token,再发送请求获取个人信息里面是否绑定微信数据
                        String token = o.getData().getToken();
                        LoginManager.getInstance().updateToken(token);
                        loadAccountInfo();
                        ToastUtil.showSuccess("绑定成功");
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register call in onCreate, so no further events reach a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 设置屏幕的透明度
     *
     * @param bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
     */
    public void setWindowAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    private void showUnbindPopup() {
        View view = View.inflate(mContext, R.layout.pop_unbind, null);

        // A new popup is created on each show; the field holds the latest one so the button
        // listeners can dismiss it.
        unbindPopup = new OverlayPopupWindow(mContext, view);
        unbindPopup.showAtBottom(AccountsOrBindSetActivity.this);

        TextView tv_unbind = view.findViewById(R.id.tv_unbind);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_unbind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The unbind request is sent before the popup closes; the popup does not wait for
                // its result.
                unbindWechat();
                unbindPopup.dismiss();
            }
        });
        unbindPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Any dismissal, by button or otherwise, restores the window to full opacity.
                setWindowAlpha(1);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unbindPopup.dismiss();
            }
        });
    }

    private void unbindWechat() {
        // Unbinding sends no authorization code, only the "unbind" action.
        ApiServiceFactory.defaultService().wechatBind("", "unbind")
                .compose(ApiServiceFactory.bindLifecycle(mLifecycleProvider))
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleUnbindResult((ObjBean<LoginNewBean>) o);
                    }

                    void handleUnbindResult(ObjBean<LoginNewBean> o) {
                        //解绑成功，返回数据 token,重置token,再发送请求获取个人信息里面是否绑定微信数据
                        String token = o.getData().getToken();
                        LoginManager.getInstance().updateToken(token);
                        loadAccountInfo();
                        ToastUtil.showSuccess("解绑成功");
                    }
                });
    }
}
