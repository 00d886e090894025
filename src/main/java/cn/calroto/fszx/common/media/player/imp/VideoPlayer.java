/*
 * Drives an inline video player over a player object shared app-wide, fetched from MyApplication.
 * The constructor swaps the stream URL for a downloaded file's path when one is complete, inflates
 * the player layout, and registers this object's MediaEventListener as the app's media listener.
 * Button clicks go through togglePlay, which moves a PlayState machine; setPlayState both records
 * the state and updates the view to match it, while player callbacks update times, the seek bar
 * and the loading tip. A one-second Timer counts idle seconds and, through the Handler, hides the
 * controls after about six seconds of no input while playing. The playing state and track info are
 * static, so every instance shares them.
 */
package cn.calroto.fszx.common.media.player.imp;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.MyApplication;
import cn.calroto.fszx.common.manager.UserManager;
import cn.calroto.fszx.common.media.background.control.PlayerControl;
import cn.calroto.fszx.common.media.background.control.MediaEventListener;
import cn.calroto.fszx.common.media.player.MediaController;
import cn.calroto.fszx.common.media.player.PlayCallback;
import cn.calroto.fszx.common.media.player.PlayerAction;
import cn.calroto.fszx.common.media.player.VideoStatusChecker;
import cn.calroto.fszx.download.bean.VideoDownload;
import cn.calroto.fszx.download.DownloadManager;
import cn.calroto.fszx.event.account.SubscriptionPlayerTrackEvent;
import cn.calroto.fszx.model.PlayTimeTrackInfo;
import cn.calroto.fszx.util.LogUtil;
import cn.calroto.fszx.util.DurationFormatter;

import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class VideoPlayer implements PlayerAction {

    enum PlayState {
        IDIE, PREPARE, PLAYING, PAUSE, COMPLETED,SEEKING
    }

    private View rootView;
    private OnPrepareListener prepareListener;

    /**
     * Static, so it holds the state last set by whichever instance ran setPlayState most recently;
     * isPlaying reads it without an instance.
     */
    private static PlayState currentState = PlayState.IDIE;
    /**
     * Set through setTrackInfo, cleared by the controller's onDestroy, and handed out by
     * getTrackInfo only while the shared state is PLAYING.
     */
    private static PlayTimeTrackInfo trackInfo;

    private Context context;
    private ViewHolder viewHolder;
    /**
     * True when mode is 0; in that mode the cover image stays in place and onStarted does not
     * attach the surface.
     */
    private boolean isDefaultMode;

    private int mode;
    private String videoUrl;
    private String coverUrl;

    private long duration;
    /**
     * Last position the user dragged to; written only for user-originated seek bar changes and
     * sent to the player when the drag ends.
     */
    private long seekProgress;

    private VideoStatusChecker videoStatusChecker;
    private PlayerControl backgroundPlayer;
    private Timer timer;
    private String fromPage = "";
    /**
     * Becomes the app-wide media listener in setupSeekBar, so events from the shared player land
     * here and write straight into viewHolder.
     */
    private MediaEventListener playerCallback = new MediaEventListener() {
        @Override
        public void onStarted() {
            setPlayState(PlayState.PLAYING);
            if (backgroundPlayer != null) {
                // Duration is read only once playback has started; the seek bar max uses it so
                // progress updates line up with the track length.
                duration = backgroundPlayer.getDuration();
                viewHolder.tv_total_time.setText(DurationFormatter.format(duration));
                try {
                    // The long-to-int cast and setMax are wrapped so a failure is only logged and
                    // the total-time text set just above stays in place.
                    viewHolder.seekBar_controler.setMax((int) duration);
                } catch (Exception e) {
                    LogUtil.logDebug(e.getMessage());
                }
                //播放器准备完毕再attach surface
                if (!isDefaultMode) {
                    attachSurface();
                }
            }
        }

        @Override
        public void onPreparing() {

        }

        @Override
        public void onCompletion() {
            setPlayState(PlayState.COMPLETED);
        }

        @Override
        public void onPlayRequested() {
            if (backgroundPlayer != null)
                viewHolder.tv_position_time.setText(DurationFormatter.format(backgroundPlayer.getPosition()));
        }

        @Override
        public void onStopped() {

        }

        @Override
        public void onError(String reason, int status) {
            // Only these three status codes are handled: looping is turned off and the reconnect
            // tip is shown; any other error changes nothing here.
            if (status == -10011 || status == -1004 || status == 1) {
                if (backgroundPlayer != null) {
                    backgroundPlayer.setLooping(false);
                    showLoading("正在重连...");
                }
            }
        }

        @Override
        public void onProgressUpdate(long position, long duration) {
            // The time label moves only in PLAYING, so it holds still while paused or preparing,
            // but the seek bar follows every update; setProgress here does not touch seekProgress.
            if (playState == PlayState.PLAYING && backgroundPlayer != null)
                viewHolder.tv_position_time.setText(DurationFormatter.format(backgroundPlayer.getPosition()));
            viewHolder.seekBar_controler.setMax((int) duration);
            viewHolder.seekBar_controler.setProgress((int) position);
        }

        @Override
        public int getPlayerType() {
            // The same value 32 is passed with every prepare, seek and data-source call in this
            // class.
            return 32;
        }

        @Override
        public void onPaused() {

        }
    };

    /**
     * Holds the bound views of include_player and routes its click targets back into the outer
     * player; fields stay null until ButterKnife.bind runs in the constructor.
     */
    class ViewHolder {

        @BindView(R.id.surfaceView)
        SurfaceView surfaceView;

        @BindView(R.id.ivBackground)
        ImageView ivBackground;

        @BindView(R.id.progressBar)
        ProgressBar progressBar;

        @BindView(R.id.tv_position_time)
        TextView tv_position_time;

        @BindView(R.id.tv_total_time)
        TextView tv_total_time;

        @BindView(R.id.rl_video)
        RelativeLayout rl_video;

        @BindView(R.id.iv_controler_start)
        ImageView iv_controler_start;

        @BindView(R.id.ll_controler_bar)
        LinearLayout ll_controler_bar;

        @BindView(R.id.iv_controler_full_screen)
        ImageView iv_controler_full_screen;

        @BindView(R.id.seekBar_controler)
        SeekBar seekBar_controler;

        @BindView(R.id.iv_controler_start2)
        ImageView iv_controler_start2;

        @BindView(R.id.rl_control_screen)
        RelativeLayout rl_control_screen;

        @BindView(R.id.fl_control_cover)
        FrameLayout fl_control_cover;

        @BindView(R.id.ll_loading)
        LinearLayout ll_loading;

        @BindView(R.id.tv_tip)
        TextView tv_tip;

        ViewHolder(View rootView) {
            ButterKnife.bind(this, rootView);
        }

        @OnClick(R.id.iv_controler_start)
        public void startClick() {
            togglePlay();
        }

        @OnClick(R.id.fl_controler_start2)
        public void startClick2() {
            togglePlay();

        }

        @OnClick(R.id.fl_fullscreen)
        public void fullScreenAction() {
            // A blocked play check also blocks full screen; otherwise the idle count restarts so
            // the controls stay up, and the listener, if set, is told via onFinish.
            if (!checkCanPlay())
                return;
            resetIdleCount();
            if (fullScreenListener != null) {
                fullScreenListener.onFinish();
            }
        }

        @OnClick(R.id.fl_control_cover)
        public void coverClick() {
            showControls();
        }
    }

    // 回看视频按状态决定能否播放：0 可播放，1 执行更新任务后暂不播放，2 不可播放
    private boolean checkCanPlay() {
        // The gate applies only when fromPage matches and a checker is set; any other page, a
        // missing checker or a status outside 0 to 2 falls through to true.
        if ("视频回看".equals(fromPage) && videoStatusChecker != null) {
            switch (videoStatusChecker.getProgress()) {
                case 0:
                    return true;
                case 1:
                    videoStatusChecker.getUpdateTask().run();
                    return false;
                case 2:
                    return false;
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * Runs on the Looper of the thread that built this object, so view changes requested by the
     * Timer thread happen there. When not playing, it re-posts itself five seconds later instead
     * of hiding.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (playState == PlayState.PLAYING) {
                        hideControls();
                    } else {
                        handler.sendEmptyMessageDelayed(0, 5000);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Idle seconds tolerated before hiding; the timer compares with "greater than", so hiding
     * starts on the sixth tick.
     */
    private final int hideDelaySeconds = 5;
    /**
     * Read on the Timer thread to avoid re-posting the hide message once controls are already
     * hidden; showControls clears it.
     */
    private boolean controlsHidden;
    private PlayState playState = PlayState.IDIE;
    /**
     * Seconds since the last interaction or state change; incremented on the Timer thread and
     * reset from the UI paths.
     */
    private int idleCount = 0;
    private PlayCallback fullScreenListener;

    /**
     * Context and URL must be set before resolveLocalPath, which needs both, and the local path
     * must be resolved before initView so later playback uses it.
     */
    public VideoPlayer(Context _context, String _url, int _mode, String _coverUrl) {
        this.context = _context;
        this.videoUrl = _url;
        this.mode = _mode;
        this.coverUrl = _coverUrl;
        this.isDefaultMode = mode == 0;
        resolveLocalPath();
        initView();
    }

    // 视频可能已经下载，构建本地路径
    private void resolveLocalPath() {
        // Only the first download entry owned by the current user is considered; the loop breaks
        // whether or not its status is 5, so a second matching entry is never checked. A null list
        // keeps the original URL.
        List<VideoDownload> all = DownloadManager.getInstance().findVideos(videoUrl);
        if (all == null) {
            return;
        }
        String userId = UserManager.getUserId(context);
        for (VideoDownload item : all) {
            if (TextUtils.equals(userId, item.getUserId())) {
                if (item.getStatus() == 5) {
                    // 本地地址
                    videoUrl = item.getPath();
                }
                break;
            }
        }
    }

    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }

    public void setFullScreenListener(PlayCallback listener) {
        this.fullScreenListener = listener;
    }

    public View getView() {
        return rootView;
    }

    public void initView() {
        // Inflated with no parent, so the caller must add getView() to its own layout.
        rootView = View.inflate(context, R.layout.include_player, null);
        viewHolder = new ViewHolder(rootView);
        if (!TextUtils.isEmpty(coverUrl)) {
            Glide.with(context).load(coverUrl).into(viewHolder.ivBackground);
        }
        initPlayer();
    }

    private void initPlayer() {
        // The shared player may be null; every later player call is guarded and becomes a no-op in
        // that case.
        backgroundPlayer = MyApplication.getPlayerControl();
        reset();
    }

    private void releasePlayer() {
        if (backgroundPlayer != null) {
            backgroundPlayer.setVolume(32);
            // Once released, the guarded player calls in this class do nothing and callbacks stop
            // being handled here.
            backgroundPlayer = null;
            playerCallback = null;
        }
    }

    public void reset() {
        setPlayState(PlayState.IDIE);
        setupSeekBar();
    }

    private void attachSurface() {
        if (backgroundPlayer != null)
            backgroundPlayer.setDisplay(viewHolder.surfaceView);
    }

    public void setVideoStatusChecker(VideoStatusChecker videoStatusChecker) {
        this.videoStatusChecker = videoStatusChecker;
    }

    /**
     * Lifecycle hooks for the host: resume starts the idle timer if none is running, pause cancels
     * it, and destroy releases the player and clears the context and the static track info.
     */
    public MediaController createControlListener() {
        return new MediaController() {
            @Override
            public void onResume() {
                if (timer == null) {
                    startTimer();
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onPause() {
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
            }

            @Override
            public void onStop() {

            }

            @Override
            public void onDestroy() {
                releasePlayer();
                VideoPlayer.this.context = null;
                VideoPlayer.trackInfo = null;
            }
        };
    }

    @Override
    public void pause() {
        pausePlayback();
    }

    public void setDuration(long dur) {
        if (viewHolder != null) {
            // Ignored before initView has created the holder; otherwise sets the total-time text
            // and seek bar range without waiting for onStarted.
            this.duration = dur;
            viewHolder.tv_total_time.setText(DurationFormatter.format(dur));
            viewHolder.seekBar_controler.setMax((int) dur);
        }
    }

    private void showLoading(String text) {
        if (viewHolder != null) {
            // A null or empty text falls back to the default loading tip; PREPARE passes null to
            // get it.
            viewHolder.tv_tip.setText(TextUtils.isEmpty(text) ? "正在加载..." : text);
            viewHolder.ll_loading.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoading() {
        if (viewHolder != null)
            viewHolder.ll_loading.setVisibility(View.GONE);
    }

    public void setFullScreenSelected(boolean isSelected) {
        viewHolder.iv_controler_full_screen.setSelected(isSelected);
    }

    /**
     * PREPARE and SEEKING have no case, so taps during those states are ignored. COMPLETED
     * restarts from the URL and sets PLAYING straight away.
     */
    public void togglePlay() {
        if (!checkCanPlay())
            return;
        switch (playState) {
            case IDIE:
                startPlayback();
                if ("订阅".equals(fromPage))
                    EventBus.getDefault().post(new SubscriptionPlayerTrackEvent("订阅-播放按钮"));
                break;
            case PLAYING:
                pausePlayback();
                break;
            case PAUSE:
                resumePlayback();
                break;
            case COMPLETED:
                replay();
                setPlayState(PlayState.PLAYING);
                break;
        }
    }

    private void startPlayback() {
        // The prepare listener and the cover clearing run even when no player is available; only
        // the state change and prepare call are skipped then.
        if (prepareListener != null) {
            prepareListener.onPrepare();
        }
        if (!isDefaultMode)
            viewHolder.ivBackground.setImageDrawable(null);
        if (backgroundPlayer == null)
            return;
        setPlayState(PlayState.PREPARE);
        backgroundPlayer.prepare(videoUrl, 32);
        if (timer == null)
            startTimer();
    }

    /**
     * PLAYING is set at once, without waiting for onStarted, and is set even when there is no
     * player.
     */
    private void resumePlayback() {
        if (backgroundPlayer != null)
            backgroundPlayer.prepare(videoUrl, 32);
        setPlayState(PlayState.PLAYING);
    }

    /**
     * Only resets the data source; togglePlay sets PLAYING right after it.
     */
    private void replay() {
        if (backgroundPlayer != null)
            backgroundPlayer.setDataSource(videoUrl, 32);
    }

    /**
     * PAUSE is set even with no player, so the next toggle goes to resumePlayback.
     */
    private void pausePlayback() {
        if (backgroundPlayer != null) backgroundPlayer.setStreamType(32);
        setPlayState(PlayState.PAUSE);
    }

    /**
     * The seek is sent only when the drag ends, using the last progress reported by
     * onProgressChanged. Player ticks do not update that value.
     */
    private void setupSeekBar() {
        MyApplication.setMediaEventListener(playerCallback);
        viewHolder.seekBar_controler.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Ticks from onProgressUpdate call setProgress with fromUser false, so only drags
                // reach seekProgress.
                if (fromUser) seekProgress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if ("订阅".equals(fromPage)) {
                    EventBus.getDefault().post(new SubscriptionPlayerTrackEvent("订阅-进度条拖动"));
                }
                // Dragging counts as interaction, so the idle count restarts and the controls stay
                // visible for another full delay.
                if (backgroundPlayer != null) backgroundPlayer.seekTo(seekProgress, 32);
                resetIdleCount();
            }
        });
    }

    /**
     * Both the instance and static state are written, and the idle count restarts on every change,
     * so a state change postpones auto-hide.
     */
    public void setPlayState(PlayState state) {
        playState = state;
        currentState = state;
        resetIdleCount();
        switch (playState) {
            case IDIE:
                break;
            case PLAYING:
                hideLoading();
                // In default mode the cover stays visible because the surface is never attached
                // there.
                if (!isDefaultMode)
                    viewHolder.ivBackground.setVisibility(View.INVISIBLE);
                viewHolder.ll_controler_bar.setVisibility(View.VISIBLE);
                viewHolder.iv_controler_start2.setSelected(true);
                // While playing only the bar's toggle shows as selected; the large centre button
                // is hidden until PAUSE brings it back.
                viewHolder.iv_controler_start.setVisibility(View.INVISIBLE);
                break;
            case PREPARE:
                showLoading(null);
                viewHolder.iv_controler_start.setVisibility(View.INVISIBLE);
                break;
            case PAUSE:
                viewHolder.iv_controler_start2.setSelected(false);
                viewHolder.iv_controler_start.setVisibility(View.VISIBLE);
                break;
            case COMPLETED:
                // Completion forces the controls back on so the user can replay.
                showControls();
                viewHolder.iv_controler_start2.setSelected(false);
                break;
            case SEEKING:
                showLoading("正在跳转...");
                break;
        }
    }

    private void startTimer() {
        timer = new Timer();
        // Example: after resetIdleCount, ticks at 1 to 5 seconds leave idleCount at 1 to 5; the
        // tick at 6 seconds makes it 6, which is above 5, and posts message 0.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                idleCount++;
                // IDLE never hides controls; while controls stay shown and the count stays above
                // 5, each further tick posts another message.
                if (idleCount > hideDelaySeconds && !controlsHidden && playState != PlayState.IDIE) {
                    handler.sendEmptyMessage(0);
                }
            }
        }, 1000, 1000);
    }

    private void resetIdleCount() {
        idleCount = 0;
    }

    public void showControls() {
        // Showing the controls hides the tap-catching cover, and hideControls swaps them back, so
        // a tap on the hidden screen reaches coverClick.
        resetIdleCount();
        viewHolder.rl_control_screen.setVisibility(View.VISIBLE);
        viewHolder.fl_control_cover.setVisibility(View.GONE);
        controlsHidden = false;
    }

    private void hideControls() {
        viewHolder.rl_control_screen.setVisibility(View.INVISIBLE);
        viewHolder.fl_control_cover.setVisibility(View.VISIBLE);
        controlsHidden = true;
    }

    public void setPrepareListener(OnPrepareListener listener) {
        this.prepareListener = listener;
    }

    /**
     * Reflects the shared static state, so any instance that reached PLAYING last makes this true.
     */
    public static boolean isPlaying() {
        return currentState == PlayState.PLAYING;
    }

    public static PlayTimeTrackInfo getTrackInfo() {
        // Returns null unless the shared state is PLAYING, even when track info has been set.
        return isPlaying() ? trackInfo : null;
    }

    public interface OnPrepareListener {
        void onPrepare();
    }

    public void setTrackInfo(PlayTimeTrackInfo trackInfo) {
        VideoPlayer.trackInfo = trackInfo;
    }
}
