/*
 * Second step of changing the account's phone number: the user types the SMS code sent to the
 * number passed in by intent, can ask for a resend, and submits the code together with that
 * number. A java.util.Timer ticks once a second on a background thread and posts message 1 to a
 * main-thread Handler, which lowers countdown and redraws the resend button. The countdown field
 * is shared by the timer path, the handler and the button renderer. When the change succeeds, the
 * stored token is replaced, MobileChangedEvent is posted and the screen closes.
 */
package cn.calroto.fszx.mine.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseActivity3;
import cn.calroto.fszx.common.manager.LoginManager;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.APIBean;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.event2.MobileChangedEvent;
import cn.calroto.fszx.mine.api.LoginNewBean;
import cn.calroto.fszx.util.SpHelper;
import cn.calroto.fszx.util.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class SmsVerifyActivity extends BaseActivity3 {
    @BindView(R.id.et_sms_verify)
    EditText et_sms_verify;
    @BindView(R.id.tv_again_acquire)
    TextView tv_again_acquire;
    @BindView(R.id.tv_finish)
    TextView tv_finish;
    /**
     * Number the code was sent to, read from the "mobile" intent extra; it is sent with both the
     * resend request and the change request.
     */
    String mobile;
    // 60秒倒计时
    private int countdown = 0;
    /**
     * Timer and task for the running countdown; stopCountdown nulls both, so a later stopCountdown
     * call leaves them untouched.
     */
    private Timer timer = null;
    TimerTask timerTask = null;




    @Override
    protected int getLayoutId() {
        return R.layout.activity_sms_verify;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The number is loaded before any click can send it; the countdown starts on open, so the
        // resend button begins disabled for 60 seconds.
        loadMobile();
        startCountdown();
        setTitle("更换手机号");
        tv_again_acquire.setOnClickListener(this);
        tv_finish.setOnClickListener(this);
    }

    /**
     * 读取手机号码
     */
    private void loadMobile() {
        mobile = getIntent().getStringExtra("mobile");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_again_acquire) {
            // Starting the countdown before the request disables the button at once, so it cannot
            // be tapped again while the request is pending.
            startCountdown();
            requestSmsCode();
        } else if (id == R.id.tv_finish) {
            submitNewMobile();
        }
    }

    /**
     * 开始倒计时
     */
    private void startCountdown() {
        // Each tick lowers countdown by one, so from 60 the label runs from 重新获取(60) down to (1),
        // and the 60th tick, about a minute after start, reaches 0 and stops the timer.
        countdown = 60;
        updateCountdownButton();
        // TimerTask.run executes on the timer's own thread, so it only posts a message; the view
        // is changed on the main thread by the handler.
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        };
        // The first tick comes after 1000 ms and the next ones every 1000 ms.
        timer.schedule(timerTask, 1000, 1000);
    }

    private void stopCountdown() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Resetting to 0 makes updateCountdownButton re-enable the resend button and restore its
        // plain label.
        countdown = 0;
        updateCountdownButton();
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled before the queue is cleared, so no tick can be posted after
        // removeCallbacksAndMessages has emptied it; a leftover tick would otherwise decrement and
        // redraw after destroy.
        stopCountdown();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Built as a field initializer, so the no-argument Handler binds to the looper of the thread
     * creating the activity, the main thread, where handleMessage then runs.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                countdown--;
                // The test comes after the decrement, so the tick that turns 1 into 0 stops the
                // timer and resets the button through stopCountdown instead of redrawing a count.
                if (countdown == 0) {
                    stopCountdown();
                } else {
                    updateCountdownButton();
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 更新倒计时UI
     */
    private void updateCountdownButton() {
        // Returns early when the view field is null, as it is after the binding's unbind.
        if (tv_again_acquire == null) return;
        if (countdown > 0) {
            // 显示倒计时
            tv_again_acquire.setText("重新获取(" + String.format("%d", countdown) + ")");
            tv_again_acquire.setTextColor(Color.rgb(189, 189, 189));
            tv_again_acquire.setEnabled(false);
        } else {
            // 显示再次获取
            tv_again_acquire.setText("重新获取");
            tv_again_acquire.setTextColor(Color.rgb(255, 133, 51));
            tv_again_acquire.setEnabled(true);
        }
    }

    /**
     * 重新请求验证码
     */
    private void requestSmsCode() {
        showDialog("加载中...",true);
        // bindLifecycle ties the request to the activity's lifecycle provider; onFinished hides
        // the loading dialog shown just before.
        ApiServiceFactory.defaultService().sendSmsCode(mobile)
                .compose(ApiServiceFactory.bindLifecycle(mLifecycleProvider))
                .subscribe(new ApiSubscriber<APIBean>() {
                    @Override
                    public void onNext(APIBean apiBean) {
                        handleSuccess(apiBean);
                    }

                    public void handleSuccess(APIBean apiBean) {
                        ToastUtil.showToast("重发验证码成功");
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        hideDialog();
                    }
                });
    }

    /**
     * 提交新的手机号
     */
    private void submitNewMobile() {
       showDialog("加载中...",true);
        // Leading and trailing spaces are removed; no local check is made, so an empty code is
        // sent as is.
        final String smsCode = et_sms_verify.getText().toString().trim();
        ApiServiceFactory.defaultService().changeMobile(mobile, smsCode)
                .compose(ApiServiceFactory.bindLifecycle(mLifecycleProvider))
                .subscribe(new ApiSubscriber<ObjBean<LoginNewBean>>() {
                    @Override
                    public void onNext(ObjBean<LoginNewBean> loginNewBeanObjBean) {
                        handleSuccess(loginNewBeanObjBean);
                    }

                    public void handleSuccess(ObjBean<LoginNewBean> loginNewBeanObjBean) {
                        ToastUtil.showToast("更换手机号成功");
                       // The new number is stored under the user field key
                       // binding_thread_login_key_icons.
                       SpHelper.saveUserField(mContext, "binding_thread_login_key_icons",mobile);
                        // The response carries a new token, which replaces the current one through
                        // LoginManager.
                        String accessToken = loginNewBeanObjBean.getData().getToken();
                        LoginManager.getInstance().updateToken(accessToken);
                        // VerifyIdentityActivity finishes on this event, so the earlier identity
                        // step closes along with this screen.
                        EventBus.getDefault().post(new MobileChangedEvent());
                        finish();
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        hideDialog();
                    }
                });
    }

}
