/*
 * Wraps one KSYMediaPlayer and exposes it through a PlayerControl whose methods route into private
 * load, prepare, pause, stop and seek helpers. Callers pass a URL and a numeric play type. The
 * type decides which registered MediaEventListeners hear each event, and -1 reaches all of them.
 * Player callbacks (prepared, completion, error, info, seek complete) feed back into
 * notifyListeners. That method is the only place the PlayerState field changes, and it also drives
 * progress polling, audio focus requests and the wake lock. Audio focus changes pause, stop or
 * resume playback through the same controller.
 */
package cn.calroto.fszx.common.media.background;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cn.calroto.fszx.QA.util.CustomToast;
import cn.calroto.fszx.common.media.background.control.ControllerHolder;
import cn.calroto.fszx.common.media.background.control.MediaEventListener;
import cn.calroto.fszx.common.media.background.control.PlayerControl;
import cn.calroto.fszx.event.payload.LivePauseEvent;
import cn.calroto.fszx.subscription.player.AudioPlayer;
import cn.calroto.fszx.util.LogUtil;
import cn.calroto.fszx.util.NetworkUtils;
import cn.calroto.fszx.util.WakeLockHolder;

import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYMediaPlayer;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public class PlayManagerImp implements ControllerHolder {

    /**
     * Registered by requestFocus on each start notification. It passes currentType as the play
     * type, so the controller's own type check always lets these calls through.
     */
    AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    // 因焦点暂停的播放在重新获得焦点后恢复
                    if (state != PlayerState.playing && pausedByFocus) {
                        pausedByFocus = false;
                        if (!TextUtils.isEmpty(currentUrl)) {
                            controller.prepare(currentUrl, currentType);
                        }
                    }
                    LogUtil.logWarn(audioTag, "重新获得焦点");
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    // A transient loss pauses through setStreamType and marks the pause, so the
                    // next focus gain can resume it.
                    if (state == PlayerState.playing) {
                        pausedByFocus = true;
                        controller.setStreamType(currentType);
                    }
                    LogUtil.logWarn(audioTag, "短暂失去焦点");
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    if (state == PlayerState.playing) {
                        // A permanent loss clears the flag so regaining focus does not resume.
                        // Play type 1 is stopped and rewound to 0 via setVolume; any other type is
                        // only paused.
                        pausedByFocus = false;
                        if (currentType == 1) {
                            controller.setVolume(currentType);
                        } else {
                            controller.setStreamType(currentType);
                        }
                    }
                    LogUtil.logWarn(audioTag, "失去焦点");
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * True only between a transient focus loss that paused active playback and the next focus gain
     * or permanent loss.
     */
    boolean pausedByFocus;

    /**
     * The context is stored before init because createPlayer, initAudio and initHelper all read
     * it.
     */
    public PlayManagerImp(Context context) {
        this.context = context;
        init();
    }

    private void init() {
        initPlayer();
        initController();
        initAudio();
        initHelper();
    }

    /**
     * 进程帮助类
     */
    private void initHelper() {
        audioHelper = new WakeLockHolder(context);
    }

    private WakeLockHolder audioHelper;

    private AudioManager audioManager;

    private void initAudio() {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    private PlayerControl controller;

    private void initController() {
        // Anonymous PlayerControl handed out by getPlayer. setVolume, setStreamType and seekTo
        // ignore a play type that is neither -1 nor currentType, so a caller for another media
        // type cannot drive this playback.
        controller = new PlayerControl() {

            @Override
            public void prepare(String source, int playType) {
                // Starts at position 0; startPlayAt decides whether a repeated URL resumes, seeks
                // or reloads.
                startPlay(source, playType);
            }

            /**
             * 准备但指定从哪开始进行播放
             * */
            @Override
            public void prepareAt(String source, long position, int playType) {
                startPlayAt(source, position, playType);
            }

            /**
             * 停止播放并复位到开头
             * */
            @Override
            public void setVolume(int playType) {
                // -1 matches any type; PlayService passes it on destroy.
                if (playType != -1 && currentType != playType) {
                    return;
                }
                if (player == null) {
                    return;
                }
                // While playing, this pauses, rewinds to 0 and reports stop, which moves the state
                // to pausing and releases the wake lock. While still preparing, it stops the load
                // and reports end, which moves the state to finish. In any other state nothing is
                // done or reported.
                if (player.isPlaying()) {
                    player.pause();
                    player.seekTo(0L);
                    notifyListeners(PlayerAction.stop, playType);
                } else {
                    if (state == PlayerState.preparing) {
                        player.stop();
                        notifyListeners(PlayerAction.end, playType);
                    }
                }
            }

            @Override
            public void setDataSource(String source, int playType) {
                // Always reloads from position 0, even when the URL equals the current one,
                // whereas prepare may just resume.
                loadFromStart(source, playType);
            }

            @Override
            public void setStreamType(int playType) {
                if (playType != -1 && currentType != playType) {
                    return;
                }
                if (player == null) {
                    return;
                }
                // The pause event is sent even if the player was not playing, so matching
                // listeners get onPaused and the state becomes pausing regardless.
                if (player.isPlaying()) {
                    player.pause();
                }
                notifyListeners(PlayerAction.pause, playType);
            }

            @Override
            public void seekTo(long position, int playType) {
                if (playType != -1 && currentType != playType) {
                    return;
                }
                player.seekTo(position);
                // dragFinish leaves the state unchanged and reaches listeners as onPlayRequested.
                notifyListeners(PlayerAction.dragFinish, playType);
            }

            @Override
            public void setDisplay(SurfaceView surface) {
                if (surface == null) {
                    return;
                }
                SurfaceHolder holder = surface.getHolder();
                // Keeps the player bound across surface changes: each size or format change
                // re-binds the holder and re-applies scaling, and destruction detaches the player
                // from the holder.
                holder.addCallback(new SurfaceHolder.Callback() {
                    @Override
                    public void surfaceCreated(SurfaceHolder holder) {
                    }

                    @Override
                    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                        if (player != null) {
                            player.setDisplay(holder);
                            player.setScreenOnWhilePlaying(true);
                            applyScaling(player);
                        }
                    }

                    @Override
                    public void surfaceDestroyed(SurfaceHolder holder) {
                        if (player != null) {
                            player.setDisplay(null);
                        }
                    }
                });
                // Binds at once as well, because the callback added above only reports surface
                // events that happen from now on.
                player.setDisplay(holder);
            }

            @Override
            public long getPosition() {
                // Both getters return 0 while no player exists.
                if (player != null) {
                    return player.getCurrentPosition();
                }
                return 0;
            }

            @Override
            public long getDuration() {
                if (player != null) {
                    return player.getDuration();
                }
                return 0;
            }

            @Override
            public void setLooping(boolean looping) {
                if (player != null) {
                    // Reloads the current URL and passes the looping flag to reload.
                    player.reload(currentUrl, looping);
                }
            }

            @Override
            public void setPlayMode(int playMode) {
                // startPlayAt compares against currentUrl, so clearing it forces the next prepare
                // of any URL, even the same one, to load afresh under the new type.
                currentType = playMode;
                // 每当更换播放模式的时候 将当前链接置空
                currentUrl = null;
            }


            @Override
            public void setSpeed(float speedVal) {
                if (player != null) {
                    player.setSpeed(speedVal);
                }
            }

            @Override
            public boolean isPlaying() {
                // Seeks forward and returns true only if the player is playing; otherwise it
                // returns false and does nothing.
                return seekForward();
            }

            @Override
            public boolean isPrepared() {
                // Seeks backward and returns true only if the player is playing; otherwise it
                // returns false and does nothing.
                return seekBackward();
            }
        };
    }

    /**
     * Step used by both seek helpers and the margin canSeek requires at each end of the media.
     */
    final long seekStepMs = 15000;

    private void initPlayer() {
        player = createPlayer();
        applyScaling(player);
        initPlayerListeners();
    }

    private void applyScaling(KSYMediaPlayer player) {
        if (player == null) {
            return;
        }
        // The same mode is re-applied on prepare, render start, buffering end and each surface
        // change.
        player.setVideoScalingMode(1);
    }

    @Override
    public PlayerControl getPlayer() {
        return controller;
    }

    /**
     * Only nulls found during notification are removed. Adding the same listener twice makes it
     * receive each event twice.
     */
    private ArrayList<MediaEventListener> listeners = new ArrayList<>();

    @Override
    public void setListener(MediaEventListener listener) {
        listeners.add(listener);
    }

    /**
     * loadSource sets these when a nonzero start position is requested, and onPrepared consumes
     * them; resetSeek clears them after each start.
     */
    boolean seekOnPrepare = false;
    long seekPosition = 0;

    private void resetSeek() {
        seekOnPrepare = false;
        seekPosition = 0;
    }


    private boolean canSeek(long targetPosition, long duration) {
        // With duration 600000: a target of 30000 passes, 10000 fails as too near the start, and
        // 590000 fails because 590000 + 15000 exceeds 600000. A failed check means playback begins
        // at 0.
        if (targetPosition <= seekStepMs || targetPosition + seekStepMs > duration) {
            return false;
        }
        return seekOnPrepare;
    }


    /**
     * 快进15秒
     */
    private boolean seekForward() {
        if (player != null && player.isPlaying()) {
            long duration = player.getDuration();
            long currentPosition = player.getCurrentPosition();
            // 剩余不足15秒时跳到结尾前1秒
            long duration2 = duration - currentPosition;
            // Example: at 100000 of 110000 only 10000 remains, so the target becomes 109000
            // instead of 115000.
            if (duration2 > seekStepMs) {
                currentPosition = currentPosition + seekStepMs;
            } else {
                currentPosition = duration - 1000;
            }
            player.seekTo(currentPosition);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 后退15秒
     */
    private boolean seekBackward() {
        if (player != null && player.isPlaying()) {
            long currentPosition = player.getCurrentPosition();
            currentPosition = currentPosition - seekStepMs;

            // Example: from 10000 the target of -5000 is clamped to 0.
            if (currentPosition <= 0) {
                currentPosition = 0;
            }

            player.seekTo(currentPosition);
            return true;
        } else {
            return false;
        }
    }

    private void initPlayerListeners() {
        player.setDecodeMode(KSYMediaPlayer.KSYDecodeMode.KSY_DECODE_MODE_SOFTWARE);
        player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                applyScaling(player);
                LogUtil.logInfo("播放器日志#", "当前播放:" + currentUrl);
                long duration = player.getDuration();
                // prepare disables auto-play, so playback only begins at the start call below. Any
                // pending seek is issued first so playback begins at the requested position.
                if (canSeek(seekPosition, duration)) {
                    LogUtil.logInfo("播放器日志#", "总时长:" + duration + "跳转位置:" + seekPosition);
                    player.seekTo(seekPosition);
                }
                player.start();
                // 应用缩放方式
                applyScaling(player);
                // 判断如果是音频 应用播放速度
                if (currentType == 2) {
                    float speed = AudioPlayer.getInstance().getController().getSpeed();
                    if (speed != 1) {
                        player.setSpeed(speed);
                    }
                }
                // Start moves the state to playing and begins progress polling. resetSeek then
                // drops the pending position so a later prepare cannot reuse it.
                notifyListeners(PlayerAction.start, currentType);
                resetSeek();

                applyScaling(player);
            }
        });

        player.setOnInfoListener(infoListener);


        player.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                String finishLog;
                if (iMediaPlayer != null) {
                    finishLog = "播放结束\n" +
                            "播放地址:" + iMediaPlayer.getDataSource() + "\n" +
                            "播放资源时长：" + iMediaPlayer.getDuration() + "\n" +
                            "当前播放位置：" + iMediaPlayer.getCurrentPosition();
                } else {
                    finishLog = "播放结束\n" +
                            "iMediaPlayer 为空";
                }

                LogUtil.logInfo("播放器日志#", finishLog);
                // Reports end for the current type, moving the state to finish, so a repeated
                // prepare of the same URL reloads it.
                notifyListeners(PlayerAction.end, currentType);
            }
        });

        player.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
                // The toast appears only when offline. Listeners get the message and the what code
                // through notifyError, not notifyListeners, so the state does not change.
                String errorMessage = "（测试环境提示）播放地址:" + currentUrl + ",播放器错误：what=" + i + ",extra=" + i1;

                // 如果网络没链接 就提示用户检查网络选项
                if (!NetworkUtils.isConnected(context)) {
                    CustomToast.INSTANCE.showToast("请检查网络");
                }

                // 记录错误信息
                LogUtil.logInfo("播放器日志#", errorMessage);

                notifyError(errorMessage, i);

                return false;
            }
        });

        player.setBufferTimeMax(6.5f);


        // Forwards every info event to infoListener for logging and scaling, then reports start
        // again on the reload-complete code, so listeners see playback as started after a reload.
        player.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
                infoListener.onInfo(iMediaPlayer, i, i1);
                // reload 完成
                if (i == 50001) {
                    notifyListeners(PlayerAction.start, currentType);
                }
                return false;
            }
        });

        player.setOnSeekCompleteListener(new IMediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(IMediaPlayer mp) {
                // Acts only while a prepare-time seek is still pending: it starts the player if
                // needed, reports start and clears the pending seek.
                if (seekOnPrepare) {
                    if (!player.isPlaying()) {
                        player.start();
                    }
                    notifyListeners(PlayerAction.start, currentType);
                    resetSeek();
                }
            }
        });
    }


    private KSYMediaPlayer player;

    private Context context;

    private KSYMediaPlayer createPlayer() {
        return new KSYMediaPlayer.Builder(context)
                .build();
    }


    private void startPlay(String url, int type) {
        startPlayAt(url, 0, type);
    }


    private void startPlayAt(String url, long position, int type) {
        LogUtil.logInfo("播放器日志#", "开始播放动作");

        // An empty URL is reported as an error to every listener (-1).
        if (TextUtils.isEmpty(url)) {
            notifyListeners(PlayerAction.error, -1);
            return;
        }

        // For the same URL, the type is updated first so notifications reach the new type. A
        // position is used only when already playing. Idle or finished reload from 0 and ignore
        // the position. Preparing falls to default and does nothing.
        if (url.equals(currentUrl)) {
            currentType = type;
            switch (state) {
                case playing:
                    LogUtil.logInfo("播放器日志#", "当前正在播放");
                    if (position != 0) {
                        controller.seekTo(position, currentType);
                    }
                    break;
                case pausing:
                    LogUtil.logInfo("播放器日志#", "恢复播放");
                    player.start();
                    break;
                case idle:
                    LogUtil.logInfo("播放器日志#", "播放空闲，重新播放");
                    loadFromStart(url, type);
                    return;
                case finish:
                    LogUtil.logInfo("播放器日志#", "播放结束，重新播放");
                    loadFromStart(url, type);
                    return;
                default:
                    return;
            }
            // Sent only when playing or resuming; a reload or a running prepare reports start
            // from onPrepared.
            notifyListeners(PlayerAction.start, type);
        } else {
            loadSource(url, position, type);
        }
    }

    private void loadSource(String url, long position, int type) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Listeners of the outgoing type hear stop before the reset, because currentType still
        // holds the old value here.
        if (state == PlayerState.playing) {
            notifyListeners(PlayerAction.stop, currentType);
        }

        // On IOException the previous currentUrl and currentType are kept, and all listeners get
        // an error.
        try {
            player.reset();
            player.setDataSource(url);
        } catch (IOException e) {
            e.printStackTrace();
            notifyListeners(PlayerAction.error, -1);
            return;
        }
        currentUrl = url;
        currentType = type;
        resetSeek();
        // A nonzero position is stored for onPrepared, which applies it only if canSeek allows it.
        if (position != 0) {
            seekOnPrepare = true;
            seekPosition = position;
        }

        prepare();
    }

    private void prepare() {
        if (player == null) {
            return;
        }
        // Auto-play is off, so onPrepared decides when to start after any pending seek. The
        // prepare event moves the state to preparing.
        player.shouldAutoPlay(false);
        player.prepareAsync();
        notifyListeners(PlayerAction.prepare, currentType);
    }


    private void loadFromStart(String url, int type) {
        loadSource(url, 0, type);
    }

    private PlayerState state = PlayerState.idle;

    private void notifyError(String msg, int errorCode) {
        // Unlike notifyListeners there is no -1 broadcast: only listeners whose type equals
        // currentType are told, and the state is untouched.
        Iterator<MediaEventListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            MediaEventListener eventListener = iterator.next();
            if (eventListener == null) {
                iterator.remove();
            } else if (eventListener.getPlayerType() != currentType) {
                continue;
            } else {
                eventListener.onError(msg, errorCode);
            }
        }
    }

    private void notifyProgress(long current, long total) {
        // progressHandler calls this every 500 ms while playing; listeners are filtered by
        // currentType the same way.
        Iterator<MediaEventListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            MediaEventListener eventListener = iterator.next();
            if (eventListener == null) {
                iterator.remove();
            } else if (eventListener.getPlayerType() != currentType) {
                continue;
            } else {
                eventListener.onProgressUpdate(current, total);
            }
        }
    }

    private String currentUrl;
    private int currentType;

    // 进度刷新消息
    final int progressMessage = 1;


    /**
     * For a start with any other type, -1 included, the wake lock is acquired.
     */
    final int validTypes[] = {1, 2};


    /**
     * 判断当前播放类型是否在 音视频范围内
     */
    private boolean isValidType(int type) {
        for (int item : validTypes) {
            if (item == type) {
                return true;
            }
        }
        return false;
    }


    enum PlayerState {
        playing, preparing, idle, finish, pausing
    }


    enum PlayerAction {
        start, stop, prepare, end, dragFinish, error, pause
    }

    /**
     * Runs on the main looper. Once a progress message arrives, it reposts itself every 500 ms
     * without end and reports the position only while the state is playing.
     */
    Handler progressHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == progressMessage) {
                if (state == PlayerState.playing) {
                    notifyProgress(player.getCurrentPosition(), player.getDuration());
                }
                sendEmptyMessageDelayed(progressMessage, 500);
            }
        }
    };

    /**
     * Every state change happens here, and only while handling a listener whose type matches, so
     * with no matching listener the state stays as it was. The side effects of start run once per
     * matching listener.
     */
    private void notifyListeners(PlayerAction action, int type) {
        LogUtil.logInfo("播放器日志#", "通知监听：动作=" + action.toString() + ",通知类型:" + type);
        Iterator<MediaEventListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            MediaEventListener eventListener = iterator.next();
            if (eventListener == null) {
                iterator.remove();
                continue;
            }
            // 类型为-1时通知全部监听，否则只通知类型相符的监听
            if (type == -1 || eventListener.getPlayerType() == type) {
                // Stop, end and pause release the wake lock; start, prepare, dragFinish and error
                // leave it as it is.
                boolean needPostEvent = true;
                switch (action) {
                    case start:
                        state = PlayerState.playing;
                        eventListener.onStarted();
                        // 更新进度
                        progressHandler.sendEmptyMessage(progressMessage);
                        // 开始请求焦点
                        requestFocus();
                        // 不是指定的类型，则开启进程帮助类，反之不处理。
                        if (!isValidType(type)) {
                            startHelper();
                        }
                        // Start also posts LivePauseEvent(true) on the default EventBus, once per
                        // matching listener.
                        EventBus.getDefault().post(new LivePauseEvent(true));
                        needPostEvent = false;
                        break;
                    case stop:
                        state = PlayerState.pausing;
                        eventListener.onStopped();
                        break;
                    case prepare:
                        state = PlayerState.preparing;
                        eventListener.onPreparing();
                        needPostEvent = false;
                        break;
                    case end:
                        state = PlayerState.finish;
                        eventListener.onCompletion();
                        break;
                    case dragFinish:
                        eventListener.onPlayRequested();
                        needPostEvent = false;
                        break;
                    case pause:
                        state = PlayerState.pausing;
                        eventListener.onPaused();
                        break;
                    case error:
                        // Passes a null message and code -1; detailed player errors go through
                        // notifyError instead.
                        eventListener.onError(null, -1);
                        needPostEvent = false;
                        break;
                }
                if (needPostEvent) {
                    updateHelper();
                }
            }
        }
    }

    /**
     * 释放进程帮助类
     */
    private void updateHelper() {
        if (audioHelper != null) {
            audioHelper.releaseWakeLock();
        }
    }

    /**
     * 启用进程帮助类
     */
    private void startHelper() {
        if (audioHelper != null) {
            audioHelper.acquireWakeLock();
        }
    }

    final String audioTag = "PlayManagerImp.AudioManager";

    private void requestFocus() {
        LogUtil.logWarn(audioTag, "申请焦点");
        // Asks for lasting music-stream focus with focusListener; this runs on every start
        // notification.
        audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }


    /**
     * Besides logging, buffering end and render start re-apply scaling, and the other-stream code
     * reloads the current URL without looping.
     */
    public IMediaPlayer.OnInfoListener infoListener = new IMediaPlayer.OnInfoListener() {

        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
            String msg = "播放信息:";
            switch (i) {
                // 开始缓冲
                case 701:
                    msg += "开始缓冲数据";
                    break;
                // 缓冲结束
                case 702:
                    msg += "数据缓冲完毕";
                    applyScaling(player);
                    break;
                // reload 后数据准备好
                case 50001:
                    msg += "reload成功的消息通知";
                    break;
                // 发现其他流，需要 reload
                case 40020:
                    if (player != null) {
                        msg += "发现另一个流，reload数据";
                        player.reload(currentUrl, false);
                    }
                    break;
                // 开始渲染视频
                case 3:
                    msg += "开始渲染视频";
                    applyScaling(player);
                    break;
                // 开始播放音频
                case 10002:
                    msg += "开始播放音频";
                    break;
            }
            LogUtil.logInfo("播放器日志#", msg);
            return false;
        }
    };

}
