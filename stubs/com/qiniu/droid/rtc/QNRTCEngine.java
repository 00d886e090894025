// Stand-in for Qiniu RTC (com.qiniu.droid.rtc.QNRTCEngine), not served by any registry. No RTC service
// is reachable from here: the engine records what it is given, but it is never connected to a room.
// joinRoom reports CONNECTING, then an error and IDLE through the listener (on the main thread), so it
// never publishes, subscribes or merges, has no remote tracks, and nothing renders into the windows it
// is given.
package com.qiniu.droid.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qiniu.droid.rtc.model.QNMergeJob;
import com.qiniu.droid.rtc.model.QNMergeTrackOption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QNRTCEngine {
    /** Error code of this stand-in: the RTC service cannot be reached. */
    public static final int ERROR_SERVICE_UNAVAILABLE = -1;
    private static final String SERVICE_UNAVAILABLE = "无法连接实时音视频服务";

    private final Context context;
    private final QNRTCSetting setting;
    private QNRTCEngineEventListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<QNTrackInfo, QNSurfaceView> renderWindows = new HashMap<>();
    private final List<QNTrackInfo> publishRequests = new ArrayList<>();
    private final List<QNMergeJob> mergeJobs = new ArrayList<>();
    private List<QNMergeTrackOption> mergeLayouts;
    private QNRoomState roomState = QNRoomState.IDLE;
    private String roomToken;

    private QNRTCEngine(Context context, QNRTCSetting setting, QNRTCEngineEventListener listener) {
        this.context = context;
        this.setting = setting;
        this.listener = listener;
    }

    public static QNRTCEngine createEngine(Context context, QNRTCSetting setting, QNRTCEngineEventListener listener) {
        return new QNRTCEngine(context, setting, listener);
    }

    public QNTrackInfoBuilder createTrackInfoBuilder() {
        return new QNTrackInfoBuilder();
    }

    public void setRenderWindow(QNTrackInfo trackInfo, QNSurfaceView surfaceView) {
        renderWindows.put(trackInfo, surfaceView);
    }

    public void joinRoom(String token) {
        roomToken = token;
        roomState = QNRoomState.CONNECTING;
        handler.post(() -> {
            if (listener != null) {
                listener.onRoomStateChanged(QNRoomState.CONNECTING);
            }
        });
        handler.post(() -> {
            roomState = QNRoomState.IDLE;
            if (listener != null) {
                listener.onError(ERROR_SERVICE_UNAVAILABLE, SERVICE_UNAVAILABLE);
                listener.onRoomStateChanged(QNRoomState.IDLE);
            }
        });
    }

    public void publishTracks(List<QNTrackInfo> tracks) {
        publishRequests.addAll(tracks);
        reportNotInRoom();
    }

    public void createMergeJob(QNMergeJob job) {
        mergeJobs.add(job);
        reportNotInRoom();
    }

    public void setMergeStreamLayouts(List<QNMergeTrackOption> addOptions, List<QNMergeTrackOption> removeOptions, String mergeJobId) {
        // removeOptions and mergeJobId are ignored here and only the latest addOptions are kept,
        // whereas the real engine applies both lists to the named merge job.
        mergeLayouts = addOptions;
        reportNotInRoom();
    }

    public void leaveRoom() {
        handler.removeCallbacksAndMessages(null);
        roomState = QNRoomState.IDLE;
    }

    public void destroy() {
        leaveRoom();
        listener = null;
        renderWindows.clear();
    }

    private void reportNotInRoom() {
        handler.post(() -> {
            if (listener != null) {
                listener.onError(ERROR_SERVICE_UNAVAILABLE, SERVICE_UNAVAILABLE);
            }
        });
    }
}
