/*
 * Joins a Qiniu RTC room with the camera and microphone and, for an admin, mixes all published
 * streams into one stream pushed to a given URL. initViews reads the launch extras, creates the
 * engine with the shared encode settings, registers the two local tracks with MergeLayoutManager
 * and joins the room; engine callbacks drive everything after that. Reaching CONNECTED publishes
 * the local tracks, and a local publish lets an admin create the merge job. Once the job's id
 * arrives, every remote publish or unpublish re-sends the whole layout.
 */
package cn.calroto.fszx.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseActivity3;
import cn.calroto.fszx.live.qnlive.MergeLayoutManager;
import cn.calroto.fszx.util.LogUtil;
import cn.calroto.fszx.util.ToastUtil;

import com.qiniu.droid.rtc.QNAudioDevice;
import com.qiniu.droid.rtc.model.QNMergeJob;
import com.qiniu.droid.rtc.QNRTCEngine;
import com.qiniu.droid.rtc.QNRTCEngineEventListener;
import com.qiniu.droid.rtc.QNRTCSetting;
import com.qiniu.droid.rtc.QNRoomState;
import com.qiniu.droid.rtc.QNSourceType;
import com.qiniu.droid.rtc.QNStatisticsReport;
import com.qiniu.droid.rtc.QNTrackInfo;
import com.qiniu.droid.rtc.QNVideoFormat;

import java.util.ArrayList;
import java.util.List;

/**
 * 主播开播：摄像头和麦克风加入七牛 RTC 房间并发布；管理员把房间内各路画面合流推到直播地址。
 */
public class CameraV2Activity extends BaseActivity3 {
    private static final String TAG = "CameraV2Activity";

    /** Encoding size and frame rate of the published camera track and of the merged stream. */
    public static class VideoConfig {
        /**
         * These are static and mutable, so one set of values drives both the published camera
         * format and the merge job's size and fps.
         */
        public static int encodeWidth = 480;
        public static int encodeHeight = 848;
        public static int fps = 20;
    }

    private String userId;
    private String roomToken;
    private String pushUrl;
    private boolean admin;
    private String liveId;

    private QNRTCEngine engine;
    private MergeLayoutManager layoutManager;
    private List<QNTrackInfo> localTracks = new ArrayList<>();
    private String mergeJobId;

    /**
     * The extra keys must match the ones read in initViews.
     */
    public static void launch(Context context, String userId, String roomToken, String pushUrl, boolean admin, String liveId) {
        Intent intent = new Intent(context, CameraV2Activity.class);
        intent.putExtra("USER_ID", userId);
        intent.putExtra("TOKEN", roomToken);
        intent.putExtra("PUSHURL", pushUrl);
        intent.putExtra("ADMIN", admin);
        intent.putExtra("ID", liveId);
        cn.calroto.fszx.util.LoginUtil.addNewTaskFlagIfNeeded(context, intent);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_v2;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        userId = getIntent().getStringExtra("USER_ID");
        roomToken = getIntent().getStringExtra("TOKEN");
        pushUrl = getIntent().getStringExtra("PUSHURL");
        // A missing ADMIN extra means a plain publisher that never creates a merge job.
        admin = getIntent().getBooleanExtra("ADMIN", false);
        liveId = getIntent().getStringExtra("ID");
        findViewById(R.id.iv_close).setOnClickListener(this);

        QNRTCSetting setting = new QNRTCSetting();
        setting.setVideoEncodeFormat(new QNVideoFormat(VideoConfig.encodeWidth, VideoConfig.encodeHeight, VideoConfig.fps));
        // eventListener is a field initialized at construction, so it is already set when passed
        // here.
        engine = QNRTCEngine.createEngine(getApplicationContext(), setting, eventListener);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        layoutManager = new MergeLayoutManager(this, engine, metrics.widthPixels, metrics.heightPixels);
        layoutManager.setContainer((FrameLayout) findViewById(R.id.fl_video_container));

        // Both local tracks are created as master tracks and kept in localTracks, which is later
        // published as a whole.
        localTracks.add(engine.createTrackInfoBuilder().setSourceType(QNSourceType.VIDEO_CAMERA).setMaster(true).create());
        localTracks.add(engine.createTrackInfoBuilder().setSourceType(QNSourceType.AUDIO).setMaster(true).create());
        layoutManager.setMainUser(userId, localTracks);
        // Joining is asynchronous; nothing is published until onRoomStateChanged reports
        // CONNECTED.
        engine.joinRoom(roomToken);
    }

    /** Pushes the current layout of all users to the merged stream (admin only). */
    private void updateMergeLayout() {
        // This does nothing until onCreateMergeJobSuccess stores an id; that callback then pushes
        // the layout once, covering users added before it.
        if (!admin || mergeJobId == null) return;
        engine.setMergeStreamLayouts(layoutManager.getMergeOptions(), null, mergeJobId);
    }

    private QNRTCEngineEventListener eventListener = new QNRTCEngineEventListener() {
        @Override
        public void onRoomStateChanged(QNRoomState state) {
            if (state == QNRoomState.CONNECTED) {
                engine.publishTracks(localTracks);
            }
        }

        @Override
        public void onRoomLeft() {
        }

        @Override
        public void onRemoteUserJoined(String remoteUserId, String userData) {
        }

        @Override
        public void onRemoteUserLeft(String remoteUserId) {
        }

        @Override
        public void onLocalPublished(List<QNTrackInfo> trackInfoList) {
            // The mergeJobId check stops a later local publish from requesting the job again once
            // an id has arrived; the job is requested under liveId.
            if (admin && pushUrl != null && mergeJobId == null) {
                QNMergeJob job = new QNMergeJob();
                job.setMergeJobId(liveId);
                job.setPublishUrl(pushUrl);
                job.setWidth(VideoConfig.encodeWidth);
                job.setHeight(VideoConfig.encodeHeight);
                job.setFps(VideoConfig.fps);
                engine.createMergeJob(job);
            }
        }

        @Override
        public void onRemotePublished(String remoteUserId, List<QNTrackInfo> trackInfoList) {
            // The layout manager is updated first so the layout sent next already includes or
            // drops this user.
            layoutManager.addUser(remoteUserId, trackInfoList);
            updateMergeLayout();
        }

        @Override
        public void onRemoteUnpublished(String remoteUserId, List<QNTrackInfo> trackInfoList) {
            layoutManager.removeUser(remoteUserId, trackInfoList);
            updateMergeLayout();
        }

        @Override
        public void onRemoteUserMuted(String remoteUserId, List<QNTrackInfo> trackInfoList) {
        }

        @Override
        public void onSubscribed(String remoteUserId, List<QNTrackInfo> trackInfoList) {
        }

        @Override
        public void onKickedOut(String reason) {
            // Being kicked out ends the screen, and onDestroy then leaves the room and destroys
            // the engine.
            finish();
        }

        @Override
        public void onStatisticsUpdated(QNStatisticsReport report) {
        }

        @Override
        public void onAudioRouteChanged(QNAudioDevice routing) {
        }

        @Override
        public void onCreateMergeJobSuccess(String jobId) {
            mergeJobId = jobId;
            updateMergeLayout();
        }

        @Override
        public void onError(int errorCode, String description) {
            // Errors are only logged and shown as a toast; the activity stays open and nothing is
            // retried.
            LogUtil.logWarn(TAG, "rtc error " + errorCode + ": " + description);
            ToastUtil.show(description);
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_close) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The engine leaves the room before it is destroyed, and clearing the field makes a second
        // pass skip both calls.
        if (engine != null) {
            engine.leaveRoom();
            engine.destroy();
            engine = null;
        }
        super.onDestroy();
    }
}
