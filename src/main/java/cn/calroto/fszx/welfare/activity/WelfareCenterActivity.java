/*
 * Runs the sign-in and welfare screen: it loads the user's sign state, streak, 15-day calendar,
 * gifts, exchange cities, points and an ad web page, and it handles signing, push toggling and
 * reward claims. `onCreate` binds the views and `initViews` attaches a presenter and calls
 * `signIn`. The presenter answers through the View2 callbacks: `updateItem` with a result code,
 * plus `showCalendar`, `showLoading` and `showMessage`. EventBus events for payments and welfare
 * actions, and a date-change broadcast receiver, trigger reloads. `onDestroy` removes pending
 * callbacks, unregisters listeners and detaches the presenter, so callbacks that check `presenter`
 * then do nothing.
 */
package cn.calroto.fszx.welfare.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseActivity2;
import cn.calroto.fszx.common.manager.RouteDispatcher;
import cn.calroto.fszx.common.network.api.APIHost;
import cn.calroto.fszx.common.webview.APIWebView;
import cn.calroto.fszx.common.webview.APIWebViewClient;
import cn.calroto.fszx.common.webview.WebViewSettingUtil;
import cn.calroto.fszx.home.activity.WebViewActivity;
import cn.calroto.fszx.model.PayEvent;
import cn.calroto.fszx.util.Analytics;
import cn.calroto.fszx.util.DialogUtil;
import cn.calroto.fszx.util.LogUtil;
import cn.calroto.fszx.util.ToastUtil;
import cn.calroto.fszx.welfare.adapter.GiftRewardAdapter;
import cn.calroto.fszx.welfare.adapter.SignCalendarAdapter;
import cn.calroto.fszx.welfare.adapter.SignCityAdapter;
import cn.calroto.fszx.welfare.bean.CalendarBean;
import cn.calroto.fszx.welfare.bean.SignCityBean;
import cn.calroto.fszx.welfare.bean.SignResultBean;
import cn.calroto.fszx.welfare.bean.WelfareBean;
import cn.calroto.fszx.welfare.bean.WelfareEvent;
import cn.calroto.fszx.welfare.contract.WelfareContract;
import cn.calroto.fszx.welfare.dialog.GuideDialog;
import cn.calroto.fszx.welfare.presenter.SignInPresenterImpl;
import cn.calroto.fszx.welfare.receiver.DateChangedReceiver;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import cn.calroto.fszx.util.LoginUtil;

/**
 * 签到主页
 */
public class WelfareCenterActivity extends BaseActivity2 implements WelfareContract.View2 {

    @BindView(R.id.iv_sign_done)
    ImageView iv_sign_done;
    //签到
    @BindView(R.id.tv_sign_days)
    TextView tv_sign_days;
    @BindView(R.id.rv_calendar)
    RecyclerView rv_calendar;
    //现在签到
    @BindView(R.id.btn_sign)
    TextView btnSign;
    //连续签到
    @BindView(R.id.tv_gift_left_days)
    TextView tv_gift_left_days;
    //礼物item
    @BindView(R.id.rv_welfare_gift)
    RecyclerView rv_welfare_gift;
    @BindView(R.id.iv_sign_gift_end)
    ImageView iv_sign_gift_end;
    //签到引导
    @BindView(R.id.rv_sign_cities)
    RecyclerView rv_sign_cities;
    //签到x积分
    @BindView(R.id.tv_sign_gift_points)
    TextView tv_sign_gift_points;
    @BindView(R.id.v_sign_l_l)
    View v_sign_l_l;

    @BindView(R.id.v_sign_l_r)
    View v_sign_l_r;
    //签到规则
    @BindView(R.id.tv_sign_rule)
    TextView tv_sign_rule;
    //我的积分
    @BindView(R.id.tv_my_points)
    TextView tv_my_points;

    @BindView(R.id.cl_content)
    View cl_content;

    @BindView(R.id.refresh)
    View refreshView;
    @BindView(R.id.loading)
    View loadingView;
    @BindView(R.id.cb_sign_prompt)
    CheckBox cbSignPrompt;
    @BindView(R.id.tv_points_mall)
    TextView tv_points_mall;

    /**
     * Cleared by `onClickSign` before each sign attempt; `showLoading` treats null as a request to
     * reload instead of offering the replenish dialog for this date.
     */
    private String pendingSignDate;
    /**
     * 日期切换标志
     */
    private boolean refreshOnDateChange; //是否显示通知

    /**
     * Registered for ACTION_DATE_CHANGED in `onCreate` and unregistered in `onDestroy`.
     */
    private DateChangedReceiver dateChangedReceiver = new DateChangedReceiver();
    @BindView(R.id.webView)
    protected APIWebView mWebView;

    /**
     * Latest data from a code 0 load; it is null until then, so `onClickSign` returns early and
     * `updateItem` code 3 would throw NullPointerException before the first load.
     */
    private WelfareBean welfare;
    private WelfareContract.Presenter presenter;
    private GiftRewardAdapter giftAdapter;

    //支付成功后延时检查签到状态
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (presenter != null) {
                presenter.checkSignState();
            }
        }
    };

    /**
     * 显示我的积分
     */
    private void setPointsText(String text) {
        tv_my_points.setText(text);
        // Vertical gradient from y=0 to the text size; CLAMP extends the end colour below that,
        // and because the shader sits on the paint it colours all text drawn by this view.
        Shader dlhShader = new LinearGradient(0, 0, 0, tv_my_points.getPaint().getTextSize(),
                Color.parseColor("#ff6256"), Color.parseColor("#fc9153"), Shader.TileMode.CLAMP);
        tv_my_points.getPaint().setShader(dlhShader);
    }

    /**
     * 在城市签到引导显示城市
     */
    private void showSignCities(final List<SignCityBean> cities) {
        // An empty list hides the row but still falls through to install an adapter; only null
        // returns early.
        if (cities == null || cities.isEmpty()) {
            rv_sign_cities.setVisibility(View.GONE);
        } else {
            rv_sign_cities.setVisibility(View.VISIBLE);
        }
        if (cities == null) {
            return;
        }
        // More than three cities scroll in one horizontal row; three or fewer sit in a 3-column
        // grid, so two cities fill two of three cells.
        if (cities.size() > 3) {
            rv_sign_cities.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        } else {
            rv_sign_cities.setLayoutManager(new GridLayoutManager(this, 3));
        }
        SignCityAdapter adapter = new SignCityAdapter(cities);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // `cities` is the same list given to the adapter, so `position` indexes it
                // directly.
                String url = cities.get(position).getUrl();
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                // Any URL containing "http" anywhere opens in the in-app web view; other strings
                // go to the app router, and empty URLs are ignored.
                if (url.contains("http")) {
                    WebViewActivity.start(WelfareCenterActivity.this, url);
                } else {
                    RouteDispatcher.routeUrl(WelfareCenterActivity.this, url);
                }
            }
        });
        rv_sign_cities.setAdapter(adapter);
    }

    @OnClick(R.id.tv_sign_rule)
    void onSignRule() {
        Analytics.trackEvent("签到-积分规则");
        // Rule text is fixed in the client and shown in a one-button dialog.
        new MaterialDialog.Builder(mContext).positiveText("确定").content("· 签到获得1积分\n" +
                "· 分享签到金句再送2积分（仅限朋友圈）\n" +
                "· 连续签到15天再获15积分\n").build().show();
    }

    @OnClick(R.id.tv_points_mall)
    void toMall() {
        Analytics.trackEvent("签到-法商商城");
        String webPath = "/front/mall/goods";
        // Mall page address is the current API host plus a fixed path.
        String weebUrl = APIHost.host + webPath;
        WebViewActivity.start(mContext, "商城", weebUrl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welfare_center);
        mBinder = ButterKnife.bind(this);
        initCustomTitleBar();
        initToolBar();
        initViews(savedInstanceState);
        // Registered after the views are bound and the presenter exists, so events arriving from
        // now on find initialised fields.
        EventBus.getDefault().register(this);
        //注册日期改变广播
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        registerReceiver(dateChangedReceiver, filter);
    }

    @Override
    public void initViews(Bundle savedInstances) {
        super.initViews(savedInstances);
        // Presenter is attached before `signIn` so its callbacks have a view; loading stays
        // visible until `updateItem` code 0 or `showMessage`.
        presenter = new SignInPresenterImpl();
        presenter.attachView(this);
        loadingView.setVisibility(View.VISIBLE);
        cl_content.setVisibility(View.GONE);
        presenter.signIn();
        setTitle(R.string.welfare_center);
        // Calendar cells are laid out 14 per row and gift rewards 4 per row.
        rv_calendar.setLayoutManager(new GridLayoutManager(this, 14));
        rv_welfare_gift.setLayoutManager(new GridLayoutManager(this, 4));
        mWebView.setWebViewClient(new APIWebViewClient(mWebView, false));

        mWebView.setTag(R.id.zg_name, "福利中心-完善信息-分享");
        // Web view client and bridge are set up here, before `bindWelfare` or `onStart` call
        // `loadSignAdPage`.
        WebViewSettingUtil.initBridge(mWebView);
    }

    @OnClick(R.id.push_layout)
    void onPushLayoutClick() {
        // The checkbox holds the current push setting: checked asks to turn push off (0),
        // unchecked asks to turn it on (1) only if system notifications are enabled, else the
        // settings dialog opens. The box itself changes only in `updateItem` code 3 from the
        // server reply.
        if (cbSignPrompt.isChecked()) {
            if (presenter != null) {
                presenter.claimReward(0);//关闭push
            }
        } else {
            if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                if (presenter != null) {
                    presenter.claimReward(1);//打开push
                }
            } else {
                DialogUtil.showPushSettingDialog(this);
            }
        }
    }

    @OnClick(R.id.refresh)
    void onRefreshClick() {
        // Retry path: it swaps the retry view for loading, and `showMessage` swaps back if the
        // load fails again.
        refreshView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        if (presenter != null) {
            presenter.signIn();
        }
    }

    @Override
    public void updateItem(Object data, int code) {
        // Codes: 0 is a loaded WelfareBean, 1 and 5 a SignResultBean, 2 a reward id, 3 push state
        // as JSON text, 4 replenish success; `data` is cast per code, so a mismatched type throws
        // ClassCastException.
        switch (code) {
            case 0:
                cl_content.setVisibility(View.VISIBLE);
                // Toast only when this load was triggered from `showLoading`, then the flag
                // resets.
                if (this.refreshOnDateChange) {
                    this.refreshOnDateChange = false;
                    ToastUtil.showToast(getString(R.string.sign_date_changed));
                }
                bindWelfare((WelfareBean) data);
                loadingView.setVisibility(View.GONE);
                break;
            case 1:
            case 5:
                onSignResult((SignResultBean) data);
                break;
            case 2:
                // Unboxing means a null `data` throws NullPointerException here.
                markRewardReceived(((Integer) data));
                break;
            case 4:
                ToastUtil.showTip(getString(R.string.replenish_result_success));
                break;
            case 3:
                try {
                    JSONObject json = new JSONObject(data.toString());
                    // Nonzero `is_sign_push` means on; the cached bean is updated so later binds
                    // keep it.
                    this.welfare.is_sign_push = json.getInt("is_sign_push");
                    cbSignPrompt.setChecked(this.welfare.is_sign_push != 0);

                    if (cbSignPrompt.isChecked()) {
                        ToastUtil.showToast(getString(R.string.open_push_success));
                    } else {
                        ToastUtil.showToast(getString(R.string.close_push_success));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 领取积分成功，修改本地显示数据
     */
    private void markRewardReceived(int id) {
        // `count` tracks the adapter position, since it advances in step with the `getData` order.
        int count = 0;
        // Without an adapter there is no row to update, so only the success toast is shown.
        if (giftAdapter == null) {
            ToastUtil.showToast(getString(R.string.get_success));
            return;
        }
        for (WelfareBean.Reward reward : giftAdapter.getData()) {
            if (reward.reward_id == id) {
                // Value 2 marks the reward as received and only that row is redrawn; if no reward
                // matches the id, nothing happens and no toast appears.
                reward.is_receive = 2;
                //此处不用重新刷，直接刷新item UI
                giftAdapter.notifyItemChanged(count);
                ToastUtil.showToast(getString(R.string.get_success));
                return;
            }
            count++;
        }
    }

    private void onSignResult(final SignResultBean bean) {
        // Reloads the page after a sign result and opens the result screen only when a bean came
        // back.
        if (presenter != null) {
            presenter.signIn();
        }
        if (bean != null) {
            SignedV2Activity.start(this, bean);
        }
    }

    private void bindWelfare(final WelfareBean welfare) {
        this.welfare = welfare;
        LogUtil.logWarn(TAG, "WelfareBean:" + welfare.is_sign);
        // Days left to the 15-day gift is 15 minus the streak, e.g. a streak of 10 shows 5; it is
        // not clamped, so 16 would show -1.
        tv_gift_left_days.setText(getString(R.string.gift_left_days, 15 - welfare.continuity_num));
        final String sign = getString(R.string.sign_days, welfare.continuity_num);
        SpannableString spannableString = new SpannableString(sign);
        AbsoluteSizeSpan weightSpan = new AbsoluteSizeSpan(25, true);
        // Both spans run from index 5 to the last character exclusive, so they cover the number
        // only if the formatted text has five characters before the number and one after it; text
        // shorter than six characters makes `setSpan` throw.
        spannableString.setSpan(weightSpan, 5, sign.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#fc9153"));
        spannableString.setSpan(colorSpan, 5, sign.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_sign_days.setText(spannableString);
        if (welfare.is_sign) {
            iv_sign_done.setVisibility(View.VISIBLE);
            btnSign.setText(R.string.signed_today);
        } else {
            iv_sign_done.setVisibility(View.GONE);
            btnSign.setText(R.string.sign_now);
        }
        // Checkbox mirrors the server push flag on every load.
        this.cbSignPrompt.setChecked(this.welfare.is_sign_push != 0);

        loadSignAdPage();
        // Splits on a literal dot (escaped for the regex), e.g. "123.50" shows "123"; a value with
        // no dot shows as is, and a null value throws.
        setPointsText(welfare.points.split("\\.")[0]);//截取“.”左边的数值
        showSignCities(welfare.point_exchange);
    }

    @OnClick(R.id.tv_refresh)
    void refresh() {
        if (presenter != null) {
            presenter.signIn();
        }
    }

    @OnClick(R.id.fl_sign)
    void onClickSign() {
        if (presenter != null) {
            // Does nothing until the first load has set `welfare`.
            if (welfare == null) return;
            pendingSignDate = null;
            if (!welfare.is_sign) {
                //签到
                presenter.sendReward(welfare.today);
            } else {
                presenter.openUrl(welfare.today);
            }
        }
    }

    /**
     * 支付成功刷新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent p) {
        // Type 2 reloads data at once; separately, any successful payment schedules a sign-state
        // check 500 ms later, so both can run for one event.
        if (p.type == 2) {
            if (presenter != null) presenter.refreshData();
        }
        if (p.paySuccess) {
            rv_welfare_gift.postDelayed(refreshRunnable, 500);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActionEvent(WelfareEvent event) {
        // Switch on a String tag, so a null tag throws NullPointerException; the "sign" branch
        // calls the presenter without a null check.
        switch (event.tag) {
            case "sign":
                String str = event.value.toString();
                presenter.shareSign(6, str, this);
                break;
            case "open_push":
                try {
                    // Opens this app's system details page so the user can enable notifications;
                    // the exception is caught if no activity handles the intent.
                    startActivity(new Intent()
                            .setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            .setData(Uri.fromParts("package", getPackageName(), null)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "receive":
                if (presenter != null) {
                    // Loads welfare data now and re-runs `signIn` 800 ms later; that runnable is
                    // not removed on destroy, but it checks `presenter`, which `onDestroy` nulls.
                    presenter.loadWelfare();
                    rv_calendar.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (presenter != null) {
                                presenter.signIn();
                            }
                        }
                    }, 800);
                }
                break;
            case "refresh":
                LogUtil.logWarn(TAG, "date changed, refresh welfare");
                // Handled the same as tapping the refresh text.
                refresh();
                break;
        }
    }

    @Override
    public void showLoading() {
        // With no pending date this acts as a date-change reload, and the flag makes the next load
        // show a toast.
        if (pendingSignDate == null) {
            refreshOnDateChange = true;
            refresh();
            return;
        }
        GuideDialog.GuideParams params = new GuideDialog.GuideParams();
        params.iconRes = R.drawable.sign_supply_pic;
        // Repair cost is inserted as coloured HTML into the replenish text.
        params.content = getString(R.string.replenish_sign_content, buildCoinsHtml(welfare.repair_coins));
        params.buttonTextRes = R.string.replenish_sign_now;
        // Event type "sign" with the date as parameter matches the tag and value handled by
        // `onActionEvent`.
        params.eventType = "sign";
        params.eventParam = pendingSignDate;
        showDialogFragment(GuideDialog.newInstance(params), "replenish_sign_dialog");
    }

    private void loadSignAdPage() {
        // Loads only when a URL is present; because `onStart` also calls this, the page reloads
        // each time the activity restarts after data has loaded.
        if (welfare != null && !TextUtils.isEmpty(welfare.sign_ad_url)) {
            LogUtil.logWarn(TAG, "详情H5:" + welfare.sign_ad_url);
            mWebView.loadUrl(welfare.sign_ad_url);
        }
    }

    @Override
    public void showCalendar(ArrayList<CalendarBean> data) {
        if (data != null) {
            int leftLine, rightLine;
            if (!data.isEmpty()) {
                // Index 14 is the 15th day, so a non-empty list with fewer than 15 entries throws
                // IndexOutOfBoundsException; the right connector follows the last day and the left
                // one follows the first.
                if (data.get(14).isSigned) {
                    iv_sign_gift_end.setImageResource(R.drawable.ic_signed_gift_3x);
                    tv_sign_gift_points.setTextColor(mContext.getResources().getColor(R.color.live_button));
                    rightLine = R.color.live_button;
                } else {
                    iv_sign_gift_end.setImageResource(R.drawable.ic_signed_gift_gray_3x);
                    tv_sign_gift_points.setTextColor(mContext.getResources().getColor(R.color.gray_e5e5e5));
                    rightLine = R.color.gray_light;
                }
                v_sign_l_r.setBackgroundColor(mContext.getResources().getColor(rightLine));
                if (data.get(0).isSigned) {
                    leftLine = R.color.live_button;
                } else {
                    leftLine = R.color.gray_light;
                }
                v_sign_l_l.setBackgroundColor(mContext.getResources().getColor(leftLine));
            }
            // A new adapter replaces the old one on every call, including for an empty list.
            SignCalendarAdapter calendarAdapter = new SignCalendarAdapter(data);
            rv_calendar.setAdapter(calendarAdapter);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        loadSignAdPage();
    }

    private String buildCoinsHtml(int value) {
        // Wraps the number in orange font and two size-up tags, e.g. 5 gives "<font
        // color=#FF8533><big><big>5</big></big></font>".
        return "<font color=#FF8533><big><big>" + value + "</big></big></font>";
    }

    @Override
    public void showDialog(String title, String message) {
        // Only the title is shown as a toast; `message` is not used.
        ToastUtil.showToast(title);
    }

    @Override
    public void showMessage(String message) {
        // Failure path: show retry and hide loading; the null checks allow calls when the views
        // are not bound.
        if (refreshView != null) {
            refreshView.setVisibility(View.VISIBLE);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // The pending pay check is removed first; afterwards the receiver and EventBus are
        // unregistered, the web view is torn down, and the presenter is detached and nulled.
        if (rv_welfare_gift != null) rv_welfare_gift.removeCallbacks(refreshRunnable);
        super.onDestroy();
        unregisterReceiver(dateChangedReceiver);
        EventBus.getDefault().unregister(this);
        WebViewSettingUtil.destroy(mWebView);
        if (presenter != null) {
            presenter.detach();
            presenter = null;
        }
    }

    public static void startWelfareCenter(Context context) {
        final Intent intent = new Intent(context, WelfareCenterActivity.class);
        // Works from any Context; LoginUtil decides whether the intent gets a new-task flag before
        // it is started.
        LoginUtil.addNewTaskFlagIfNeeded(context, intent);
        context.startActivity(intent);
    }

}
