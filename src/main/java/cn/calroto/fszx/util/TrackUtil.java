/*
 * Reports entry into a live room in the background and ignores the result; only a failure leaves a
 * trace, as a logged error.
 */
package cn.calroto.fszx.util;

import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class TrackUtil {

    /**
     * 上报进入直播间
     */
    public static void recordLiveId(String liveId) {
        // subscribeOn moves the request to the IO scheduler and nothing switches back, so these
        // callbacks run off the main thread. The subscription is not kept, so the report cannot be
        // cancelled.
        ApiServiceFactory.defaultService().reportEntryStat(liveId)
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ObjBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.logError("直播进入上报失败", new Exception(e));
                    }

                    @Override
                    public void onNext(ObjBean bean) {
                    }
                });
    }
}
