/*
 * Accumulates playback durations per type, subId and categoryId key in a local LitePal table and
 * reports them later, removing rows once sent. addTrack merges a new duration into the stored row
 * on TaskExecutor. trackAttempt reports every stored row as an analytics event and then deletes
 * it. uploadStudyTime2020 sends one stored row through StudyTrackApi and deletes it once the
 * request emits true. Durations stay in milliseconds and are divided by 1000 when reported, and
 * the static isTest flag, shared by every path, swaps real reporting for a warning log.
 */
package cn.calroto.fszx.model;

import android.content.ContentValues;
import android.text.TextUtils;

import cn.calroto.fszx.common.MyApplication;
import cn.calroto.fszx.common.task.TaskExecutor;
import cn.calroto.fszx.util.Analytics;
import cn.calroto.fszx.util.LogUtil;
import cn.calroto.fszx.util.NetworkUtils;
import cn.calroto.fszx.util.StudyTrackApi;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PlayTimeTrackInfo extends DataSupport implements Serializable {

    static final String TAG = "PlayTimeTrackInfoTAG";
    /**
     * Type codes are indexes into typeStrs, so each value must match its label's position; a code
     * without a label makes getType return an empty string and track skip the record.
     */
    public static final int TYPE_SUB = 0;
    public static final int TYPE_COURSE = 1;
    public static final int TYPE_ARTICLE = 2;
    public static final int TYPE_QA = 3;
    public static final int TYPE_LIVE = 4;
    public static final int TYPE_VIDEO = 5;
    /**
     * Six labels, one per TYPE_ constant from 0 to 5, used in event properties and toString.
     */
    static final String[] typeStrs = new String[]{"订阅详情", "课时详情", "文章详情", "问答", "直播", "回看"};


    String subTitle;
    String categoryTitle;
    int type;
    int subId;
    int categoryId;
    /**
     * Milliseconds; addTrack sums into it and reports send time / 1000 as whole seconds.
     */
    long time;
    /**
     * Not part of the merge key and not shown by toString; only the course branch of track2020
     * sends it.
     */
    int sessionId;


    /**
     * Merging runs on TaskExecutor, so the row may not exist yet when this returns. Example: a
     * stored time of 20000 and an info.time of 10000 leave 30000 in every row with that key.
     */
    public static void addTrack(final PlayTimeTrackInfo info) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                List<PlayTimeTrackInfo> list = DataSupport.where("type= ? and subId = ? and categoryId = ?", info.type + "", info.subId + "", info.categoryId + "").find(PlayTimeTrackInfo.class);
                if (list != null && list.size() > 0) {
                    // Only the first match's time is summed; updateAll then writes that sum into
                    // all rows with the key.
                    long time = list.get(0).time + info.time;
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("time", time);
                    DataSupport.updateAll(PlayTimeTrackInfo.class, contentValues, "type= ? and subId = ? and categoryId = ?", info.type + "", info.subId + "", info.categoryId + "");
                    log("更新埋点信息:" + info);
                } else {
                    info.save();
                    log("新增埋点信息:" + info);
                }
            }
        });
    }


    /**
     * Reads the table and checks the network on the calling thread, returning without touching the
     * table when either fails. Each row is reported on an io thread, then deleted in onNext, which
     * runs on the main thread in test mode and on an io thread otherwise.
     */
    public static void trackAttempt() {
        List<PlayTimeTrackInfo> list = DataSupport.findAll(PlayTimeTrackInfo.class);
        if (!NetworkUtils.isNetworkConnected(MyApplication.getContext())) {
            log("当前无网络");
            return;
        }
        if (list == null || list.size() == 0) {
            log("本次埋点动作无未完成的埋点对象");
            return;
        }
        Observable.from(list)
                // reports each record and always passes it on, so it is deleted afterwards
                .filter(new Func1<PlayTimeTrackInfo, Boolean>() {
                    @Override
                    public Boolean call(PlayTimeTrackInfo info) {
                        if (isTest) {
                            testTrack(info);
                        } else {
                            track(info);
                        }
                        return true;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(isTest ? AndroidSchedulers.mainThread() : Schedulers.io())
                .subscribe(new Subscriber<PlayTimeTrackInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An exception from track ends the stream here, so rows not yet reached
                        // stay stored for the next call.
                        e.printStackTrace();
                        log(e.toString());
                    }

                    @Override
                    public void onNext(PlayTimeTrackInfo info) {
                        // Keyed on subId alone, so it removes every row with that subId whatever
                        // its type or categoryId.
                        DataSupport.deleteAll(PlayTimeTrackInfo.class, "subId = ?", info.subId + "");
                        log("删除埋点对象成功:" + info);
                    }
                });
    }

    private static void testTrack(PlayTimeTrackInfo info) {
        LogUtil.logWarn(TAG, "测试埋点：" + info);
    }

    /**
     * Builds the event properties with the duration floored to seconds, e.g. 65999 ms becomes 65.
     * Null records and types without a label are dropped without sending.
     */
    private static void track(PlayTimeTrackInfo info) {
        if (info == null) return;
        String type = getType(info.type);
        if (TextUtils.isEmpty(type)) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("类别", type);
        map.put("类别ID", info.subId);
        map.put("父类别ID", info.categoryId);
        map.put("类别标题", info.subTitle);
        map.put("父类别标题", info.categoryTitle);
        map.put("时长", info.time / 1000);
        Analytics.track("总播放时长", (HashMap) map);
    }

    /**
     * Sends the stored row's accumulated time, not info.time; info only supplies the key. Returns
     * silently when no row matches, which can happen right after addTrack because that write runs
     * on an executor.
     */
    public static void uploadStudyTime2020(final PlayTimeTrackInfo info) {
        if (info == null) return;
        List<PlayTimeTrackInfo> list = DataSupport.where("type= ? and subId = ? and categoryId = ?", info.type + "", info.subId + "", info.categoryId + "").find(PlayTimeTrackInfo.class);
        if (list == null || list.isEmpty()) {
            return;
        }

        track2020(list.get(0)).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean b) {
                log("call: " + b + " 数据操作");
                // A false result keeps the row, so its time can be sent again later.
                if (!b) {
                    return;
                }
                // Deletes only the rows with this type, subId and category.
                DataSupport.deleteAll(PlayTimeTrackInfo.class, "type= ? and subId = ? and categoryId = ?", info.type + "", info.subId + "", info.categoryId + "");
                log("删除埋点对象成功:" + info);

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Errors are only logged and the row is kept.
                log("2020埋点异常");
            }
        });
    }


    /**
     * TYPE_LIVE and TYPE_SUB have their own calls; every other code, including TYPE_VIDEO and
     * out-of-range ones, goes to trackCourse with the sessionId. The false fallback is returned
     * only for a null record.
     */
    private static Observable<Boolean> track2020(PlayTimeTrackInfo info) {
        Observable<Boolean> observable = Observable.just(false);
        if (info == null) return observable;

        if (info.getType() == PlayTimeTrackInfo.TYPE_LIVE) {
            return StudyTrackApi.trackLive(info.getSubId() + "", info.time / 1000);
        } else if (info.getType() == PlayTimeTrackInfo.TYPE_SUB) {
            return StudyTrackApi.trackSubscribe(info.getSubId() + "", info.time / 1000);
        } else {
            return StudyTrackApi.trackCourse(info.getSubId() + "", info.time / 1000, info.getSessionId());
        }
    }

    /**
     * Bounds-checked lookup: getType(5) returns the last label, while -1 or 6 return an empty
     * string.
     */
    private static String getType(int type) {
        if (type < 0 || type >= typeStrs.length) return "";
        return typeStrs[type];
    }


    public PlayTimeTrackInfo(String subTitle, String categoryTitle, int type, int subId, int categoryId, long time, int sessionId) {
        this.subTitle = subTitle;
        this.categoryTitle = categoryTitle;
        this.type = type;
        this.subId = subId;
        this.categoryId = categoryId;
        this.time = time;
        this.sessionId = sessionId;
    }

    public int getSessionId() {
        return sessionId;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSubId() {
        return subId;
    }

    public void setSubId(int subId) {
        this.subId = subId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        // Prints the type label rather than its code and omits sessionId; used by the log
        // messages.
        return "PlayTimeTrackInfo{" +
                "subTitle='" + subTitle + '\'' +
                ", categoryTitle='" + categoryTitle + '\'' +
                ", type=" + getType(type) +
                ", subId=" + subId +
                ", categoryId=" + categoryId +
                ", time=" + time +
                '}';
    }

    public static final long PER_DURATION = 10000;

    /**
     * Within a running trackAttempt the filter rereads this per row, while the observer thread was
     * fixed when the chain was built.
     */
    static boolean isTest = false;

    /**
     * Silent unless isTest is set.
     */
    private static void log(String msg) {
        if (isTest) {
            LogUtil.logWarn(TAG, msg);
        }
    }

    public static boolean isIsTest() {
        return isTest;
    }

    public static void setIsTest(boolean isTest) {
        PlayTimeTrackInfo.isTest = isTest;
    }
}
