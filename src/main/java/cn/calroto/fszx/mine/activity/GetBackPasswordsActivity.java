/*
 * Lets a user reset a password: they enter a phone number, request a verification code, type a new
 * password and submit it through loginByPassword, whose result goes to the inherited handleLogin.
 * Three text watchers keep per-field flags (phoneValid, verifyCodeValid and the *Empty flags) up
 * to date and re-derive the finish button background and the code button's enabled state from
 * them. The area code popup and the global config set areaPrefix, which chooses the phone
 * validation rule and is prepended to every number sent to the server. After a code is sent, a
 * Timer posts one tick per second to a main-thread Handler that counts down from 60; while the
 * count is above zero, the watchers leave the code button alone.
 */
package cn.calroto.fszx.mine.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calroto.fszx.R;
import cn.calroto.fszx.event2.CountryCodeSelectedEvent;
import cn.calroto.fszx.common.manager.ConfigManager;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.common.network.api.callback.ConfigSubscriber;
import cn.calroto.fszx.common.network.api.bean.APIBean;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.mine.adapter.CountryCodeAdapter;
import cn.calroto.fszx.mine.api.LoginNewBean;
import cn.calroto.fszx.model.GlobalConfigBean;
import cn.calroto.fszx.ui.view.OverlayPopupWindow;
import cn.calroto.fszx.util.Analytics;
import cn.calroto.fszx.util.NetworkUtils;
import cn.calroto.fszx.util.SpHelper;
import cn.calroto.fszx.util.StatusBarUtil;
import cn.calroto.fszx.util.StringUtils;
import cn.calroto.fszx.util.ToastUtil;
import cn.calroto.fszx.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen for recovering a password by phone verification; the login result handling comes from
 * LoginResultActivity.
 */
public class GetBackPasswordsActivity extends LoginResultActivity {
    @BindView(R.id.iv_delete_phone_number) ImageView iv_delete_phone_number;
    @BindView(R.id.et_enter_phone_number) EditText et_enter_phone_number;
    @BindView(R.id.iv_delete_verify_code) ImageView iv_delete_verify_code;
    @BindView(R.id.et_enter_verify_code) EditText et_enter_verify_code;
    @BindView(R.id.iv_delete_passwords) ImageView iv_delete_passwords;
    @BindView(R.id.et_enter_login_passwords) EditText et_enter_login_passwords;
    @BindView(R.id.tv_area_code) TextView tv_area_code;
    @BindView(R.id.chk_passwords_hide_or_show) CheckBox chk_passwords_hide_or_show;
    @BindView(R.id.tv_finish) TextView tv_finish;
    @BindView(R.id.tv_obtain_verify_code) TextView tv_obtain_verify_code;
    @BindView(R.id.ll_area_code) LinearLayout ll_area_code;
    /**
     * phoneValid holds when the prefix is empty and the number is 1 followed by exactly ten
     * digits, or when the prefix is non-empty and the number is non-empty.
     */
    boolean phoneValid, verifyCodeValid;
    RecyclerView countryRecycler;
    /**
     * When set, showAreaCode closes the popup right after opening it and clears the flag.
     */
    boolean dismissPending;
    CountryCodeAdapter countryCodeAdapter;
    /**
     * Adapter position and pixel offset of the top visible row, kept across popup openings so a
     * reopened list returns to where the user left it.
     */
    int scrollPosition, scrollOffset;
    List<GlobalConfigBean.AreaBean> areaList = new ArrayList<>();
    /**
     * showObtainText stays true until the first code request succeeds; until then, the validity
     * updates reset the button caption.
     */
    boolean showObtainText = true, phoneEmpty = true, verifyCodeEmpty = true, passwordEmpty = true;
    /**
     * areaPrefix starts empty, so the domestic 11-digit rule applies until the config or the popup
     * supplies a prefix.
     */
    String phoneNumber, fullPhoneNumber, loginPassword, verifyCode, password, areaPrefix = "";
    /**
     * Index of the chosen area, handed to the adapter so the previous choice shows as selected.
     */
    int areaIndex = 0;
    private OverlayPopupWindow countryPopup;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_back_passwords);
        initView();
    }

    private void initView() {
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.transparent);
        requestAreaCodes();
        tv_obtain_verify_code.setEnabled(false);

        // Prefills the saved mobile number unless it is empty or begins with "0". The watchers are
        // attached only after this block, so setText triggers none of them; the flags and the
        // button state are therefore set by hand, and the number is taken as valid without the
        // regex check.
        if (!StringUtils.isEmpty(SpHelper.getString(mContext, "SP_LOGIN_MOBILE", null)) && !SpHelper.getString(
                mContext, "SP_LOGIN_MOBILE", null).startsWith("0")) {
            et_enter_phone_number.setText(SpHelper.getString(mContext, "SP_LOGIN_MOBILE", null));
            phoneNumber = et_enter_phone_number.getText().toString().trim();
            phoneValid = true;
            phoneEmpty = false;
            tv_obtain_verify_code.setTextColor(phoneValid ? Color.rgb(0xff, 0x85, 0x33) : Color.rgb(0xdb, 0xdb, 0xdb));
            tv_obtain_verify_code.setEnabled(phoneValid);
        }

        et_enter_phone_number.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override public void afterTextChanged(Editable s) {
                phoneNumber = et_enter_phone_number.getText().toString().trim();
                phoneEmpty = phoneNumber.equals("");
                iv_delete_phone_number.setVisibility(phoneEmpty ? View.GONE : View.VISIBLE);
                // Pattern.matches must match the whole string. With an empty prefix, "13800000000"
                // passes (1 plus ten digits), while "1380000000" (ten digits) or any twelve-digit
                // number fails.
                boolean domestic =
                        !phoneEmpty && areaPrefix.equals("") && Pattern.matches("^1[\\d]{10}", phoneNumber);
                // With any prefix set, every non-empty number counts as valid and no length is
                // checked.
                boolean abroad = !phoneEmpty && !areaPrefix.equals("");
                phoneValid = (domestic || abroad);
                if (showObtainText) tv_obtain_verify_code.setText("获取验证码");
                // During a countdown, updateObtainButton owns the button's color and enabled
                // state, so typing cannot re-enable it early.
                if (countdown <= 0) {
                    tv_obtain_verify_code.setTextColor(phoneValid ? Color.rgb(0xff, 0x85, 0x33) : Color.rgb(0xdb, 0xdb, 0xdb));
                    tv_obtain_verify_code.setEnabled(phoneValid);
                }
                // Only the look of the finish button follows the flags; it stays clickable, and
                // login() repeats the checks.
                tv_finish.setBackground(phoneValid && !passwordEmpty && verifyCodeValid ? getResources().getDrawable(
                        R.drawable.btn_bg) : getResources().getDrawable(R.drawable.login));
            }
        });
        et_enter_phone_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View v, boolean hasFocus) {
                // The clear icon shows only while the field has focus and holds text.
                boolean gone = phoneEmpty || !hasFocus;
                iv_delete_phone_number.setVisibility(gone ? View.GONE : View.VISIBLE);
            }
        });
        et_enter_verify_code.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override public void afterTextChanged(Editable s) {
                verifyCode = et_enter_verify_code.getText().toString().trim();
                verifyCodeEmpty = verifyCode.equals("");
                // Any code of four or more characters counts as valid, e.g. "123" fails and "1234"
                // passes.
                verifyCodeValid = verifyCode.length() >= 4;
                iv_delete_verify_code.setVisibility(verifyCodeEmpty ? View.GONE : View.VISIBLE);
                tv_finish.setBackground(phoneValid && !passwordEmpty && verifyCodeValid ? getResources().getDrawable(
                        R.drawable.btn_bg) : getResources().getDrawable(R.drawable.login));
            }
        });
        et_enter_verify_code.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View v, boolean hasFocus) {
                boolean gone = verifyCodeEmpty || !hasFocus;
                iv_delete_verify_code.setVisibility(gone ? View.GONE : View.VISIBLE);
            }
        });

        et_enter_login_passwords.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override public void afterTextChanged(Editable s) {
                // The password is not trimmed, so spaces count toward the 6 to 18 length check in
                // login().
                loginPassword = et_enter_login_passwords.getText().toString();
                passwordEmpty = loginPassword.equals("");
                iv_delete_passwords.setVisibility(passwordEmpty ? View.GONE : View.VISIBLE);
                chk_passwords_hide_or_show.setVisibility(passwordEmpty ? View.GONE : View.VISIBLE);
                tv_finish.setBackground(phoneValid && !passwordEmpty && verifyCodeValid ? getResources().getDrawable(
                        R.drawable.btn_bg) : getResources().getDrawable(R.drawable.login));
            }
        });
        et_enter_login_passwords.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View v, boolean hasFocus) {
                boolean gone = passwordEmpty || !hasFocus;
                iv_delete_passwords.setVisibility(gone ? View.GONE : View.VISIBLE);
                chk_passwords_hide_or_show.setVisibility(gone ? View.GONE : View.VISIBLE);
            }
        });
    }

    private void requestAreaCodes() {
        // The config arrives asynchronously and replaces areaList; its first entry becomes the
        // default code and prefix. A null or empty list leaves the earlier prefix and label
        // unchanged.
        ConfigManager.getGlobalConfig().subscribe(new ConfigSubscriber<GlobalConfigBean>() {
            @Override public void handleConfig(GlobalConfigBean config) {
                areaList = config.getArea();
                if (areaList != null && areaList.size() > 0) {
                    tv_area_code.setText(areaList.get(0).getCode());
                    areaPrefix = areaList.get(0).getPrefix();
                }
            }
        });
    }

    @OnClick(R.id.ll_area_code) public void showAreaCode() {
        // A new adapter and popup are built on each open, so selection state lives only in
        // areaIndex and areaPrefix between openings.
        countryCodeAdapter = new CountryCodeAdapter(mContext, areaList, areaIndex);
        View countryView = View.inflate(mContext, R.layout.pop_country_area, null);
        countryPopup = new OverlayPopupWindow(mContext, countryView);
        countryPopup.showAtBottom(this);

        countryRecycler = (RecyclerView) countryView.findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        countryRecycler.setLayoutManager(manager);
        countryRecycler.setAdapter(countryCodeAdapter);
        // Saves the scroll position on every scroll state change, so the last resting position is
        // what the next open restores.
        countryRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (recyclerView.getLayoutManager() != null) {
                    saveScrollPosition();
                }
            }
        });
        // Restoring after the adapter is set means the list opens at the saved row instead of at
        // the top.
        restoreScrollPosition();

        if (dismissPending) {
            dismissPending = false;
            countryPopup.dismiss();
        }

        // Closing the popup, whether by the back action or by a CountryCodeSelectedEvent, applies
        // any selection. Phone validity is then recomputed, because a prefix change can flip it:
        // going from a prefixed area to an empty prefix makes "12345" invalid.
        countryPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override public void onDismiss() {
                if (countryCodeAdapter.getSelectedArea() != null) {
                    String country = countryCodeAdapter.getSelectedArea().getCode();
                    tv_area_code.setText(country);
                    areaPrefix = countryCodeAdapter.getSelectedArea().getPrefix();
                    areaIndex = countryCodeAdapter.getSelectedArea().getI();
                }
                // phoneEmpty starts true, so phoneNumber, which may still be null, is never read
                // before the user has typed.
                boolean domestic = !phoneEmpty && areaPrefix.equals("") && Pattern.matches("^1[\\d]{10}", phoneNumber);
                boolean abroad = !phoneEmpty && !areaPrefix.equals("");
                phoneValid = (domestic || abroad);
                if (showObtainText) tv_obtain_verify_code.setText("获取验证码");
                if (countdown <= 0) {
                    tv_obtain_verify_code.setTextColor(phoneValid ? Color.rgb(0xff, 0x85,
                            0x33) : Color.rgb(0xdb, 0xdb, 0xdb));
                    tv_obtain_verify_code.setEnabled(phoneValid);
                }
                tv_finish.setBackground(phoneValid && !passwordEmpty && verifyCodeValid ? getResources().getDrawable(
                        R.drawable.btn_bg) : getResources().getDrawable(R.drawable.login));
            }
        });
    }

    /**
     * getTop() of the first attached child may be negative when that row is partly scrolled off;
     * storing it with the position lets scrollToPositionWithOffset bring back the exact pixel
     * offset.
     */
    private void saveScrollPosition() {
        LinearLayoutManager manager = (LinearLayoutManager) countryRecycler.getLayoutManager();
        View topView = manager.getChildAt(0);
        if (topView != null) {
            scrollOffset = topView.getTop();
            scrollPosition = manager.getPosition(topView);
        }
    }

    private void restoreScrollPosition() {
        // scrollPosition starts at 0, so on the first open this scrolls to the first row with no
        // offset.
        if (countryRecycler.getLayoutManager() != null && scrollPosition >= 0) {
            ((LinearLayoutManager) countryRecycler.getLayoutManager()).scrollToPositionWithOffset(scrollPosition, scrollOffset);

        }
    }

    /**
     * Sends a code to the prefixed number; the network check runs first so no dialog appears when
     * offline.
     */
    @OnClick(R.id.tv_obtain_verify_code) public void toObtainVerifyCode() {
        if (!NetworkUtils.isConnected(mContext)) {
            ToastUtil.show("信号不好，无法发送验证码，请稍后再试");
            return;
        }
        showDialog("加载中...", true);
        fullPhoneNumber = et_enter_phone_number.getText().toString().trim();
        // The prefix is joined to the number directly with no separator, e.g. prefix P and number
        // N give PN.
        fullPhoneNumber = areaPrefix + fullPhoneNumber;

        ApiServiceFactory.defaultService()
                .sendVerifyCode(fullPhoneNumber)
                .compose(ApiServiceFactory.bindLifecycle(mLifecycleProvider))
                .subscribe(new ApiSubscriber<APIBean>() {
                    @Override public void onNext(APIBean apiBean) {
                        ToastUtil.show("发送验证码成功");
                        // After the first success, the watchers stop overwriting the countdown
                        // caption.
                        showObtainText = false;
                        startCountdown();
                    }

                    @Override public void onFinished() {
                        super.onFinished();
                        // Closes the loading dialog opened before the request.
                        hideDialog();
                    }
                });
    }

    // 倒计时
    private int countdown = 0;
    private Timer countdownTimer = null;
    TimerTask countdownTask = null;

    /**
     * Created on the main thread during construction, so the Timer's background ticks are handled
     * on the UI thread, where the button can be changed.
     */
    Handler handler = new Handler() {
        @Override public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Each tick lowers the count by one: 60, 59 and so on; at 0, stopCountdown runs
                // instead of a caption update.
                countdown--;
                if (countdown == 0) {
                    stopCountdown();
                } else {
                    updateObtainButton();
                }
            }
            super.handleMessage(msg);
        }
    };

    private void startCountdown() {
        // The button shows 60 at once; the first tick comes one second later, and one follows each
        // second after that.
        countdown = 60;
        updateObtainButton();
        countdownTimer = new Timer();
        countdownTask = new TimerTask() {
            @Override public void run() {
                handler.sendEmptyMessage(1);
            }
        };
        countdownTimer.schedule(countdownTask, 1000, 1000);
    }

    /**
     * Nulling both references makes repeated calls harmless, for example onDestroy after the
     * countdown has already run out.
     */
    private void stopCountdown() {
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        // Resetting the count to zero here lets the watchers drive the button again.
        countdown = 0;
        updateObtainButton();
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled first so no new ticks are queued; then pending ticks are removed
        // so none reaches the views after destruction.
        stopCountdown();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void updateObtainButton() {
        if (countdown > 0) {
            // Shows the seconds left in the caption and keeps the button gray and disabled.
            tv_obtain_verify_code.setText("重发(" + String.format("%d", countdown) + ")");
            tv_obtain_verify_code.setTextColor(Color.rgb(0xdb, 0xdb, 0xdb));
            tv_obtain_verify_code.setEnabled(false);
        } else {
            // Once the count ends, the caption switches to the resend wording and the button is
            // enabled only if the current number is valid.
            tv_obtain_verify_code.setText("重发验证码");
            tv_obtain_verify_code.setTextColor(phoneValid ? Color.rgb(0xff, 0x85, 0x33) : Color.rgb(0xdb, 0xdb, 0xdb));
            tv_obtain_verify_code.setEnabled(phoneValid);
        }
    }

    @OnClick(R.id.chk_passwords_hide_or_show) public void onHideOrShow() {
        if (chk_passwords_hide_or_show.isChecked()) {
            et_enter_login_passwords.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            // Changing the input type moves the cursor, so it is put back at the end of the text
            // in both branches.
            et_enter_login_passwords.setSelection(et_enter_login_passwords.getText().length());
        } else {
            et_enter_login_passwords.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            et_enter_login_passwords.setSelection(et_enter_login_passwords.getText().length());
        }
    }

    @OnClick(R.id.title_back_rl) public void onBack() {
        ViewUtil.hideKeyboard(getWindow().getDecorView());
        onBackPressed();
    }

    @OnClick(R.id.iv_delete_phone_number) public void deletePhoneNumber() {
        et_enter_phone_number.setText("");
    }

    @OnClick(R.id.iv_delete_verify_code) public void deleteVerifyCode() {
        et_enter_verify_code.setText("");
    }

    @OnClick(R.id.iv_delete_passwords) public void deletePasswords() {
        et_enter_login_passwords.setText("");
    }

    @OnClick(R.id.tv_finish) public void onFinish() {
        login();
    }

    /**
     * Checks run in order: phone empty, phone invalid, code empty, code short, password empty,
     * length, Chinese characters. The first failure shows a toast, focuses the field where it
     * applies and stops.
     */
    private void login() {
        fullPhoneNumber = et_enter_phone_number.getText().toString().trim();
        if (fullPhoneNumber.length() <= 0) {
            et_enter_phone_number.requestFocus();
            ToastUtil.show("手机号不能为空");
            return;
        }
        if (!phoneValid) {
            et_enter_phone_number.requestFocus();
            ToastUtil.show("您输入的手机号有误，请重新输入");
            return;
        }
        if (verifyCodeEmpty) {
            et_enter_verify_code.requestFocus();
            ToastUtil.show("验证码不能为空");
            return;
        }
        if (!verifyCodeValid) {
            et_enter_verify_code.requestFocus();
            ToastUtil.show("验证码至少为四位");
            return;
        }
        password = et_enter_login_passwords.getText().toString();
        if (password.length() <= 0) {
            et_enter_login_passwords.requestFocus();
            ToastUtil.show("密码不能为空");
            return;
        }
        // Accepts 6 to 18 characters inclusive: 5 is rejected and 18 is accepted.
        if (password.length() < 6 || password.length() > 18) {
            et_enter_login_passwords.requestFocus();
            ToastUtil.show("请输入6~18位密码");
            return;
        }
        if (!StringUtils.isNoChinese(password)) {
            ToastUtil.show("密码不能有中文");
            return;
        }

        // The prefix is added only after validation, since the checks above use the bare number.
        fullPhoneNumber = areaPrefix + fullPhoneNumber;
        // Disabled while the request runs to block double submission.
        tv_finish.setEnabled(false);
        showDialog("加载中...", true, tv_finish);
        ApiServiceFactory.defaultService()
                .loginByPassword(fullPhoneNumber, password, verifyCode)
                .compose(ApiServiceFactory.bindLifecycle(mLifecycleProvider))
                .subscribe(new ApiSubscriber<ObjBean<LoginNewBean>>() {
                    @Override public void onNext(ObjBean<LoginNewBean> loginNewBeanObjBean) {
                        // handleLogin from the parent class consumes the login result; the
                        // analytics event is recorded after it.
                        handleLogin(loginNewBeanObjBean);
                        Analytics.trackEvent("登录-密码登录-找回密码");
                    }

                    @Override public void onFinished() {
                        super.onFinished();
                        hideDialog();
                    }
                });
    }

    // subscribe events

    @Subscribe(threadMode = ThreadMode.MAIN) public void onEvent(CountryCodeSelectedEvent event) {
        // The adapter's selection event closes the popup, which runs the dismiss listener that
        // applies the chosen area.
        countryPopup.dismiss();
    }
}
