/*
 * Accumulates study time for the current user and uploads it. startStudyTimer records the user id,
 * replaces any running timer and, after 10 seconds and then every 10 seconds, starts a thread that
 * updates the stored study record and appends a track for whatever is playing. stopStudyRecord
 * cancels the timer and, if a user is logged in, uploads the stored time; only a successful upload
 * resets it. The static userId is shared by the timer threads and the upload.
 */
package cn.calroto.fszx.common.manager;

import android.content.Context;

import cn.calroto.fszx.common.media.player.imp.VideoPlayer;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.APIBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.common.network.api.callback.ErrorDispatcher;
import cn.calroto.fszx.live.player.imp.LiveManagerImp2;
import cn.calroto.fszx.model.PlayTimeTrackInfo;
import cn.calroto.fszx.model.StudyTimeRecord;
import cn.calroto.fszx.subscription.player.AudioPlayer;
import cn.calroto.fszx.util.LogUtil;
import cn.calroto.fszx.util.RxSchedulers;
import cn.calroto.fszx.util.StringUtils;

import java.util.Timer;
import java.util.TimerTask;

import rx.Observable;

public class StudyTimeManager {

    /**
     * Stays "" until startStudyTimer runs, and keeps the last value after the timer stops so the
     * final upload targets the same user.
     */
    private static String userId = "";
    private static Timer studyTimer;

    public static Observable<Boolean> uploadStudyTime() {
        StudyTimeRecord timeRecord = StudyTimeRecord.getRecode(userId);
        // With no stored record, the caller gets false without any network call.
        if (timeRecord == null) {
            return Observable.just(false);
        }
        // The record holds milliseconds and the upload sends whole seconds: 125,400 ms is sent as
        // 125.
        long costTime = timeRecord.getStudyTime()
                / 1000;

        return ApiServiceFactory.
                defaultService
                        ().uploadStudyTime(costTime).map(new rx.functions.Func1<APIBean, Boolean>() {
                    @Override
                    public Boolean call(APIBean apiBean) {
                        boolean success = apiBean.isOK();
                        // Time is reset only after a successful upload, so after a failure it
                        // stays stored for the next attempt.
                        if (success && StringUtils.isNotEmpty(userId)) {
                            StudyTimeRecord.resetTime(userId);
                        }
                        return success;
                    }
                });
    }

    public static void startStudyTimer(Context context) {
        userId = UserManager.getUserId(context);
        // The timer is cancelled before the id is checked, so calling this with no logged-in user
        // stops a running timer and starts none.
        cancelTimer();
        if (StringUtils.isEmpty(userId))
            return;
        studyTimer = new Timer();
        studyTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Each tick hands its work to a new thread. Exceptions are caught and printed
                // there, so they end only that tick's work.
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            //用户ID不为空时，更新学习时间
                            if (StringUtils.isNotEmpty(userId))
                                StudyTimeRecord.updateTime(userId);
                            addCurrentPlayTrack();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            }
        }, 10000, 10000);
    }


    public static void trackPlayAttempt() {
        PlayTimeTrackInfo.trackAttempt();
    }

    /**
     * Checks audio first, then video, then live, and adds at most one track per tick: the first
     * source that reports one.
     */
    private static void addCurrentPlayTrack(){
        PlayTimeTrackInfo currentTrack = AudioPlayer.getInstance().buildCurrentTrackInfo();
        if (currentTrack != null){
            PlayTimeTrackInfo.addTrack(currentTrack);
        }else{
            currentTrack = VideoPlayer.getTrackInfo();
            if (currentTrack != null){
                PlayTimeTrackInfo.addTrack(currentTrack);
            }else{
                currentTrack = LiveManagerImp2.getPlayTrackInfo();
                if (currentTrack != null){
                    PlayTimeTrackInfo.addTrack(currentTrack);
                }
            }
        }
    }

    public static void stopStudyRecord() {
        cancelTimer();
        if (!UserManager.isLoggedIn()) return;
        // Toasts are disabled and error code 1005 gets an empty callback, so the upload at stop
        // finishes silently and only logs its result.
        RxSchedulers.ioToIoThread(uploadStudyTime())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void configureBuilder(ErrorDispatcher.DispatcherBuilder builder) {
                        super.configureBuilder(builder);
                        builder.setToastEnabled(false);
                        builder.putCallback(1005, new ErrorDispatcher.ErrorCallback() {
                            @Override
                            public void onError(int code, String msg) {

                            }
                        });
                    }

                    @Override
                    public void onNext(Object o) {
                        logUploadResult((Boolean) o);
                    }

                    public void logUploadResult(Boolean result) {
                        LogUtil.logInfo("停止学习记录是否成功:" + result);
                    }
                });
    }

    /**
     * Setting the field to null makes repeated calls harmless and lets startStudyTimer always
     * create a fresh Timer.
     */
    private static void cancelTimer(){
        if (studyTimer != null) {
            studyTimer.cancel();
            studyTimer = null;
        }
    }
}
