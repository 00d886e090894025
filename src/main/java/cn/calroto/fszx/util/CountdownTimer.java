/*
 * Runs one repeating RxJava interval whose ticks reach the Android main thread. It is held in a
 * single static subscription that cancelCountdown stops. The nested checker uses that timer to
 * fetch the grab-coupon information every 30 seconds. It answers the caller's callback with 1 when
 * the given coupon id is listed and 0 for every other outcome. Since both share the one field,
 * stopping the poller cancels whichever countdown was started last.
 */
package cn.calroto.fszx.util;

import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.course.bean.CheckCouponActBean;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * CountdownTimer
 * 倒计时的工具类
 */
public class CountdownTimer {

    private static Subscription countdownSubscription;
    public static void startCountdown(long delayMillis, long intervalMillis, final TickCallback callback) {
        // Interval counts from 0: with a 1000 ms delay and a 30000 ms period, ticks arrive at 1 s,
        // 31 s and 61 s carrying 0, 1 and 2.
        countdownSubscription =  Observable.interval(delayMillis, intervalMillis, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (callback != null) {
                            callback.onTick(aLong);
                        }
                    }
                });
    }

    public static void cancelCountdown() {
        // The null check covers a cancel before any start, and the isUnsubscribed check makes
        // repeated cancels do nothing.
        if(countdownSubscription != null && !countdownSubscription.isUnsubscribed())
            countdownSubscription.unsubscribe();
    }

    public interface TickCallback {
        void onTick(long count);
    }

    public static class CouponActivityChecker {
        public static void checkCoupon(String couId, com.trello.rxlifecycle.LifecycleProvider bindLifecycle, TickCallback callback){
            // Stopping first cancels the held countdown, so calling checkCoupon again does not
            // leave the earlier polling running beside the new one.
            stopPolling();
            startPolling(couId, bindLifecycle,callback);
        }

        /**
         * 每隔30秒查询一次，优惠券在活动列表中时回调1，否则回调0
         */
        public static void startPolling(final String couponId, final com.trello.rxlifecycle.LifecycleProvider lifecycle, final TickCallback callback) {
            if(couponId == null || lifecycle == null || callback == null) return;

            CountdownTimer.startCountdown(1000, 30000, new TickCallback() {
                @Override
                public void onTick(long count) {
                    LogUtil.logInfo(count + "=====================");
                    // Each tick issues a fresh request through the factory's bindLifecycle
                    // transformer. The coupon id is not sent; it is only compared against the
                    // response.
                    ApiServiceFactory.defaultService().getGrabCouponInfo()
                            .compose(ApiServiceFactory.<ObjBean<CheckCouponActBean>>bindLifecycle(lifecycle))
                            .subscribe(new ApiSubscriber<ObjBean<CheckCouponActBean>>() {
                                @Override
                                public void onNext(ObjBean<CheckCouponActBean> couponBean) {
                                    handleCouponResult(couponBean);
                                }

                                // Reports 1 only when the response is OK, the coupon list is
                                // non-empty and the at-id list contains the coupon id. For
                                // example, ids ["5","9"] with coupon "9" give 1, and coupon "7"
                                // gives 0. This count is the result, not the tick number.
                                public void handleCouponResult(ObjBean<CheckCouponActBean> couponBean) {
                                    if(!couponBean.isOK()){
                                        callback.onTick(0);
                                        return;
                                    }

                                    CheckCouponActBean bean = couponBean.getData();
                                    if (bean == null || bean.getCoupons() == null || bean.getCoupons().isEmpty()){
                                        callback.onTick(0);
                                        return;
                                    }

                                    List<String> atIds = bean.getAt();
                                    if (atIds != null && !atIds.isEmpty()) {
                                        callback.onTick(atIds.contains(couponId) ?  1 : 0);
                                    } else {
                                        callback.onTick(0);
                                    }
                                }

                                @Override
                                public void onErrorStart() {
                                    super.onErrorStart();
                                    // A failed request reports 0, the same answer the caller gets
                                    // for a coupon that is not listed.
                                    callback.onTick(0);
                                }
                            });
                }
            });
        }

        public static void stopPolling() {
            CountdownTimer.cancelCountdown();
        }
    }
}
