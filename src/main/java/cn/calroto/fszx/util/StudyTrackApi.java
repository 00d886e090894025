/*
 * Builds report requests for time spent on lives, subscriptions and courses, and maps each
 * response to whether the server accepted it.
 */
package cn.calroto.fszx.util;

import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;

import rx.Observable;
import rx.functions.Func1;

/**
 * 学习时长上报，结果为是否上报成功
 */
public class StudyTrackApi {

    public static Observable<Boolean> trackLive(String liveId, long seconds) {
        // No scheduler is applied here; the caller subscribes and chooses the threads.
        return ApiServiceFactory.defaultService().reportWatchStat(liveId, seconds).map(IS_OK);
    }

    public static Observable<Boolean> trackSubscribe(String subId, long seconds) {
        return ApiServiceFactory.defaultService().reportSubStudyStat(subId, seconds).map(IS_OK);
    }

    public static Observable<Boolean> trackCourse(String id, long seconds, int sessionId) {
        return ApiServiceFactory.defaultService().reportTutorialStudyStat(id, seconds, sessionId).map(IS_OK);
    }

    /**
     * Static fields are initialised before any static method of the class runs, so IS_OK is ready
     * even though it comes after the methods. A null body maps to false.
     */
    private static final Func1<ObjBean<Object>, Boolean> IS_OK = new Func1<ObjBean<Object>, Boolean>() {
        @Override
        public Boolean call(ObjBean<Object> bean) {
            return bean != null && bean.isOK();
        }
    };
}
