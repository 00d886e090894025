/*
 * Drives the sign-in screen: it sends requests named by endpoint paths and turns each result into
 * a view.updateItem call with a numeric kind (0 home data, 1 sign or pay check, 2 receive, 3 push
 * setting, 4 payment done, 5 share card). signIn loads the home data into welfareBean, which
 * sendReward reads later, so signIn must succeed before sendReward is called. shareSign creates a
 * pay order off the main thread and pays through Alipay or WeChat depending on type. It stores
 * orderId, which checkSignState later sends to the check endpoint. Requests that fail with API
 * codes 9007 or 9001 get special handling, and other errors go to the view as a message or dialog.
 */
package cn.calroto.fszx.welfare.presenter;

import android.app.Activity;
import android.content.Context;

import cn.calroto.fszx.R;
import cn.calroto.fszx.event.state.HomePageUpdateEvent;
import cn.calroto.fszx.base.BasePresenter;
import cn.calroto.fszx.common.MyApplication;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ErrorDispatcher;
import cn.calroto.fszx.common.network.base.error.ApiException;
import cn.calroto.fszx.model.PayEvent;
import cn.calroto.fszx.model.PayOrderBean;
import cn.calroto.fszx.model.PayRequestBean;
import cn.calroto.fszx.model.PayResult;
import cn.calroto.fszx.util.Analytics;
import cn.calroto.fszx.util.DateUtil;
import cn.calroto.fszx.util.LogUtil;
import cn.calroto.fszx.util.SpHelper;
import cn.calroto.fszx.util.StringUtils;
import cn.calroto.fszx.welfare.bean.CalendarBean;
import cn.calroto.fszx.welfare.bean.PayParamsBean;
import cn.calroto.fszx.welfare.bean.SignResultBean;
import cn.calroto.fszx.welfare.bean.WelfareBean;
import cn.calroto.fszx.welfare.contract.WelfareContract;
import cn.jpush.android.api.JPushInterface;

import com.alipay.sdk.app.PayTask;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SignInPresenterImpl extends BasePresenter<WelfareContract.View2> implements WelfareContract.Presenter<WelfareContract.View2> {
    /**
     * Set only when "welfare/sign/home" succeeds. Until then it is null, and sendReward
     * dereferences it.
     */
    private WelfareBean welfareBean;
    private IWXAPI wxApi;
    /**
     * Written by shareSign for pay types 2 and 3, read by checkSignState; stays null if no order
     * was created.
     */
    private String orderId;

    public SignInPresenterImpl() {
        Context context = MyApplication.getContext();
        // One WeChat API handle per presenter, built from the application context so it does not
        // hold an activity.
        wxApi = WXAPIFactory.createWXAPI(context, "WECHAT_APP_ID", false);
    }

    @Override
    protected void onRequestSuccess(Object data, String requestCode, String request) {
        // requestCode is the endpoint path passed to request(); it selects which updateItem kind
        // the view receives.
        switch (requestCode) {
            case "welfare/sign/cover": {
                if (view != null) {
                    SignResultBean signResultBean;
                    try {
                        // A response that cannot be parsed becomes null. The view still gets
                        // updateItem with kind 1, but HomePageUpdateEvent is posted only when parsing
                        // worked.
                        signResultBean = gson.fromJson(data.toString(), SignResultBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        signResultBean = null;
                    }
                    if (signResultBean != null) {
                        EventBus.getDefault().post(new HomePageUpdateEvent(1));
                    }
                    view.updateItem(signResultBean, 1);
                }
                break;
            }
            case "welfare/sign/home": {
                welfareBean = (WelfareBean) data;
                showSignHome(welfareBean);
                break;
            }
            case "welfare/sign/receive": {
                if (view != null) {
                    // The raw request string is parsed as the item id, so it must be a decimal
                    // integer or parseInt throws NumberFormatException.
                    view.updateItem(Integer.parseInt(request), 2);
                }
                break;
            }
            case "welfare/sign/push": {
                if (view != null) {
                    view.updateItem(data, 3);
                }
                break;
            }
            case "welfare/sign/share-card": {
                if (view != null) {
                    view.updateItem(data, 5);
                }
                break;
            }
            case "pay/common/check": {
                if (view != null) {
                    // A successful order check reports kind 1 with null data, the same kind used
                    // after a sign cover.
                    view.updateItem(null, 1);
                }
                break;
            }
        }
    }

    @Override
    protected LifecycleTransformer lifecycleBinder() {
        // Subscriptions made through this binder end when the activity reaches DESTROY.
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    protected void onRequestError(String errMsg, String requestCode) {
        // Only home-load failures show a plain message. Every other code, including
        // "pay/common/order" from shareSign, shows a dialog tagged with that code.
        switch (requestCode) {
            case "welfare/sign/home": {
                if (view != null) {
                    view.showMessage(errMsg);
                }
                break;
            }
            default: {
                if (view != null) {
                    view.showDialog(errMsg, requestCode);
                }
                break;
            }
        }
    }

    private void showSignHome(WelfareBean welfareBean) {
        if (view != null) {
            view.updateItem(welfareBean, 0);
        }
        LogUtil.logWarn(tag, "signBuStartDate:" + welfareBean.signBuStartDate + ",today:" + welfareBean.today);
        ArrayList<CalendarBean> calendars = new ArrayList<>();
        try {
            // The parsed date is discarded. The call only acts as a check: if it throws, the loop
            // is skipped and an empty calendar list is sent.
            DateUtil.parseWithPattern(welfareBean.today, "yyyy-MM-dd");

            // Builds 15 days, and the first continuity_num of them are marked signed. For example,
            // continuity_num 3 marks entries 0–2; 15 or more marks all; 0 or less marks none.
            for (int i = 0; i < 15; i++) {
                CalendarBean bean = new CalendarBean();
                if (welfareBean.continuity_num > i) {
                    bean.isSigned = true;
                } else {
                    bean.isSigned = false;
                }
                calendars.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (view != null) {
            view.showCalendar(calendars);
        }

        if (!welfareBean.is_sign) {
            if (shouldShowTip(welfareBean, R.string.gift_receive_num)) return;

        }
    }

    @Override
    protected void handleApiError(ErrorDispatcher.DispatcherBuilder dispatcherBuilder) {
        // Each callback is keyed by API error code. 9007 switches the view to its loading state,
        // and 9001 reloads the sign home data.
        dispatcherBuilder.putCallback(9007, new ErrorDispatcher.ErrorCallback() {
            @Override
            public void onError(int code, String request) {
                if (view != null && code == 9007) {
                    view.showLoading();
                }
            }
        });
        dispatcherBuilder.putCallback(9001, new ErrorDispatcher.ErrorCallback() {
            @Override
            public void onError(int code, String request) {
                if (code == 9001) {
                    // Every 9001 error triggers a fresh "welfare/sign/home" request.
                    signIn();
                }
            }
        });
    }

    @Override
    protected void onRequestFinished(String requestCode) {
        LogUtil.logWarn(tag, "executeOnLoadFinish:" + requestCode);
    }

    @Override
    public void signIn() {
        // The anonymous TypeToken keeps the generic type, so the response arrives as a
        // WelfareBean, which onRequestSuccess casts directly.
        request("welfare/sign/home", null, new TypeToken<WelfareBean>() {
        });
    }

    @Override
    public void loadWelfare() {

    }

    @Override
    public void claimReward(int push) {
        // The push setting is sent to the server and the local tag is updated at once, without
        // waiting for the response. Only push == 1 counts as enabled.
        HashMap map = new HashMap<>();
        map.put("is_sign_push", push);
        request("welfare/sign/push", map, null);
        updatePushTag(push == 1);

    }

    private void updatePushTag(boolean open) {
        Context context = MyApplication.getContext();
        HashSet<String> tagSet = new HashSet<>();
        tagSet.add("sign");
        if (open) {
            // Adds or removes the single "sign" tag. The preference records the chosen state
            // whether or not the tag call succeeds.
            JPushInterface.addTags(context, -233, tagSet);
        } else {
            JPushInterface.deleteTags(context, -233, tagSet);
        }
        SpHelper.putBoolean(context, "PUSH_TAG_SIGN", open);
    }

    @Override
    public void sendReward(final String date) {
        // Requires welfareBean from a prior signIn. A date equal to today is tracked as today's
        // sign-in, and any other date as a make-up sign-in.
        if (shouldShowTip(welfareBean, R.string.gift_receive_num2)) return;

        HashMap<String, String> map = new HashMap<>();
        map.put("date", date);
        if (date.equals(welfareBean.today)) {
            Analytics.trackEvent("签到-今日签到");
        } else {
            Analytics.trackEvent("签到-补签");
        }

        request("welfare/sign/cover", map, null);
    }


    @Override
    public void openUrl(String date) {
        HashMap<String, String> map = new HashMap<>();
        Analytics.trackEvent("签到-查看签到（今日签完后点击）");
        map.put("date", date);
        // The share card is parsed as a SignResultBean and reaches the view as kind 5.
        request("welfare/sign/share-card", map, new TypeToken<SignResultBean>() {
        });
    }

    // 当前始终返回 false，不拦截后续操作
    private boolean shouldShowTip(WelfareBean welfareBean, int id) {
        return false;
    }

    @Override
    public void refreshData() {

    }

    @Override
    public void shareSign(final int type, String date, final Activity activity) {
        PayParamsBean paramsBean = new PayParamsBean(type, "sign", "0", 0);
        paramsBean.getParams().setDate(date);
        // The order request and the map step run on the io scheduler, so the blocking Alipay payV2
        // call stays off the main thread. Only the subscriber actions run on the main thread.
        ApiServiceFactory.defaultService()
                .createPayOrder(ApiServiceFactory.toJsonBody(paramsBean))
                .compose(lifecycleBinder())
                .subscribeOn(Schedulers.io())
                .map(new Func1<ObjBean, Boolean>() {
                    @Override
                    public Boolean call(ObjBean objBean) {
                        return parsePayRequest(objBean);
                    }

                    // Exceptions thrown here, such as ApiException from the payment helpers, end
                    // the stream and reach the error action below. Type 2 returns true only when
                    // Alipay reports success. Type 3 only sends the WeChat request and returns
                    // false. Type 6 skips payment. Any other type returns false.
                    private Boolean parsePayRequest(ObjBean<PayRequestBean> jsonData) {
                        switch (type) {
                            case 2: {  //alipay
                                orderId = jsonData.getData().getOrder().getOrderId();
                                payWithAlipay(jsonData.getData().getOrder().getAlipayOrder(), activity);
                                return true;
                            }
                            case 3: {
                                orderId = jsonData.getData().getOrder().getOrderId();
                                PayOrderBean order = jsonData.getData().getOrder();

                                payWithWechat(order);
                                break;
                            }
                            case 6: {
                                if (view != null) {
                                    view.updateItem(null, 1);
                                }
                                return true;
                            }
                        }

                        return false;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        onPaySuccess(aBoolean);
                    }

                    private void onPaySuccess(Boolean paySuccess) {
                        // Kind 4 is sent only for a true result, i.e. Alipay success or type 6;
                        // type 6 therefore produces both kind 1 and kind 4.
                        if (paySuccess && view != null) {
                            view.updateItem(null, 4);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onPayError(throwable);
                    }

                    private void onPayError(Throwable e) {
                        if (e instanceof ApiException) {
                            // The exception goes to a newly built dispatcher with no callbacks.
                            // The error is then reported as "pay/common/order", which falls to the
                            // dialog branch of onRequestError.
                            new ErrorDispatcher.DispatcherBuilder().build().handleApiException((ApiException) e);
                        } else {
                            e.printStackTrace();
                        }
                        onRequestError(e.getMessage(), "pay/common/order");
                        onRequestFinished("pay/common/order");

                    }
                }, new Action0() {
                    @Override
                    public void call() {
                    }
                });
    }

    private void payWithWechat(PayOrderBean wxParams) throws ApiException {
        // If the installed WeChat reports an API level below this threshold, or WeChat is not
        // installed, the payment is aborted with an ApiException.
        if (wxApi.getWXAppSupportAPI() < 570425345) {
            throw new ApiException(0, "未检测到微信或当前版本不支持支付");
        }

        // An empty prepay id means the order data is unusable, so it is reported as a network
        // error. Otherwise the order fields are copied into the request as they are, with the
        // timestamp turned into a string.
        if (StringUtils.isNotEmpty(wxParams.getPrepayid())) {
            PayReq req = new PayReq();
            req.appId = wxParams.getAppid();
            req.partnerId = wxParams.getPartnerid();
            req.prepayId = wxParams.getPrepayid();
            req.nonceStr = wxParams.getNoncestr();
            req.timeStamp = wxParams.getTimestamp() + "";
            req.packageValue = "Sign=WXPay";
            req.sign = wxParams.getSign();
            req.extData = "app data";
            wxApi.sendReq(req);
        } else {
            throw new ApiException(0, "网络错误");
        }
    }

    private void payWithAlipay(final String alipayOrder, Activity activity) {
        PayTask alipay = new PayTask(activity);
        // payV2 blocks until the Alipay flow ends and returns a result map; PayResult extracts the
        // status string from it.
        Map<String, String> result = alipay.payV2(alipayOrder, true);
        PayResult payResult = new PayResult(result);
        final String resultStatus = payResult.getResultStatus();
        checkAlipayResult(resultStatus);
    }


    private void checkAlipayResult(String resultStatus) throws ApiException {
        // "9000" posts a successful PayEvent. Any other status becomes an ApiException whose code
        // is the parsed status: "6001" gives code 6001, while a non-numeric status gives 0.
        switch (resultStatus) {
            case "9000": {
                EventBus.getDefault().post(new PayEvent(1, true));
                break;
            }
            default: {
                int state = 0;
                try {
                    state = Integer.parseInt(resultStatus);
                } catch (Exception e) {

                }
                throw new ApiException(state, "支付-购买失败");
            }
        }
    }

    @Override
    public void checkSignState() {
        HashMap<String, String> map = new HashMap<>();
        // Sends the order id saved by the last shareSign; it is null if no Alipay or WeChat order
        // was created in this presenter.
        map.put("code", orderId);
        request("pay/common/check", map, null);
    }

    @Override
    public void detach() {
        EventBus.getDefault().unregister(this);
    }

}
