/*
 * Builds the common page frame and runs the purchase flow. When a subclass returns a layout id,
 * onCreate inflates it into fl_content of the root layout, binds ButterKnife and sets up the
 * toolbar before initViews. A purchase goes from getProductInfo (price) to a bottom sheet or
 * showPayWindow. payWithChannel then creates an order and hands it to WeChat or Alipay, and
 * verifyOrder asks the server to confirm it. Results reach paySucceed, payFailed or payCancel on
 * the receiver from getPayCallback. payCallback and pendingOrder carry state between these
 * asynchronous steps, so a second purchase started before the first ends replaces them.
 */
package cn.calroto.fszx.common.base;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.model.IUserInfo;
import cn.calroto.fszx.model.PayEvent;
import cn.calroto.fszx.model.PayInfoBean;
import cn.calroto.fszx.model.PayOrderBean;
import cn.calroto.fszx.model.PayParamsBean;
import cn.calroto.fszx.model.PayRequestBean;
import cn.calroto.fszx.ui.dialog.SubscribeBottomSheetDialogFragment;
import cn.calroto.fszx.ui.view.PayChannelPopup;
import cn.calroto.fszx.util.ToastUtil;

import com.alipay.sdk.app.PayTask;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 大部分页面的基类：标题栏、加载框、运行时权限、分享和购买流程
 */
public abstract class BaseActivity3 extends BaseShareActivity implements IUserInfo.IPayCallback {

    /**
     * onRequestPermissionsResult uses this code to tell its own request from others.
     */
    private static final int PERMISSIONS_REQUEST_CODE = 0x233;

    protected Toolbar mToolbar;
    /**
     * 标题栏的标题文字（标题为空时没有）
     */
    protected TextView mTVTitle;
    protected Unbinder mBinder;
    protected View mLoading;
    /**
     * 网页发起购买时用来回传支付结果
     */
    protected CallBackFunction mCallBackFunction;

    /**
     * Set through isNotLoad; when true, startLoading does nothing, while stopLoading still hides
     * the view.
     */
    private boolean notLoad;
    /**
     * Action waiting for the answer to the permission dialog; cleared as soon as an answer for
     * this request code arrives.
     */
    private Runnable permissionsGranted;

    /**
     * When null, results go to this activity's own paySucceed, payFailed and payCancel.
     */
    private IUserInfo.IPayCallback payCallback;
    /**
     * The order sent to WeChat or Alipay; it counts as paid only after the server confirms it.
     */
    private PayRequestBean pendingOrder;
    /**
     * Registered only while a WeChat payment waits. On the first WeChat pay event it unregisters
     * itself, so a later event is not handled twice. Events of other types are ignored and leave
     * it registered.
     */
    private final Object payEventReceiver = new Object() {
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onPayEvent(PayEvent event) {
            if (event.type != PayEvent.WECHAT_PAY) {
                return;
            }
            EventBus.getDefault().unregister(this);
            wxPayResult(event);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A layout id of 0 means the subclass sets its content view and calls the init methods itself.
        if (getLayoutId() != 0) {
            setContentView(getRootLayoutId());
            ViewGroup content = (ViewGroup) findViewById(R.id.fl_content);
            // attachToRoot is true, so the page layout becomes a child of fl_content inside the
            // root layout rather than the content view itself.
            LayoutInflater.from(this).inflate(getLayoutId(), content, true);
            mLoading = findViewById(R.id.loading);
            // Bound after both layouts are inflated, so fields can refer to views from either one;
            // the Unbinder is released in onDestroy.
            mBinder = ButterKnife.bind(this);
            initToolBar();
            initViews(savedInstanceState);
        }
    }

    protected int getLayoutId() {
        return 0;
    }

    /**
     * 外层布局：标题栏、内容容器fl_content、加载视图loading和底部播放条容器fragment_container
     */
    protected int getRootLayoutId() {
        return R.layout.activity_base;
    }

    public void initViews(Bundle savedInstanceState) {
    }

    /**
     * 布局自带标题栏时调用
     */
    public void initCustomTitleBar() {
        if (mToolbar == null) {
            mToolbar = (Toolbar) findViewById(R.id.toolbar);
        }
    }

    public void initToolBar() {
        initCustomTitleBar();
        if (mToolbar == null) {
            return;
        }
        mToolbar.setTitle(getTitle());
        // The search runs after setTitle because the toolbar creates its title TextView only then.
        // The first TextView child is taken as the title.
        for (int i = 0; i < mToolbar.getChildCount(); i++) {
            if (mToolbar.getChildAt(i) instanceof TextView) {
                mTVTitle = (TextView) mToolbar.getChildAt(i);
                break;
            }
        }
        mToolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow behaves like the system back key, including any onBackPressed
                // override.
                onBackPressed();
            }
        });
    }

    public void hideToolbar() {
        if (mToolbar != null) {
            mToolbar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // Keeps the toolbar in step with setTitle calls made after initToolBar.
        if (mToolbar != null) {
            mToolbar.setTitle(title);
        }
    }

    public void isNotLoad(boolean notLoad) {
        this.notLoad = notLoad;
    }

    public void startLoading() {
        if (!notLoad && mLoading != null) {
            mLoading.setVisibility(View.VISIBLE);
        }
    }

    public void stopLoading() {
        if (mLoading != null) {
            mLoading.setVisibility(View.GONE);
        }
    }

    /**
     * 申请权限，全部授予后执行granted
     */
    public void requestPermissionsCustom(Set<PermissionsManager.PermissionsType> types, Runnable granted) {
        List<String> missing = new ArrayList<>();
        for (PermissionsManager.PermissionsType type : types) {
            // Only permissions not yet granted are requested. For example, with camera granted and
            // storage missing, the dialog asks for storage alone.
            if (ContextCompat.checkSelfPermission(this, type.permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(type.permission);
            }
        }
        if (missing.isEmpty()) {
            // When nothing is missing, the action runs at once on the calling thread and nothing
            // is stored.
            granted.run();
            return;
        }
        // A new request made before the previous one is answered replaces the pending action, so
        // only the latest one can run.
        permissionsGranted = granted;
        ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), PERMISSIONS_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSIONS_REQUEST_CODE || permissionsGranted == null) {
            return;
        }
        Runnable granted = permissionsGranted;
        // Cleared before the results are checked, so a denial drops the action instead of leaving
        // it for a later result.
        permissionsGranted = null;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        // An empty result array means the request was interrupted, so the action is not run even
        // though no entry was denied.
        if (grantResults.length > 0) {
            granted.run();
        }
    }

    // ---------------- 购买 ----------------

    public void getProductInfo(String targetId, String targetType, IUserInfo.IPayCallback callback) {
        // Goes through the preview path with coupon id 0.
        getProductInfo(new PayParamsBean(2, targetType, targetId), callback);
    }

    /**
     * 买来赠送他人：num 为购买份数
     */
    public void getProductInfo(String targetId, String targetType, int num, IUserInfo.IPayCallback callback) {
        PayParamsBean params = new PayParamsBean(2, targetType, targetId);
        params.setNum(num);
        params.setParams(new PayParamsBean.ParamsBean(1));
        getProductInfo(params, callback);
    }

    public void getProductInfo(PayParamsBean params, IUserInfo.IPayCallback callback) {
        getProductInfo(params, 0, true, callback);
    }

    public void getProductInfo(PayParamsBean params, boolean preview, IUserInfo.IPayCallback callback) {
        getProductInfo(params, 0, preview, callback);
    }

    /**
     * 请求价格信息；preview 时弹出价格单，否则直接选择支付方式
     */
    public void getProductInfo(final PayParamsBean params, int couponId, final boolean preview, IUserInfo.IPayCallback callback) {
        // Stored before the request so every later step of this purchase reports to the same
        // receiver; a null callback makes the activity itself the receiver.
        payCallback = callback;
        // The coupon id is written into params, so the same params object later creates the order
        // with it.
        params.setCoupon_id(couponId);
        ApiServiceFactory.defaultService()
                .getPayInfo(ApiServiceFactory.toJsonBody(params))
                .compose(ApiServiceFactory.<ObjBean<PayInfoBean>>bindLifecycle(mLifecycleProvider))
                .subscribe(new ApiSubscriber<ObjBean<PayInfoBean>>() {
                    @Override
                    public void onNext(ObjBean<PayInfoBean> data) {
                        // Missing price data only shows a toast; no pay callback is called.
                        if (data.getData() == null) {
                            ToastUtil.show("获取数据出错");
                            return;
                        }
                        if (preview) {
                            // The sheet is given getPayCallback so its outcome reaches the same
                            // receiver as the rest of the flow.
                            SubscribeBottomSheetDialogFragment.show(params, data.getData(), getPayCallback(), getSupportFragmentManager());
                        } else {
                            showPayWindow(params);
                        }
                    }
                });
    }

    /**
     * 免费或余额支付：直接下单
     */
    public void buyProduct(String targetId, String targetType, int couponId) {
        // Clearing the callback sends this purchase's result to the activity's own pay methods,
        // even if an earlier purchase set one.
        payCallback = null;
        buyProduct(new PayParamsBean(2, targetType, targetId, couponId));
    }

    public void buyProduct(final PayParamsBean params) {
        buyProduct(params, new ApiSubscriber<ObjBean<PayRequestBean>>() {
            @Override
            public void onNext(ObjBean<PayRequestBean> data) {
                if (data.isOK()) {
                    // Here a successful order response counts as paid without verifyOrder, unlike
                    // the WeChat and Alipay paths. toPayResult attaches params, code and message
                    // even when data was empty.
                    getPayCallback().paySucceed(toPayResult(data, params));
                } else {
                    getPayCallback().payFailed();
                }
            }

            @Override
            public void onErrorStart() {
                // Treated as a failed purchase.
                getPayCallback().payFailed();
            }
        });
    }

    /**
     * 下单；订单结果交给subscriber
     */
    public void buyProduct(PayParamsBean params, rx.Subscriber subscriber) {
        // What a response means is left to the subscriber; buyProduct(params) and payWithChannel
        // read it differently.
        ApiServiceFactory.defaultService()
                .createPayOrder(ApiServiceFactory.toJsonBody(params))
                .compose(ApiServiceFactory.<ObjBean<PayRequestBean>>bindLifecycle(mLifecycleProvider))
                .subscribe(subscriber);
    }

    /**
     * 选择微信或支付宝支付
     */
    public void showPayWindow(final PayParamsBean params) {
        new PayChannelPopup(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pay_wx button selects type 3 and any other button type 2; payWithChannel
                // sends 3 to WeChat and anything else to Alipay.
                params.setPay_type(v.getId() == R.id.pay_wx ? 3 : 2);
                payWithChannel(params);
            }
        }).showAtBottom(this);
    }

    private void payWithChannel(final PayParamsBean params) {
        buyProduct(params, new ApiSubscriber<ObjBean<PayRequestBean>>() {
            @Override
            public void onNext(ObjBean<PayRequestBean> data) {
                PayRequestBean request = toPayResult(data, params);
                PayOrderBean order = request.getOrder();
                // Without an order there is nothing to hand to either SDK, so it fails before
                // pendingOrder is set.
                if (order == null) {
                    getPayCallback().payFailed();
                    return;
                }
                // Kept for verifyOrder, which runs only after the SDK reports success.
                pendingOrder = request;
                if (params.getPay_type() == 3) {
                    payWithWechat(order);
                } else {
                    payWithAlipay(order.getAlipayOrder());
                }
            }

            @Override
            public void onErrorStart() {
                getPayCallback().payFailed();
            }
        });
    }

    private void payWithWechat(PayOrderBean order) {
        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, order.getAppid());
        // The installed WeChat must report an API level of at least PAY_SUPPORTED_SDK_INT; below
        // that the purchase fails before any request is sent.
        if (wxApi.getWXAppSupportAPI() < Build.PAY_SUPPORTED_SDK_INT) {
            ToastUtil.show("未检测到微信或当前版本不支持支付");
            getPayCallback().payFailed();
            return;
        }
        // A prepay id is required for the request; an empty one fails at once.
        if (TextUtils.isEmpty(order.getPrepayid())) {
            getPayCallback().payFailed();
            return;
        }
        PayReq req = new PayReq();
        req.appId = order.getAppid();
        req.partnerId = order.getPartnerid();
        req.prepayId = order.getPrepayid();
        req.nonceStr = order.getNoncestr();
        // The SDK field is a string, so the numeric timestamp is converted by concatenation.
        req.timeStamp = order.getTimestamp() + "";
        req.packageValue = "Sign=WXPay";
        req.sign = order.getSign();
        // The guard prevents a second register when payments repeat, which EventBus would reject
        // with an exception.
        if (!EventBus.getDefault().isRegistered(payEventReceiver)) {
            EventBus.getDefault().register(payEventReceiver);
        }
        wxApi.sendReq(req);
    }

    /**
     * 微信支付结果
     */
    public void wxPayResult(PayEvent event) {
        if (event.paySuccess) {
            // Success from WeChat alone is not final; the server must confirm the order first.
            verifyOrder();
        } else {
            getPayCallback().payFailed();
        }
    }

    private void payWithAlipay(final String alipayOrder) {
        Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() {
                // payV2 blocks until the Alipay screen returns, so it runs on the io scheduler and
                // the status is delivered on the main thread.
                Map<String, String> result = new PayTask(BaseActivity3.this).payV2(alipayOrder, true);
                return result == null ? null : result.get("resultStatus");
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<String>bindToLifecycle())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String status) {
                        // Status 9000 goes to server verification, 6001 to payCancel, and any
                        // other value, including null, to payFailed.
                        if ("9000".equals(status)) {
                            verifyOrder();
                        } else if ("6001".equals(status)) {
                            getPayCallback().payCancel();
                        } else {
                            getPayCallback().payFailed();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        getPayCallback().payFailed();
                    }
                });
    }

    /**
     * 向服务器确认订单已支付，只有服务器确认后才算购买成功
     */
    private void verifyOrder() {
        // Taken and cleared at once, so a second success report cannot verify the same order twice
        // and instead reports failure.
        final PayRequestBean order = pendingOrder;
        pendingOrder = null;
        if (order == null || order.getOrder() == null) {
            getPayCallback().payFailed();
            return;
        }
        ApiServiceFactory.defaultService()
                .checkPayment(order.getOrder().getOrderId())
                .compose(ApiServiceFactory.<ObjBean>bindLifecycle(mLifecycleProvider))
                .subscribe(new ApiSubscriber<ObjBean>() {
                    @Override
                    public void onNext(ObjBean data) {
                        if (data.isOK()) {
                            // The receiver gets the request saved from toPayResult, with its
                            // params, code and message, not the confirmation response.
                            getPayCallback().paySucceed(order);
                        } else {
                            getPayCallback().payFailed();
                        }
                    }

                    @Override
                    public void onErrorStart() {
                        getPayCallback().payFailed();
                    }
                });
    }

    private PayRequestBean toPayResult(ObjBean<PayRequestBean> data, PayParamsBean params) {
        PayRequestBean request = data.getData();
        if (request == null) {
            // A null data still yields a request object, so callers get params, code and message
            // without a null check.
            request = new PayRequestBean();
        }
        request.setParams(params);
        request.setCode(data.getCode());
        request.setMsg(data.getMsg());
        return request;
    }

    private IUserInfo.IPayCallback getPayCallback() {
        // For example, buyProduct(targetId, targetType, couponId) clears payCallback, so its
        // result lands in this activity's paySucceed or payFailed.
        return payCallback != null ? payCallback : this;
    }

    /**
     * The default methods do nothing; subclasses override them to react when no separate callback
     * is given.
     */
    @Override
    public void paySucceed(PayRequestBean requestBean) {
    }

    @Override
    public void payFailed() {
    }

    @Override
    public void payCancel() {
    }

    @Override
    protected void onDestroy() {
        // Unregistered here in case the page is destroyed while a WeChat payment is still pending.
        if (EventBus.getDefault().isRegistered(payEventReceiver)) {
            EventBus.getDefault().unregister(payEventReceiver);
        }
        super.onDestroy();
        if (mBinder != null) {
            mBinder.unbind();
        }
    }
}
