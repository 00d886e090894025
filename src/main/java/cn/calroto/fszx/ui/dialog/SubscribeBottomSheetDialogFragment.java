/*
 * Shows a bottom sheet where the user reviews and confirms a purchase. The purchase arrives as
 * serialized pay parameters plus a pricing snapshot in the fragment arguments. Each change the
 * user makes is written into the shared payParams object: point or coin toggles, a coupon
 * delivered on the event bus, or a different training session. refreshPayInfo then sends payParams
 * to the server and rebinds the response through bindPayInfo to redraw prices and option rows. The
 * confirm button either offers a VIP prompt, creates the order directly through requestPay, or
 * hands the built parameters to the host activity's pay window. Event bus registration spans
 * onCreate to onDestroy, so coupon events reach the fragment only in that window.
 */
package cn.calroto.fszx.ui.dialog;

import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseActivity3;
import cn.calroto.fszx.common.base.SimpleBackActivity;
import cn.calroto.fszx.common.manager.LoginManager;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.common.network.api.callback.ErrorDispatcher;
import cn.calroto.fszx.course.adapter.TrainClassAdapter;
import cn.calroto.fszx.course.bean.CourseListApiBean;
import cn.calroto.fszx.event2.CouponHolder;
import cn.calroto.fszx.fo_active.VIPDetailActivity;
import cn.calroto.fszx.model.CouponEntity;
import cn.calroto.fszx.model.IUserInfo;
import cn.calroto.fszx.model.PayInfoBean;
import cn.calroto.fszx.model.PayParamsBean;
import cn.calroto.fszx.model.PayRequestBean;
import cn.calroto.fszx.model.SimpleBackPage;
import cn.calroto.fszx.ui.view.RedEnvelopeBuyView;
import cn.calroto.fszx.util.EventBusUtil;
import cn.calroto.fszx.util.StringUtils;
import cn.calroto.fszx.util.ToastUtil;

import com.afollestad.materialdialogs.DialogAction;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class SubscribeBottomSheetDialogFragment extends BaseBottomSheetDialogFragment {
    @BindView(R.id.tv_product)
    protected TextView mTVTitle;
    @BindView(R.id.tv_price)
    protected TextView mTVPrice;
    @BindView(R.id.tv_coins)
    protected TextView mTVCoins;
    @BindView(R.id.ll_container)
    protected RedEnvelopeBuyView mLLContainer;
    @BindView(R.id.button)
    protected Button mButton;
    @BindView(R.id.divider)
    protected View mDivider;
    @BindView(R.id.rl_coins)
    protected
    RelativeLayout mRLCoins;

    /**
     * Copied from payParams in onCreate so getPayParams can rebuild a bare parameter object from
     * them if payParams is null.
     */
    private int payType;
    private String targetType;
    private String targetId;

    /**
     * Shared request state that is mutated by the toggles, coupon events, session clicks and
     * validateTrainInput, and serialized by both refreshPayInfo and requestPay.
     */
    PayParamsBean payParams;
    /**
     * Latest pricing snapshot; bindPayInfo replaces it with each non-null response.
     */
    private PayInfoBean payInfo;
    /**
     * Set by show directly on the instance rather than through the arguments bundle, so only the
     * instance built by show carries it.
     */
    private IUserInfo.IPayCallback payCallback;
    /**
     * Kept from initView so onStart can reach the bottom sheet container that is this view's
     * parent.
     */
    protected View rootView;


    @BindView(R.id.ll_gift1111)
    LinearLayout ll_gift1111;
    @BindView(R.id.tv_user)
    TextView tv_user;
    @BindView(R.id.rl_freight)
    RelativeLayout rl_freight;
    @BindView(R.id.tv_freight)
    TextView tv_freight;

    @BindView(R.id.ll_train)
    LinearLayout ll_train;
    @BindView(R.id.et_phone_number)
    EditText et_phone_number;
    @BindView(R.id.et_wechat)
    EditText et_wechat;

    @BindView(R.id.rv_session)
    RecyclerView rv_session;
    @BindView(R.id.ll_sessions)
    LinearLayout ll_sessions;
    /**
     * Sessions offered for a training purchase, moved here from payParams in onCreate.
     */
    private List<CourseListApiBean.Session> sessions;
    /**
     * Selected session; it starts as the first entry of sessions and changes on item clicks.
     */
    CourseListApiBean.Session currentSession;


    /**
     * Writes both beans under the keys onCreate reads back, attaches the callback, then shows the
     * sheet under the tag DIALOG.
     */
    public static void show(PayParamsBean payParams, PayInfoBean payInfo, IUserInfo.IPayCallback payCallback, FragmentManager fragmentManager) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_pay_params", payParams);
        bundle.putSerializable("key_pay_info", payInfo);
        SubscribeBottomSheetDialogFragment fragment = new SubscribeBottomSheetDialogFragment();
        fragment.setPayCallback(payCallback);
        fragment.setArguments(bundle);
        fragment.show(fragmentManager, "DIALOG");
    }

    public void setPayCallback(IUserInfo.IPayCallback payCallback) {
        this.payCallback = payCallback;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_subscribe_v2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy; onCouponEvent is only delivered while
        // registered.
        EventBusUtil.register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.payParams = (PayParamsBean) bundle.getSerializable("key_pay_params");
            this.payInfo = (PayInfoBean) bundle.getSerializable("key_pay_info");
            payType = payParams.getPay_type();
            targetId = payParams.getTarget_id();
            targetType = payParams.getTarget_type();
            if (payInfo != null) {
                // Stamps the login's VIP flag onto the snapshot; refreshPayInfo copies it to each
                // later response so shouldShowVipDialog keeps seeing it.
                payInfo.setVip(LoginManager.getInstance().isVip());
            }

            // For training purchases the first session becomes the default selection, which
            // requires a non-empty list; the list is then cleared on payParams, leaving sessions
            // as its only holder here.
            if (payParams.isTrain()) {
                sessions = payParams.getAvailableSessions();
                currentSession = sessions.get(0);
                payParams.setAvailableSessions(null);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Nothing to expand until initView has stored the view and it is attached to the sheet
        // container.
        if (rootView == null || rootView.getParent() == null) {
            return;
        }
        // Open the sheet fully expanded
        final BottomSheetBehavior behavior = BottomSheetBehavior.from(((View) rootView.getParent()));
        if (behavior == null) {
            return;
        }
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void initView(View view) {
        // Fills the @BindView fields through the generated _ViewBinding class.
        ButterKnife.bind(this, view);
        rootView = view;
        // The button and the option container both send their clicks to this fragment's onClick.
        mButton.setOnClickListener(this);
        mLLContainer.setOnClickListener(this);
        // VIP discount changes only redraw the price locally, while point and coin toggles also
        // update payParams and, unless silent, request new pricing.
        mLLContainer.setEvent(new RedEnvelopeBuyView.PayOptionListener() {

            @Override
            public void onVipDiscountApplied(boolean show) {
                updatePriceView();
            }

            @Override
            public void onVipDiscountRemoved(boolean show) {
                updatePriceView();
            }

            @Override
            public void onPointToggled(boolean isChecked, boolean silent) {
                if (payInfo.isSupportPointUse()) {
                    // Toggles store 1.0 for on and 0.0 for off; an unsupported option keeps its
                    // old value, and buildPayParams later turns a -1 into 0.
                    payParams.setPoint_use(isChecked ? 1.0f : 0.0f);
                }
                // A silent toggle only changes payParams; the next refresh or payment request
                // carries the new value.
                if (!silent) {
                    refreshPayInfo();
                }
            }

            @Override
            public void onCoinToggled(boolean isChecked, boolean silent) {
                if (payInfo.isSupportCoinUse()) {
                    payParams.setCoin_use(isChecked ? 1.0f : 0.0f);
                }
                if (!silent) {
                    refreshPayInfo();
                }
            }
        });
        // Draws the snapshot from the arguments first, then postCouponEvent may post a coupon that
        // triggers the first refresh.
        bindPayInfo(payInfo);
        postCouponEvent();

    }

    /**
     * Rebinds every price-dependent view from a snapshot; it runs once with the argument snapshot
     * and again after each successful refresh.
     */
    private void bindPayInfo(PayInfoBean payInfo) {
        if (payInfo == null) {
            return;
        }
        this.payInfo = payInfo;
        if (this.payInfo == null) {
            return;
        }
        mTVTitle.setText(this.payInfo.getTitle());
        mLLContainer.bind(payParams, this.payInfo);
        // Divider visibility is first set from the container's options, then both training
        // branches below override it.
        mDivider.setVisibility(mLLContainer.hasVisibleOption() ? View.VISIBLE : View.GONE);
        updatePriceView();

        if (payParams.isTrain()) {
            // share_gift 1 makes the hints ask for a gift recipient's details; any other value
            // asks for the user's own.
            if (payParams.getParams().getShare_gift() == 1) {
                et_phone_number.setHint("输入接收礼物好友的手机号");
                et_wechat.setHint("输入接收礼物好友的微信号");
            } else {
                et_phone_number.setHint("输入您的手机号");
                et_wechat.setHint("输入您的微信号");
            }
            ll_train.setVisibility(View.VISIBLE);
            ll_sessions.setVisibility(View.VISIBLE);
            mDivider.setVisibility(View.GONE);
            // A new grid layout and adapter are built on every bind, so each refresh rebuilds the
            // session grid and reapplies currentSession at the end.
            rv_session.setLayoutManager(new GridLayoutManager(getContext(), 3));
            final TrainClassAdapter adapter = new TrainClassAdapter(sessions);
            // Retrain marks show only for a discount strictly between 0 and 1, e.g. 0.8 shows them
            // but 0 or 1 does not.
            if (payInfo.getRetrain_discount() > 0 && payInfo.getRetrain_discount() < 1) {
                adapter.setRetrainVisible(true);
            }
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    CourseListApiBean.Session session = (CourseListApiBean.Session) adapter.getData().get(position);
                    // Re-clicking the selected session does nothing; a different one becomes
                    // current, is highlighted, and triggers a refresh in which getPayParams writes
                    // its id.
                    if (currentSession.getId() == session.getId()) {
                        return;
                    }
                    currentSession = session;
                    ((TrainClassAdapter) adapter).setSelectedSession(session);
                    refreshPayInfo();
                }
            });
            rv_session.setAdapter(adapter);
            adapter.setSelectedSession(currentSession);
        } else {
            mDivider.setVisibility(View.VISIBLE);
            ll_train.setVisibility(View.GONE);
            ll_sessions.setVisibility(View.GONE);
        }
        // The account row appears only for a non-shared super_class_gift purchase and shows the
        // login's mobile number.
        if (payParams.getParams().getShare_gift() == 0 && targetType.equals("super_class_gift")) {
            ll_gift1111.setVisibility(View.VISIBLE);
            tv_user.setText("账户信息\n" + LoginManager.getInstance().getMobile());
        } else {
            ll_gift1111.setVisibility(View.GONE);
        }
        // The freight row appears only for mall targets, showing the postage after a currency
        // sign.
        if (targetType.equals("mall")) {
            rl_freight.setVisibility(View.VISIBLE);
            tv_freight.setText("¥ " + StringUtils.formatNumber(payInfo.getPostage()));
        } else {
            rl_freight.setVisibility(View.GONE);
        }

    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onCouponEvent(CouponHolder holder) {
        mLLContainer.setCouponInfo(holder.coupon);
        int couponId;
        if (holder.coupon != null) {
            couponId = holder.coupon.getId();
        } else {
            couponId = 0;
        }
        getPayParams().setCoupon_id(couponId);
        refreshPayInfo();
    }

    /**
     * The price has three forms. If coin use is hidden and the target is mall or super_class_gift,
     * it shows a currency-prefixed amount without an icon or coins row. If hidden for other
     * targets, it shows the amount beside a currency icon with the coins row visible. Otherwise it
     * shows the currency-prefixed amount without the coins row.
     */
    private void updatePriceView() {
        if (payInfo == null) {
            return;
        }
        mTVCoins.setText(StringUtils.formatNumber(payInfo.getCoins()));

        if (payInfo.hideCoinUseView()) {
            if (targetType.equals("mall") || targetType.equals("super_class_gift")) {
                mTVPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mTVPrice.setText(new StringBuffer(getResources().getString(R.string.char_rmb)).append(" ").append(StringUtils.formatNumber(payInfo.getPayCoins())));
                mRLCoins.setVisibility(View.GONE);
            } else {
                mTVPrice.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_currency_detail, 0, 0, 0);
                mTVPrice.setText(StringUtils.formatNumber(payInfo.getPayCoins()));
                mRLCoins.setVisibility(View.VISIBLE);
            }
        } else {
            mTVPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mTVPrice.setText(new StringBuffer(getResources().getString(R.string.char_rmb)).append(" ").append(StringUtils.formatNumber(payInfo.getPayCoins())));
            mRLCoins.setVisibility(View.GONE);
        }
    }

    private boolean isVipPayType() {
        // Pay type 6 makes onClick create the order directly instead of opening the pay window.
        return payParams.getPay_type() == 6;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button: {
                // Checks run in order: VIP prompt, training input, share-gift quantity, then
                // routing. For example, pay type 3 with pay coins 0 goes straight to requestPay.
                if (shouldShowVipDialog()) {
                    showOpenVipDialog();

                } else {
                    if (!validateTrainInput()) {
                        return;
                    }
                    if (payParams.getParams().getShare_gift() == 1 && payParams.getNum() <= 0) {
                        ToastUtil.show("请选择购买数量");
                        return;
                    }
                    if (isVipPayType() || payInfo.getPayCoins() == 0) {
                        requestPay();
                    } else {
                        showPayWindow2();
                    }
                }
                break;
            }
            // Passes the target type, the real coin amount and any current coupon data to the red
            // envelope page.
            case R.id.ll_envelope: {
                Bundle bundle = new Bundle();
                bundle.putString("TYPE", targetType);
                bundle.putFloat("SUM", payInfo.getRealCoin());
                if (payInfo != null && payInfo.getCouponEntity() != null)
                    bundle.putSerializable("OBJ", payInfo.getCouponEntity());
                if (payInfo != null && payInfo.getCoupon_lists() != null)
                    bundle.putSerializable("key_coupon_data", payInfo.getCoupon_lists().getCouponListEntity());
                SimpleBackActivity.start(getActivity(), SimpleBackPage.RED_ENVELOPE_CONSUMER, bundle);
            }


            default:
                break;
        }
    }

    /**
     * Non-training purchases pass at once. Otherwise both text fields and a session are required,
     * each failure shows a toast, and payParams is written only when all checks pass.
     */
    private boolean validateTrainInput() {
        if (!payParams.isTrain()) {
            return true;
        }
        if (et_phone_number.getText() == null || StringUtils.isEmpty(et_phone_number.getText().toString())) {
            ToastUtil.show("请输入用户手机号");
            return false;

        }
        if (et_wechat.getText() == null || StringUtils.isEmpty(et_wechat.getText().toString())) {
            ToastUtil.show("请输入用户微信号");
            return false;

        }
        if (currentSession == null || TextUtils.isEmpty("" + currentSession.getId())) {
            ToastUtil.show("请选择班级");
            return false;

        }

        payParams.getParams().setTrain_session_id("" + currentSession.getId());
        payParams.getParams().setTrain_mobile(et_phone_number.getText().toString());
        payParams.getParams().setTrain_wechat(et_wechat.getText().toString());

        return true;

    }

    /**
     * The activity is held in a final local because the sheet is dismissed right after the prompt
     * appears and the callbacks run later; Yes opens the VIP detail page, No only closes the
     * prompt.
     */
    private void showOpenVipDialog() {
        final FragmentActivity activity = getActivity();
        new com.afollestad.materialdialogs.MaterialDialog.Builder(activity)
                .title("开通VIP")
                .content("是否现在开通VIP？")
                .positiveText("是")
                .onPositive(new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        SubscribeBottomSheetDialogFragment.this.dismiss();
                        VIPDetailActivity.start(activity);
                    }
                })
                .negativeText("否")
                .onNegative(new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();
        dismiss();
    }

    private boolean shouldShowVipDialog() {
        if (payInfo == null) {
            return false;
        }
        // True only for a VIP price with its check enabled and a user who is not VIP.
        return payInfo.isIs_vip_price() && payInfo.isVipPriceCheck() && !payInfo.isVip();
    }

    /**
     * Returns 0 when there is no snapshot; buildPayParams writes the result into coupon_id.
     */
    private int getCouponId() {
        if (payInfo == null) {
            return 0;
        }
        return payInfo.getCouponId();
    }

    /**
     * Hands the payment over to the host activity's pay window.
     */
    private void showPayWindow2() {
        FragmentActivity activity = getActivity();
        // Only a BaseActivity3 host receives the parameters and closes the sheet; under any other
        // activity the click has no effect.
        if (activity != null && activity instanceof BaseActivity3) {
            ((BaseActivity3) activity).showPayWindow(buildPayParams());
            dismiss();
        }
    }

    /**
     * Creates a bare parameter object from the three copied fields only when none exists, and on
     * every call re-syncs the training session id from currentSession.
     */
    private PayParamsBean getPayParams() {
        if (payParams == null) {
            payParams = new PayParamsBean(payType, targetType, targetId);
            PayParamsBean.ParamsBean paramsBean = new PayParamsBean.ParamsBean();
            payParams.setParams(paramsBean);
        }
        PayParamsBean.ParamsBean params = payParams.getParams();
        if (currentSession != null) {
            params.setTrain_session_id("" + currentSession.getId());
        }
        return payParams;
    }

    @OnClick(R.id.iv_close)
    public void onDismiss(View view) {
        dismiss();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    /**
     * Finalizes the request on the shared payParams object rather than a copy: the coupon id comes
     * from the snapshot, and an unset -1 for point or coin use becomes 0, e.g. coin_use -1 is sent
     * as 0.
     */
    PayParamsBean buildPayParams() {
        PayParamsBean payParams = getPayParams();
        payParams.setCoupon_id(getCouponId());
        if (payParams.getPoint_use() == -1) {
            payParams.setPoint_use(0f);
        }
        if (payParams.getCoin_use() == -1) {
            payParams.setCoin_use(0f);
        }
        return payParams;
    }

    private void requestPay() {

        // The request is bound to lifecycleProvider through compose before subscribing.
        ApiServiceFactory.defaultService().createPayOrder(ApiServiceFactory.toJsonBody(buildPayParams()))
                .compose(ApiServiceFactory.<ObjBean<PayRequestBean>>bindLifecycle(lifecycleProvider))
                .subscribe(new ApiSubscriber<ObjBean<PayRequestBean>>() {

                    @Override
                    public void onNext(ObjBean<PayRequestBean> data) {
                        // Without a callback the response is dropped; with one, missing data
                        // becomes an empty bean so the callback still receives params, code and
                        // message.
                        if (payCallback != null) {
                            PayRequestBean orderRequestBean = data.getData();
                            if (orderRequestBean == null) {
                                orderRequestBean = new PayRequestBean();
                            }
                            orderRequestBean.setParams(payParams);
                            orderRequestBean.setCode(data.getCode());
                            orderRequestBean.setMsg(data.getMsg());
                            payCallback.paySucceed(orderRequestBean);
                        }
                    }

                    @Override
                    public void configureBuilder(ErrorDispatcher.DispatcherBuilder builder) {
                        super.configureBuilder(builder);
                        builder.setTypeFromKey(targetType);
                        if (payCallback != null) {
                            payCallback.payFailed();
                        }
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        SubscribeBottomSheetDialogFragment.this.dismiss();
                    }
                });

    }

    /**
     * Preselects a coupon only for super_class_gift targets, posting the first available coupon
     * whose use type is also super_class_gift. Missing or empty lists, or no match, post nothing.
     */
    private void postCouponEvent() {
        if (payInfo == null) {
            return;
        }
        PayInfoBean.CouponListsBean previeAbleCoupons = payInfo.getCoupon_lists();
        if (previeAbleCoupons == null) {
            return;
        }
        if (previeAbleCoupons.getAvailable() == null || previeAbleCoupons.getAvailable().isEmpty()) {
            return;
        }
        CouponEntity couponEntity = null;

        if (targetType.equals("super_class_gift")) {
            for (CouponEntity couponEntity1 : previeAbleCoupons.getAvailable()) {
                if (couponEntity1.getUse_tp() != null && couponEntity1.getUse_tp().equals("super_class_gift")) {
                    couponEntity = couponEntity1;
                    break;
                }
            }
        }

        if (couponEntity != null) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new CouponHolder(couponEntity));
        }
    }

    /**
     * Sends the current payParams for fresh pricing and rebinds the sheet from the reply.
     */
    public final void refreshPayInfo() {
        ApiServiceFactory.defaultService().getPayInfo(ApiServiceFactory.toJsonBody(getPayParams()))
                .compose(ApiServiceFactory.<ObjBean<PayInfoBean>>bindLifecycle(lifecycleProvider))
                .subscribe(new ApiSubscriber<ObjBean<PayInfoBean>>() {

                    @Override
                    public void onNext(ObjBean<PayInfoBean> infoBeanObjBean) {
                        if (infoBeanObjBean.getData() != null) {
                            PayInfoBean returnsPayInfo = infoBeanObjBean.getData();
                            // The reply's coupon object is looked up by the requested id, and the
                            // VIP, point and coin flags carry over from the old snapshot before
                            // bindPayInfo replaces it.
                            CouponEntity couponEntity = returnsPayInfo.getCouponById(getPayParams().getCoupon_id());
                            if (payInfo != null) {
                                returnsPayInfo.setVip(payInfo.isVip());
                                returnsPayInfo.isUsePoint = payInfo.isUsePoint;
                                returnsPayInfo.isUseCoin = payInfo.isUseCoin;
                            }
                            returnsPayInfo.setCouponEntity(couponEntity);
                            bindPayInfo(returnsPayInfo);
                        } else {
                            // With no data, the old snapshot and views stay as they were.
                            ToastUtil.show("获取数据出错");
                        }
                    }
                });

    }
}
