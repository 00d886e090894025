/*
 * Finishes the phone login. It takes the already prefixed number and the third-party account
 * fields from the intent, checks the typed code, calls mobileLogin and passes the response to
 * handleLoginResult and trackLoginSuccess. A 60-second resend countdown starts on open and again
 * after each successful resend. A Timer ticks once a second off the main thread and posts message
 * 1 to handler, which decrements countdown on the main thread and stops the timer at zero. The
 * resend label stays disabled while counting, so a new Timer normally follows a stopCountdown.
 */
package cn.calroto.fszx.mine.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.APIBean;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.common.network.api.callback.ErrorDispatcher;
import cn.calroto.fszx.mine.api.LoginNewBean;
import cn.calroto.fszx.util.NetworkUtils;
import cn.calroto.fszx.util.StatusBarUtil;
import cn.calroto.fszx.util.ToastUtil;
import cn.calroto.fszx.util.ViewUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @explain ：输入验证码界面
 */
public class EnterVerifyCodeActivity extends LoginResultActivity {

    @BindView(R.id.tv_obtain_verify_code) TextView tv_obtain_verify_code; // 重发验证码按钮和说明
    @BindView(R.id.et_enter_verify_code) EditText et_enter_verify_code; // 验证码输入框
    @BindView(R.id.iv_delete_verify_code) ImageView iv_delete_verify_code; // 清空验证码输入框
    @BindView(R.id.tv_finish) TextView tv_finish; // 完成按钮

    /**
     * Already carries the area prefix added on the previous screen, and is sent as-is on both
     * resend and login.
     */
    String mobile; // 前一个输入的手机号
    String openId; // 微信第三方账号openId
    String nickName; // 微信第三方账号呢称
    String avatarUrl; // 微信第三方账号头像url
    String unionId; // 微信第三方账号unionId
    String verifyCode; // 输入的验证码
    boolean verifyEmpty = true; // 输入框是否为空
    /**
     * There is no upper bound: "123" fails, while "1234" and "123456" pass.
     */
    boolean verifyLengthOk; // 验证码是否满4位

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_verify_code);
        init();
    }

    private void init() {
        ButterKnife.bind(this);

        StatusBarUtil.setTranslucent(this);
        StatusBarUtil.setColor(this, R.color.transparent);

        readIntentExtras();
        // Runs after ButterKnife.bind because refreshCountdownText writes to
        // tv_obtain_verify_code.
        startCountdown();
        et_enter_verify_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void afterTextChanged(Editable editable) {
                verifyCode = et_enter_verify_code.getText().toString().trim();
                verifyEmpty = verifyCode.equals("");
                verifyLengthOk = verifyCode.length()>=4;
                iv_delete_verify_code.setVisibility(verifyEmpty? View.GONE:View.VISIBLE);
                // The finish button's look depends only on emptiness, so a 1–3 character code
                // still looks active and is rejected in onFinish.
                tv_finish.setBackground(verifyEmpty? getResources().getDrawable(R.drawable.login):getResources().getDrawable(R.drawable.btn_bg));
            }
        });

    }

    private void readIntentExtras() {
        mobile = getIntent().getStringExtra("mobile");
        openId = getIntent().getStringExtra("open_id");
        nickName = getIntent().getStringExtra("nick_name");
        avatarUrl = getIntent().getStringExtra("avatar_url");
        unionId = getIntent().getStringExtra("union_id");
    }

    /**
     * @explain：重发验证码，成功后重新开始60秒倒计时，倒计时期间不可点击
     */
    @OnClick(R.id.tv_obtain_verify_code)
    public void sendVerifyCode() {
        // The connectivity check comes before any dialog is shown, so an offline tap only shows a
        // toast.
        if (!NetworkUtils.isConnected(mContext)){
            ToastUtil.show("信号不好，无法发送验证码，请稍后再试");
            return;
        }
        showDialog("加载中...", true);
        ApiServiceFactory.defaultService()
                .getVerifyCode(mobile)
                .compose(ApiServiceFactory.bindLifecycle(mLifecycleProvider))
                .subscribe(new ApiSubscriber<APIBean>(){
                    @Override
                    public void onNext(APIBean baseResponse) {
                        hideDialog();
                        ToastUtil.show("重发验证码成功");
                        startCountdown(); // 60秒再次点击无效
                    }

                    @Override
                    public void onErrorStart() {
                        super.onErrorStart();
                        hideDialog();
                    }
                });
    }

    private int countdown = 0; // 单位s
    private Timer timer = null; // 倒计时定时器
    TimerTask countdownTask = null; // 倒计时定时器任务

    private void startCountdown() { // 倒计时开始
        // Trace: the label reads 重发(60) immediately, the first tick comes after 1000 ms and each
        // later tick 1000 ms apart. The 60th tick, about 60 s in, brings countdown to 0 and
        // re-enables resend.
        countdown = 60; // 下面声明定时器，每1s执行一次任务,countdown减一以及更新提示信息
        refreshCountdownText();
        timer = new Timer();
        countdownTask = new TimerTask(){

            @Override
            public void run() {
                // run executes on the Timer's own thread, so it only posts message 1 and leaves
                // countdown and the views to the main-thread handler.
                handler.sendEmptyMessage(1);
            }
        };
        timer.schedule(countdownTask, 1000, 1000);
    }

    /**
     * Each reference is null-checked, cancelled and cleared, so a second call only refreshes the
     * label to its enabled state.
     */
    private void stopCountdown() { // 倒计时结束
        if(countdownTask!=null) {
            countdownTask.cancel();
            countdownTask = null;
        }
        if (timer!=null) {
            timer.cancel();
            timer = null;
        }
        countdown = 0;
        refreshCountdownText();
    }

    @Override
    protected void onDestroy() {
        // The timer is stopped before queued messages are removed, so no tick is posted after the
        // queue is cleared. Both steps happen before super.onDestroy.
        stopCountdown();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void refreshCountdownText() { // 更新提示信息
        // A positive countdown gives a grey, disabled label showing the seconds left; zero or less
        // gives an orange, enabled label.
        if(countdown>0) {
            tv_obtain_verify_code.setText("重发("+String.format("%d", countdown)+")");
            tv_obtain_verify_code.setTextColor(Color.rgb(219,219,219));
            tv_obtain_verify_code.setEnabled(false);
        } else {
            tv_obtain_verify_code.setText("重发验证码");
            tv_obtain_verify_code.setTextColor(Color.rgb(255,133,51));
            tv_obtain_verify_code.setEnabled(true);
        }
    }

    /**
     * Created in a field initializer, so it is bound to the looper of the thread that constructs
     * the activity, and each tick's decrement runs there.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 1) {
                countdown--;
                // The timer is stopped only when the decrement lands exactly on 0; any other value
                // just refreshes the label.
                if(countdown == 0) {
                    stopCountdown();
                } else {
                    refreshCountdownText();
                }
            }
            super.handleMessage(msg);
        }
    };

    @OnClick(R.id.iv_delete_verify_code)
    public void deleteVerifyCode() { // 输入框内容清空
        // Clearing the text fires afterTextChanged, which sets verifyEmpty back to true and hides
        // this icon.
        et_enter_verify_code.setText("");
    }

    @OnClick(R.id.title_back_rl)
    public void onBack(){ // 返回键
        ViewUtil.hideKeyboard(getWindow().getDecorView());
        onBackPressed();
    }

    @OnClick(R.id.tv_finish)
    public void onFinish(){ // 输入验证码界面的完成
        // Both flags come from the text watcher. verifyEmpty starts true, so tapping before typing
        // reports an empty code.
        if (verifyEmpty) {
            et_enter_verify_code.requestFocus();
            ToastUtil.show( "验证码不能为空");
            return;
        }
        if (!verifyLengthOk) {
            et_enter_verify_code.requestFocus();
            ToastUtil.show( "验证码至少为四位");
            return;
        }
        // The button is disabled and passed to showDialog before the login request starts.
        tv_finish.setEnabled(false);
        showDialog("加载中...", true, tv_finish);
        ApiServiceFactory.defaultService()
                .mobileLogin(mobile, verifyCode, "app",openId, unionId, nickName, avatarUrl)
                .compose(ApiServiceFactory.bindLifecycle(mLifecycleProvider))
                .subscribe(new ApiSubscriber<ObjBean<LoginNewBean>>(){
                    @Override
                    public void onNext(ObjBean<LoginNewBean> baseResponse) {
                        handleLoginResult(baseResponse, "绑定成功");
                        trackLoginSuccess(baseResponse, "微信登录");
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        hideDialog();
                    }

                    @Override
                    public void configureBuilder(ErrorDispatcher.DispatcherBuilder builder) {
                        // super.configureBuilder runs first, so the base registrations are in
                        // place before error code -3 gets its extra callback. That callback
                        // records the message together with the number via trackEvent.
                        super.configureBuilder(builder);
                        builder.putCallback(-3, new ErrorDispatcher.ErrorCallback() {
                            @Override
                            public void onError(int errCode, String msg) {
                                trackEvent(msg, mobile);
                            }
                        });
                    }
                });
    }
}
