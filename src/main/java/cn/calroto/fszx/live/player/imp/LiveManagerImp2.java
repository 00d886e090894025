/*
 * Drives one live-broadcast screen. It inflates the live layout into a host container, splits it
 * into view holders for center tips, cover, bottom purchase/booking bar and controller, and keeps
 * them and a PLMediaPlayer in step with the current LiveStatusInf. Call attachViews first, then
 * bindLiveStatus for each status update; every update runs refreshUi, which redraws the holders
 * and then starts or stops playback in updatePlayer. Holders share the outer flags for liveInfo,
 * buffering and paused, plus the controller's video and fullscreen flags. Background timers tick
 * play time, purchase countdown and controller auto-hide, posting UI work to the main looper;
 * reset cancels them.
 */
package cn.calroto.fszx.live.player.imp;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.glide.ImageLoader;
import cn.calroto.fszx.common.manager.RouteDispatcher;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.live.activity.LiveActivity;
import cn.calroto.fszx.live.model.AdMsg;
import cn.calroto.fszx.live.model.LiveAdBean;
import cn.calroto.fszx.live.player.danmaku.DanmakuCommentParser;
import cn.calroto.fszx.live.player.inf.LiveAdController;
import cn.calroto.fszx.live.player.inf.LiveStatusInf;
import cn.calroto.fszx.live.player.inf.PlayerEventListener;
import cn.calroto.fszx.model.LiveEntity;
import cn.calroto.fszx.model.PlayTimeTrackInfo;
import cn.calroto.fszx.ui.view.ListenerEditText;
import cn.calroto.fszx.util.Analytics;
import cn.calroto.fszx.util.AppUtils;
import cn.calroto.fszx.util.DateUtil;
import cn.calroto.fszx.util.DialogUtil;
import cn.calroto.fszx.util.DurationFormatter;
import cn.calroto.fszx.util.ImageUtils;
import cn.calroto.fszx.util.LogUtil;
import cn.calroto.fszx.util.MathUtil;
import cn.calroto.fszx.util.NetworkUtils;
import cn.calroto.fszx.util.ScreenUtil;
import cn.calroto.fszx.util.StringUtils;
import cn.calroto.fszx.util.ToastUtil;
import cn.calroto.fszx.util.ViewUtil;
import cn.calroto.fszx.util.WakeLockHolder;

import com.doublewave.DoubleWaveView;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.android.DanmakuLoaderFactory;
import master.flame.danmaku.ui.widget.DanmakuView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 直播监视器控制类
 */
public class LiveManagerImp2 implements LiveAdController {

    @BindView(R.id.danmaku_view)
    DanmakuView mDanmakuView;
    @BindView(R.id.iv_ad)
    ImageView iv_ad;
    @BindView(R.id.tv_ad)
    TextView tv_ad;
    @BindView(R.id.ll_ad)
    LinearLayout ll_ad;
    /**
     * adMsg is the last message given to showAd(AdMsg); hasValidAd, together with the fullscreen
     * flag, decides whether ll_ad is shown.
     */
    AdMsg adMsg;
    boolean hasValidAd;
    @BindView(R.id.rl_controller_display)
    protected RelativeLayout rl_controller_display;//播放器操作显示区域
    @BindView(R.id.rl_controller)
    protected RelativeLayout rl_controller;//播放器操作区域
    @BindView(R.id.surfaceView)
    protected SurfaceView surfaceView;//播放Video区域
    /**
     * Set through setListener. The mobile-data dialog's exit button and sending a message in
     * fullscreen call it without a null check, so it must be set before those can happen.
     */
    private PlayerEventListener playerCallback;

    /**
     * 播放器
     */
    PLMediaPlayer player;
    /**
     * Static copy of the most recently created player, so the static isPlaying and
     * getPlayTrackInfo can answer without a manager reference; reset clears it.
     */
    static PLMediaPlayer sharedPlayer;//静态共享
    /**
     * 播放跟踪
     */
    static PlayTimeTrackInfo playTrackInfo;
    /**
     * Created in initViews. startPlayback takes its wake lock after each prepareAsync, and reset
     * destroys it and leaves it null.
     */
    private WakeLockHolder loadingHelper;

    /**
     * 根视图
     */
    private View rootView;

    /**
     * 根视图布局容器
     */
    private ViewGroup rootContainer;
    /**
     * 全屏的容器
     */
    private ViewGroup fullscreenContainer;

    /**
     * 直播实体
     */
    private LiveStatusInf liveInfo;

    /**
     * 顶部封面
     */
    private CoverHolder coverHolder;

    /**
     * 中部提示
     */
    private CenterTipHolder centerTipHolder;


    /**
     * 底部
     */
    private BottomTipHolder bottomTipHolder;

    /**
     * 操作区域
     */
    private ControllerHolder controllerHolder;
    private Context context;


    /**
     * Set by hideLive and cleared by showLive; while set, startPlayback stops the stream instead
     * of loading it.
     */
    private boolean paused;
    /**
     * True from the first start of an accessible started live until an info callback reports one
     * of its listed codes; while true the cover shows the loading view and source switches are
     * ignored.
     */
    private boolean buffering;
    private final boolean disabledFlag = false;
    private final boolean enabledFlag = true;
    String defaultLiveUrl = "rtmp://live.hkstv.hk.lxdns.com/live/hks";
    /**
     * Guards the one-time buffering setup in startPlayback.
     */
    private boolean playStarted = false;

    /**
     * Kept after initDanmaku so showBarrage can read the display density from it.
     */
    private BaseDanmakuParser danmakuParser;
    DanmakuContext danmakuContext;

    public LiveManagerImp2() {
    }

    @Override
    public void attachViews(Context context, ViewGroup rootContainer, ViewGroup fullscreenContainer) {
        // All three arguments are required, otherwise IllegalArgumentException is thrown. On
        // success initViews builds the holders that bindLiveStatus depends on.
        this.context = context;
        this.rootContainer = rootContainer;
        this.fullscreenContainer = fullscreenContainer;
        if (context == null || rootContainer == null || fullscreenContainer == null) {
            throw new IllegalArgumentException("构造直播，初始化方法，参数错误");
        }
        initViews();
    }

    @Override
    public void bindLiveStatus(LiveStatusInf liveInfo) {
        // Null updates are ignored. Only the first non-null status loads the cover and creates the
        // player; each later one just redraws and drives playback through refreshUi.
        if (liveInfo == null) {
            return;
        }
        boolean isFirst = this.liveInfo == null;
        this.liveInfo = liveInfo;
        if (isFirst) {
            setupCoverAndPlayer();
        }
        refreshUi();
        Log.d("LiveManagerImp2", "update: ==========================");
    }

    /**
     * 初始化播放器
     */
    private void createPlayer() {
        // sharedPlayer is updated so static queries see this instance. setupSurface must run after
        // player is assigned, because bindDisplay does nothing while player is null.
        player = new PLMediaPlayer(context);
        sharedPlayer = player;
        setupSurface();
        player.setOnPreparedListener(new PLOnPreparedListener() {//准备好了
            @Override
            public void onPrepared(int state) {
                // Playback begins by itself once prepareAsync in startPlayback completes, so
                // startPlayback never calls start.
                player.start();
            }
        });
        player.setOnErrorListener(new PLOnErrorListener() {//不给力等
            @Override
            public boolean onError(int state) {
                LogUtil.logWarn("LiveManagerImp2", "播放器异常，错误码：" + state);
                // Every error is logged, but only code -3 also shows a toast; false is returned to
                // the player.
                if (state == -3) {
                    ToastUtil.showToast("网络不给力");
                }
                return false;
            }
        });
        player.setOnBufferingUpdateListener(new PLOnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(int state) {
                LogUtil.logWarn("LiveManagerImp2", "setOnBufferingUpdateListener:" + state);
            }
        });
        player.setOnInfoListener(new PLOnInfoListener() {
            @Override
            public void onInfo(int what, int extra) {
                LogUtil.logWarn("LiveManagerImp2", "setOnInfoListener:what=" + what + ",extra=" + extra);
                // Any of these three info codes ends the buffering state set in startPlayback, and
                // the cover is redrawn so the loading view goes away.
                if (what == 3 || what == 8088 || what == 10002) {
                    buffering = false;
                    if (coverHolder != null) {
                        coverHolder.refresh();
                    }
                }
            }
        });
        player.setOnVideoSizeChangedListener(new PLOnVideoSizeChangedListener() {//当获取到视频的尺寸信息后，会触发这个事件回调。
            @Override
            public void onVideoSizeChanged(int width, int height) {
                // The SurfaceView width is recomputed whenever the stream reports a new size.
                adjustVideoSize(width, height);
            }
        });
        player.setVideoArea(0, 0, 0, 0);
    }

    /**
     * Only the width is changed: the current measured height times the video's aspect ratio.
     * Example: a surface 600 px high and a 1280x720 video give 600 * 1.7778 = 1066 px.
     */
    public void adjustVideoSize(int width, int height) {
        int w = surfaceView.getMeasuredWidth();//surface源自xml(activity的contentView)现有的宽/高
        int h = surfaceView.getMeasuredHeight();
        ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();
        //按视频宽高比计算宽度
        lp.width = (int) (h * (width * 1.0f / height));
        surfaceView.setLayoutParams(lp);
    }

    private void initViews() {
        loadingHelper = new WakeLockHolder(context);
        // rootContainer is emptied before the new layout is added, so it holds only this root
        // view.
        rootView = View.inflate(context, R.layout.frame_live_root, null);
        rootContainer.removeAllViews();
        rootContainer.addView(rootView);
        // bindViews must run before initDanmaku, which needs the bound mDanmakuView.
        bindViews();
        initDanmaku();
        // The idle timer starts here and is cancelled in reset.
        startIdleTimer();
    }

    /**
     * 绑定视图
     */
    private void bindViews() {
        // Binds the outer @BindView fields. The holders then bind their own fields from the same
        // tree, while ControllerHolder gets rl_controller, so its lookups and its catch-all click
        // listener cover only that subtree.
        ButterKnife.bind(this, rootView);
        centerTipHolder = new CenterTipHolder(rootView);
        bottomTipHolder = new BottomTipHolder(rootView);
        controllerHolder = new ControllerHolder(rl_controller);
        coverHolder = new CoverHolder(rootView);
    }


    private void setupSurface() {
        // The current holder is bound at once in case the surface already exists. Later changes
        // rebind it, and destruction detaches the display.
        SurfaceHolder holder = surfaceView.getHolder();
        bindDisplay(holder);
        holder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                bindDisplay(holder);
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                bindDisplay(null);
            }
        });
    }

    private void bindDisplay(SurfaceHolder holder) {
        if (player != null) {
            if (holder != null) {
                player.setDisplay(holder);
                player.setScreenOnWhilePlaying(true);
            } else {
                player.setDisplay(null);
            }
        }
    }


    /**
     * 播放
     */
    private void startPlayback() {
        //第一次正常直播时
        if (isLiveOnAir() && !playStarted) {
            // playStarted makes this block run once per manager: the first start of an accessible
            // started live sets buffering, so the cover shows loading until an info callback
            // clears it.
            playStarted = true;
            buffering = true;
            if (coverHolder != null) {
                coverHolder.refresh();
            }
        }
        // While paused, playback is stopped and not restarted. showLive clears paused and re-runs
        // refreshUi, which calls this again.
        if (paused) {
            player.stop();
        } else {
            // A running stream is stopped before a new data source is set, so a mode or ratio
            // switch goes through a fresh prepare.
            if (player.isPlaying()) {
                player.stop();
            }
            try {
                String liveUrl = liveInfo.getLiveUrl();
                // In audio mode the suffix "?only-audio=1" is appended; for example liveUrl "a/b"
                // becomes "a/b?only-audio=1", and video mode uses the URL unchanged. isVideoMode
                // is read at call time, so setVideoMode flips it before calling here.
                String urlWithOnlyAudio = liveUrl + (controllerHolder.isVideoMode ? "" : "?only-audio=1");
                LogUtil.logWarn("直播", "播放地址为：" + urlWithOnlyAudio);
                player.setDataSource(urlWithOnlyAudio);
                player.prepareAsync();
                // The wake lock is taken only after prepareAsync returns; if setDataSource throws
                // IOException, the catch only prints it and no lock is taken.
                loadingHelper.acquireWakeLock();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    private void setupCoverAndPlayer() {
        //先把封面显示出来，等待播放
        ImageUtils.loadImage(context, coverHolder.iv_cover, liveInfo.getCover());
        createPlayer();
    }

    private void refreshUi() {
        if (liveInfo == null) {
            return;
        }
        // Holders are redrawn before updatePlayer; a first start in startPlayback sets buffering
        // and redraws the cover again.
        centerTipHolder.refresh();
        bottomTipHolder.refresh();
        controllerHolder.refresh();
        coverHolder.refresh();
        updatePlayer();
    }

    private void updatePlayer() {
        Log.d("LiveManagerImp2", "updatePlayer: ========");
        // The player is driven only for a started live that is free or bought. NotStarted, and a
        // started live the user cannot watch, leave the player as it is.
        if (liveInfo.getLiveStatus() == LiveStatusInf.LiveStatus.HasStarted && isLiveAccessible()) {
            // The mobile-data dialog is shown at most once per manager. Playback waits for the
            // user's choice, and a stream that is already playing is not restarted.
            if (isOnMobileData() && !mobileDataWarningShown) {
                showMobileDataDialog();
            } else {
                Log.d("LiveManagerImp2", "updatePlayer: ========start");
                // The paused check sends a hidden live into startPlayback, which stops it. A
                // visible live is started only when the player is not already playing.
                if (paused || !player.isPlaying()) {
                    startPlayback();
                }
            }
        } else if (liveInfo.getLiveStatus() == LiveStatusInf.LiveStatus.Over) {//停止
            // An ended live only stops the stream; the player is released in reset.
            if (player.isPlaying()) {
                player.stop();
                Log.d("LiveManagerImp2", "updatePlayer: ========stop");
            }
        }
    }

    /**
     * Set before the dialog opens, so the continue button's updatePlayer call skips the dialog and
     * goes on to start playback.
     */
    boolean mobileDataWarningShown;

    private boolean isOnMobileData() {
        return NetworkUtils.isConnected(context) && !NetworkUtils.isWifi(context);
    }

    private void showMobileDataDialog() {
        mobileDataWarningShown = true;
        DialogUtil.showChoiceDialog(context, "流量提醒", "网络环境不是WIFI，是否继续观看直播？", "退出房间", "继续观看"
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Leaving the room is reported through playerCallback.onAdComplete, the
                        // same call the back button makes.
                        playerCallback.onAdComplete();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        updatePlayer();//继续观看
                    }
                });
    }

    /**
     * 用户可能修改了UI，刷新一下
     */
    private void refreshControllerLayout() {
        // Reached by a tap on empty controller space; it redraws the ratio selector from the
        // stored ratioMode.
        controllerHolder.refreshRatio();
    }


    /**
     * 中部提示
     */
    class CenterTipHolder {
        @BindView(R.id.fl_tip)
        FrameLayout fl_tip;
        @BindView(R.id.tv_tip0)
        TextView tv_tip0;
        @BindView(R.id.tv_tip1)
        TextView tv_tip1;
        @BindView(R.id.tv_tip2)
        TextView tv_tip2;

        public CenterTipHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void setTips(String tip0, String tip1, String tip2) {
            // The container shows when at least one tip is non-empty, and each line hides on its
            // own when its text is empty. For example ("", "", "") hides fl_tip entirely, which an
            // accessible started live uses so nothing covers the video.
            final boolean isTip = !StringUtils.isAllEmpty(tip0, tip1, tip2);
            setTipContainerVisible(isTip);
            setTipText(tip0, tv_tip0);
            setTipText(tip1, tv_tip1);
            setTipText(tip2, tv_tip2);
        }

        private void setTipText(String tip0, TextView tv) {
            String tip = tip0;
            // Null or empty text is written as "" and its line hidden.
            tv.setText(StringUtils.isNotEmpty(tip0) ? tip0 : "");
            setViewVisible(tv, StringUtils.isNotEmpty(tip));
        }

        private void setTipContainerVisible(boolean visible) {
            fl_tip.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        private void refresh() {
            LiveStatusInf.LiveStatus status = liveInfo.getLiveStatus();
            switch (status) {
                case NotStarted:
                    // The bought count shows only for a paid product the user has not bought; free
                    // or bought lives get an empty second line, which setTips hides.
                    String hasBoughtCount = (!liveInfo.isFree() && !liveInfo.isPaid()) ? String.format("%d人已购买", liveInfo.getBoughtCount()) : "";
                    // The start time is reformatted from DateUtil.datePatterns[0] to
                    // datePatterns[6].
                    setTips("- 直播即将开始 -", hasBoughtCount
                            , DateUtil.convertDateFormat(liveInfo.getStartTime(), DateUtil.datePatterns[0], DateUtil.datePatterns[6]));
                    break;
                case HasStarted:
                    if (isLiveAccessible()) {
                        setTips("", "", "");
                    } else {
                        // A started live the user cannot watch shows the viewer count from
                        // getClicks in place of the video.
                        setTips("- 正在直播 -", String.format("%d人正在看", liveInfo.getClicks()), "");
                    }
                    break;
                case Over:
                    setTips("- 直播已结束 -", String.format("%d人看过", liveInfo.getClicks()), "");
                    break;
            }
        }
    }


    /**
     * 顶部封面
     */
    class CoverHolder {
        @BindView(R.id.rl_cover)
        protected RelativeLayout rl_cover;
        @BindView(R.id.iv_cover)
        protected ImageView iv_cover;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.ll_loading)
        LinearLayout ll_loading;
        @BindView(R.id.waveView)
        DoubleWaveView waveView;

        public CoverHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void refresh() {
            // The loading view follows buffering directly. setPlaybackVisible also toggles
            // rl_cover, so the two calls below must stay in this order: hide playback (hiding the
            // cover too), then show the cover again. This leaves cover and loading visible without
            // time text or wave.
            setViewVisible(ll_loading, buffering);
            if (buffering) {// 缓冲
                setPlaybackVisible(false);
                setCoverVisible(true);
            } else {// 非缓冲
                boolean showPlayback = false;
                boolean showCover  =true;
                // Only an accessible started live hides anything. Video mode hides both, so the
                // SurfaceView shows through; audio mode keeps the cover and adds the time text and
                // wave. Every other case keeps the plain cover.
                if (liveInfo.getLiveStatus() == LiveStatusInf.LiveStatus.HasStarted && isLiveAccessible()) {
                    if (controllerHolder.isVideoMode) {//视频模式 [rl_cover->video(SurfaceView)]
                        showPlayback = false;
                        showCover  =false;
                    } else {//音频模式 [rl_cover->video+ival_cover+wave+text]
                        showPlayback = true;
                    }
                }
                setPlaybackVisible(showPlayback);
                setCoverVisible(showCover);
                // For any started live, accessible or not, each non-buffering refresh restarts the
                // clock from liveInfo's played time; startTimer cancels the previous timer, so
                // refreshes never stack timers.
                if (liveInfo.getLiveStatus() == LiveStatusInf.LiveStatus.HasStarted) {
                    playedSeconds = liveInfo.getPlayedTime();
                    updateTimeText();
                    startTimer();
                }
            }
        }

        public void setCoverVisible(boolean visible) {
            setViewVisible(rl_cover, visible);
        }

        public void setPlaybackVisible(boolean visible) {
            // rl_cover follows the playback flag here, so a caller that wants the cover without
            // playback must call setCoverVisible afterwards, as refresh does.
            setCoverVisible(visible);
            setViewVisible(tv_time, visible);
            setViewVisible(waveView, visible);
            waveView.setAnim(visible);//波浪动画
        }

        Timer timer;
        Handler handler;

        private void cancelTimer() {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }

        long playedSeconds;

        private void updateTimeText() {
            if (tv_time == null) {
                return;
            }
            // playedSeconds counts seconds and formatDuration takes milliseconds, hence the factor
            // 1000; 65 seconds is passed as 65000.
            tv_time.setText(String.format("正音频直播 %s", DurationFormatter.formatDuration(playedSeconds * 1000)));
        }

        private void startTimer() {
            cancelTimer();
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    //1 更新liveInfo播放时间
                    playedSeconds = playedSeconds + 1;
                    // This runs on the Timer thread. The counter is written back to liveInfo each
                    // second, so a later refresh resumes from the same value.
                    liveInfo.setPlayedTime(playedSeconds);
                    //2 UI=音频播放时间显示
                    if (handler == null) {
                        // The handler is created on the Timer thread but bound to the main looper,
                        // so the TextView is updated on the UI thread.
                        handler = new Handler(Looper.getMainLooper());
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            updateTimeText();
                        }
                    });
                }
            }, 1000, 1000);
        }

        private void releaseTimer() {
            cancelTimer();
            handler = null;
        }
    }


    /**
     * 底部操作
     */
    class BottomTipHolder implements View.OnClickListener {
        @BindView(R.id.tv_rating)
        TextView tv_rating;
        @BindView(R.id.rl_bottom_tip)
        RelativeLayout rl_bottom_tip;
        @BindView(R.id.tv_bottom_tip)
        TextView tv_bottom_tip;
        @BindView(R.id.bt_bottom_order)
        TextView bt_bottom_order;

        public BottomTipHolder(View view) {
            ButterKnife.bind(this, view);
            // The holder is its own click listener, and only bt_bottom_order is attached to it.
            bt_bottom_order.setOnClickListener(this);
        }

        public void refresh() {
            // Any running purchase countdown is cancelled first, so each refresh leaves at most
            // one countdown timer.
            cancelCountdown();
            switch (liveInfo.getLiveStatus()) {
                case NotStarted:
                    setRatingVisible(true);
                    setTipVisible(true);
                    if (liveInfo.isFree()) {
                        setTipText(String.format("%d人已预约", liveInfo.getOrderCount()));
                        // Free lives show the booking count and a book/booked button.
                        setOrderButtonState(liveInfo.isBooked() ? OrderState.hasOrder : OrderState.notOrder);
                    } else {
                        long payLimitTime = liveInfo.getPayLimitTime();
                        String tipText = "本产品需付费";
                        if (payLimitTime != 0) {
                            // payLimitTime is cast to int and divided by 60 with integer division:
                            // 1800 gives 30 minutes, 90 gives 1. A zero limit adds no time text.
                            tipText += String.format(",直播开始后%d分钟停止购买", ((int) payLimitTime) / 60);
                        }
                        setTipText(liveInfo.isPaid() ? String.format("%d人已购买", liveInfo.getBoughtCount()) : tipText);
                        // An unbought paid live passes OrderState.none, which leaves the button as
                        // it was.
                        setOrderButtonState(liveInfo.isPaid() ? OrderState.hasBought : OrderState.none);
                    }
                    break;
                case HasStarted:

                    setRatingVisible(false);
                    setOrderButtonState(OrderState.none);
                    if (liveInfo.isFree() || liveInfo.isPaid()) {
                        setTipVisible(false);
                    } else {
                        long payLimitTime = liveInfo.getPayLimitTime();
                        long playedTime = liveInfo.getPlayedTime();
                        // Worked cases with payLimitTime 600: played 700 shows the stop-buying
                        // tip, and played 550 starts a countdown from 50 seconds. The "<= 0"
                        // branch is reached only when the played time does not exceed a zero or
                        // negative limit.
                        if (playedTime > payLimitTime) {
                            String tipText = "抱歉，已停止购买";
                            boolean hasLookBack = liveInfo.hasLookBack();
                            if (hasLookBack) {
                                tipText += "，直播结束后您可查看回播";
                            }
                            setTipText(tipText);
                        } else {
                            if (payLimitTime <= 0) {
                                setTipText("本产品需付费，请付费后观看");
                            } else {
                                remainingSeconds = (int) (payLimitTime - playedTime);
                                updateCountdownTip();
                                startCountdown();
                            }
                        }
                    }
                    break;
                default:
                    // Any other status, such as Over, hides the tip bar and leaves the rating and
                    // button untouched.
                    setTipVisible(false);
                    break;
            }
        }

        private void setRatingVisible(boolean visible) {
            // Text is filled only for a LiveEntity; an empty star average hides the rating even
            // when visible was requested. Other LiveStatusInf types show the view with its current
            // text.
            if (liveInfo == null) {
                return;
            }
            tv_rating.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (liveInfo instanceof LiveEntity) {
                LiveEntity liveEntity = (LiveEntity) liveInfo;
                if (!TextUtils.isEmpty(liveEntity.getStar_avg())) {
                    tv_rating.setText(MathUtil.parseRounded(liveEntity.getStar_avg()) + "分");
                } else {
                    tv_rating.setVisibility(View.GONE);
                }
            }
        }

        Timer countdownTimer;
        int remainingSeconds;

        private void cancelCountdown() {
            if (countdownTimer != null) {
                countdownTimer.cancel();
                countdownTimer = null;
            }
        }

        private void setTipText(String tip) {
            tv_bottom_tip.setText(tip);
        }

        private void setTipVisible(boolean visible) {
            setViewVisible(rl_bottom_tip, visible);
        }

        private void refreshOrderInfo(boolean isBooked) {
            // The button changes only for a free live that has not started, but the tip is always
            // replaced with the current booking count from liveInfo.
            if (liveInfo.getLiveStatus() == LiveStatusInf.LiveStatus.NotStarted && liveInfo.isFree()) {
                setOrderButtonState(isBooked ? OrderState.hasOrder : OrderState.notOrder);
            }
            setTipText(String.format("%d人已预约", liveInfo.getOrderCount()));
        }


        /**
         * Selected marks a booked live, and hasBought disables the button. none matches no case,
         * so the button keeps its current text and state.
         */
        private void setOrderButtonState(OrderState orderState) {
            switch (orderState) {
                case hasOrder:
                    bt_bottom_order.setText("已预约");
                    bt_bottom_order.setSelected(true);
                    bt_bottom_order.setEnabled(true);
                    break;
                case notOrder:
                    bt_bottom_order.setText("预约");
                    bt_bottom_order.setSelected(false);
                    bt_bottom_order.setEnabled(true);
                    break;
                case hasBought:
                    bt_bottom_order.setText("已购买");
                    bt_bottom_order.setSelected(false);
                    bt_bottom_order.setEnabled(false);
                    break;
            }
        }

        private void updateCountdownTip() {
            // remainingSeconds is turned into milliseconds for formatRemaining, e.g. 50 gives
            // 50000. At zero or below, the stop-buying tip replaces the countdown and
            // playerCallback.onAdStart is called.
            if (remainingSeconds > 0) {
                setTipVisible(true);
                setOrderButtonState(OrderState.none);
                String remaining = DurationFormatter.formatRemaining(remainingSeconds * 1000L);
                setTipText(String.format("本产品需付费，%s后停止购买", remaining));
            } else {//结束提示
                boolean hasLookBack = liveInfo.hasLookBack();
                String tipText = "抱歉，已停止购买";
                if (hasLookBack) {
                    tipText += "，直播结束后您可查看回播";
                }
                setTipText(tipText);
                if (playerCallback != null) {
                    playerCallback.onAdStart();
                }
            }
        }

        Handler uiHandler;

        private void startCountdown() {
            cancelCountdown();
            countdownTimer = new Timer();
            countdownTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Decremented on the Timer thread and read on the UI thread in
                    // updateCountdownTip. From 50, the tip reaches zero after 50 ticks, about 50
                    // seconds.
                    remainingSeconds--;
                    if (uiHandler == null) {
                        uiHandler = new Handler(Looper.getMainLooper());
                    }
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            updateCountdownTip();
                        }
                    });
                }
            }, 1000, 1000);
        }

        @Override
        public void onClick(View view) {//预约/已预约
            switch (view.getId()) {
                case R.id.bt_bottom_order:
                    // Clicks that AppUtils.isViewClickAllowed rejects are dropped before any
                    // request is sent.
                    if (!AppUtils.isViewClickAllowed(bt_bottom_order)) {
                        break;
                    }
                    // 0 creates a booking, 1 cancels it, and -1 (paid or already started) does
                    // nothing.
                    int action = getOrderAction();
                    if (action == 0) {
                        setBooked(true);//创建预约
                    } else if (action == 1) {
                        setBooked(false);//取消预约
                    }
                    break;
            }
        }

        /**
         * let user order this live
         */
        private int getOrderAction() {
            // Only a free live that has not started can be booked; isBooked chooses between create
            // and cancel.
            if (liveInfo.getLiveStatus() == LiveStatusInf.LiveStatus.NotStarted) {
                if (liveInfo.isFree()) {
                    return liveInfo.isBooked() ? 1 : 0;//是否预约
                }
                return -1;
            } else {
                return -1;
            }
        }
    }

    /**
     * Button states for bt_bottom_order; none is handled by no case in setOrderButtonState.
     */
    enum OrderState {
        none, hasBought, hasOrder, notOrder
    }


    /**
     * 底部操作条
     */
    class ControllerHolder implements View.OnClickListener {
        @BindView(R.id.ib_back)
        ImageButton ib_back;
        @BindView(R.id.ib_barrage)
        ImageButton ib_barrage;
        @BindView(R.id.ib_share)
        ImageButton ib_share;
        @BindView(R.id.ll_ratio)
        LinearLayout ll_ratio;
        @BindView(R.id.tv_ratio0)
        TextView tv_ratio0;
        @BindView(R.id.tv_ratio1)
        TextView tv_ratio1;
        @BindView(R.id.fl_ratio0)
        FrameLayout fl_ratio0;
        @BindView(R.id.fl_ratio1)
        FrameLayout fl_ratio1;
        @BindView(R.id.rl_source)
        RelativeLayout rl_source;
        @BindView(R.id.fl_video)
        FrameLayout fl_video;
        @BindView(R.id.fl_voice)
        FrameLayout fl_voice;
        @BindView(R.id.tv_video)
        TextView tv_video;
        @BindView(R.id.tv_voice)
        TextView tv_voice;
        @BindView(R.id.ib_video)
        ImageButton ib_video;
        @BindView(R.id.ib_voice)
        ImageButton ib_voice;
        @BindView(R.id.ib_message)
        ImageButton ib_message;
        @BindView(R.id.ib_spread)
        ImageButton ib_spread;
        @BindView(R.id.ib_close)
        ImageButton ib_close;
        @BindView(R.id.ll_edit)
        LinearLayout ll_edit;
        @BindView(R.id.et_input)
        ListenerEditText et_input;
        @BindView(R.id.tv_count)
        TextView tv_count;

        /**
         * 是否视频模式
         */
        boolean isVideoMode = true;

        /**
         * isFullscreen
         */
        boolean isFullscreen;//全屏显示

        /**
         * 分辨率
         */
        RatioMode ratioMode = RatioMode.R480P;

        public ControllerHolder(View view) {
            ButterKnife.bind(this, view);
            ib_message.setOnClickListener(this);
            ib_spread.setOnClickListener(this);
            ib_close.setOnClickListener(this);
            fl_ratio0.setOnClickListener(this);
            fl_ratio1.setOnClickListener(this);
            ib_back.setOnClickListener(this);
            ib_share.setOnClickListener(this);
            ib_barrage.setOnClickListener(this);
            fl_video.setOnClickListener(this);
            fl_voice.setOnClickListener(this);
            // view is rl_controller, so a tap on empty controller space reaches onClick with
            // R.id.rl_controller and, like every tap, marks the user active.
            view.setOnClickListener(this);
            et_input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Enter adds a newline at the end. When the last character is one, it is
                    // deleted before sendMessage, so the newline is not part of the text sent.
                    if (editable.length() == 0) {
                        return;
                    }
                    int selectionStart = editable.length() - 1;
                    char lastChar = editable.charAt(selectionStart);
                    if (lastChar == '\n') {
                        editable.delete(selectionStart, editable.length());
                        sendMessage();
                    }
                }
            });
        }

        /**
         * Outside fullscreen only a tip toast is shown, and the typed text stays in the editor.
         */
        private void sendMessage() {
            // 非全屏状态下, 发言提示框
            if (playerCallback != null && !playerCallback.isFullScreen()) {
                if (context != null) {
                    ToastUtil.showToast(context.getString(R.string.live_send_msg_tip));
                }
                return;
            }
            String text = et_input.getText().toString().trim();
            // Whitespace-only input is cleared, not sent. Other text is trimmed, passed to
            // playerCallback.onAdUrl, and the editor closed.
            if (TextUtils.isEmpty(text)) {
                et_input.setText("");
                return;
            }
            playerCallback.onAdUrl(text);
            setInputVisible(false);
        }

        /**
         * 简单检测
         */
        public void refresh() {
            if (liveInfo == null) {
                return;
            }
            LiveStatusInf.LiveStatus status = liveInfo.getLiveStatus();
            // Within refresh, -1 hides both the source selector and the online count; only an
            // accessible started live changes them.
            int hasSource = -1;
            int count = -1;
            switch (status) {
                case NotStarted:
                    updateTopButtons(-1);
                    updateSourceSelection(hasSource);
                    updateBarrageButton(0);
                    break;
                case HasStarted:
                    if (isLiveAccessible()) {//允许免费、已购买
                        // portrait：全屏按钮，音频视频选择
                        // landscape：弹幕按钮
                        hasSource = isVideoMode ? 0 : 1;
                        count = liveInfo.getClicks();
                        // Example: an accessible live in video mode and fullscreen gives source 0,
                        // barrage state 2 and top-button state 1 (message button); in portrait the
                        // barrage state drops to 0 and the spread button shows.
                        // updateSourceSelection logs an analytics event on each such call, so
                        // every refresh here records one.
                        updateSourceSelection(hasSource);
                        updateBarrageButton(isFullscreen ? (isVideoMode ? 2 : 1) : 0);
                        int type = isFullscreen ? 1 : 0;
                        updateTopButtons(type);
                    } else {
                        updateBarrageButton(0);
                        updateTopButtons(-1);
                        updateSourceSelection(hasSource);
                    }
                    break;
                case Over:
                    updateBarrageButton(0);
                    updateTopButtons(isFullscreen ? 1 : -1);// 全屏区域右方显示关闭全屏
                    updateSourceSelection(hasSource);
                    break;
            }
            // Outside an accessible started live the count is -1 and hidden; otherwise it starts
            // from getClicks until updateOnlineCount replaces it.
            setOnlineCount(count);
        }


        /**
         * 消息/全屏按钮
         *
         * @param state -1-都不显示，0-全屏按钮，1-消息按钮
         */
        private void updateTopButtons(int state) {
            setViewVisible(ib_message, state == 1);
            setViewVisible(ib_spread, state == 0);
        }

        /**
         * 更新音视频选择
         *
         * @param state -1-隐藏，0-video，1-voice
         */
        private void updateSourceSelection(int state) {
            boolean wave = false;
            switch (state) {
                case 0://video
                    // States 0 and 1 each log an analytics event and set the cover and barrage
                    // button; -1 only clears the selection and hides rl_source.
                    Analytics.trackEventWithParams(new String[]{"直播-视频", "ID", liveInfo.getId() + "", "标题", liveInfo.getTitle()});
                    coverHolder.setPlaybackVisible(false);
                    // updateBarrageButton forces 0 outside fullscreen, so this shows the barrage
                    // button only in fullscreen.
                    updateBarrageButton(2);
                    wave = true;
                    break;
                case 1://voice
                    Analytics.trackEventWithParams(new String[]{"直播-音频", "ID", liveInfo.getId() + "", "标题", liveInfo.getTitle()});
                    coverHolder.setPlaybackVisible(true);
                    updateBarrageButton(1);
                    wave = true;
                    break;
            }
            tv_video.setSelected(state == 0);
            ib_video.setSelected(state == 0);
            tv_voice.setSelected(state == 1);
            ib_voice.setSelected(state == 1);
            setViewVisible(rl_source, wave);
        }

        private void setVideoMode(boolean toVideoMode) {
            // XOR is true only when the mode changes, so tapping the selected source does not
            // restart the stream. Example: from video mode, tapping voice sets isVideoMode to
            // false, and startPlayback reloads with the audio-only URL.
            if (isVideoMode ^ toVideoMode) {
                isVideoMode = toVideoMode;
                startPlayback();
            }
        }

        public void setOnlineCount(int count) {
            // -1 hides tv_count; any other value, including 0, shows it.
            setViewVisible(tv_count, count != -1);
            tv_count.setText(String.format("%d人在线", count));
        }

        private void setInputVisible(final boolean visible) {
            if (visible) {
                // Showing the editor focuses it, opens the keyboard and registers a
                // ListenerEditText hide listener, so dismissing the keyboard closes the editor
                // again.
                setViewVisible(ll_edit, visible);
                et_input.setFocusable(true);
                et_input.setFocusableInTouchMode(true);
                et_input.requestFocus();
                ViewUtil.showKeyboard(et_input);
                et_input.setOnKeyBoardHideListener(new ListenerEditText.OnKeyBoardHideListener() {
                    @Override
                    public void onKeyboardHidden(int keyCode, KeyEvent event) {
                        setInputVisible(false);
                    }
                });
            } else {
                et_input.setText("");
                ViewUtil.hideKeyboard(et_input);
                // new Handler() binds to the calling thread's looper, so this path must run on a
                // thread that has one, such as the UI thread. The editor row hides 500 ms after
                // the keyboard is asked to close.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        setViewVisible(ll_edit, visible);
                    }
                }, 500);
            }
        }

        public boolean isInputVisible() {
            // isShown is true only when the input and every ancestor are visible, so a hidden
            // ll_edit or controller counts as not visible.
            return et_input.isShown();
        }

        private void updateBarrageButton(int state) {
            // Outside fullscreen the barrage button is always hidden; states 1 and 2 show it only
            // in fullscreen. The ratio row is hidden on every call.
            if (!isFullscreen) {
                state = 0;
            }
            boolean showBarrageButton = state == 1 || state == 2;
            setViewVisible(ib_barrage, showBarrageButton);
            setViewVisible(ll_ratio, false);
        }

        /**
         * 设置清晰度
         *
         * @param ratioMode
         * @param animation
         */
        private void setRatio(RatioMode ratioMode, boolean animation) {
            // Choosing keeps the labels and the stored ratioMode, and only selects tv_ratio0 and
            // reveals fl_ratio1. Example: from R480P, tapping fl_ratio0 passes Choosing; tapping
            // fl_ratio1 then passes R720P, which swaps the labels, hides fl_ratio1, stores R720P
            // and restarts playback because the mode changed.
            switch (ratioMode) {
                case R480P:
                    tv_ratio0.setText("标清");
                    tv_ratio1.setText("高清");
                    break;
                case R720P:
                    tv_ratio0.setText("高清");
                    tv_ratio1.setText("标清");
                    break;
            }
            tv_ratio0.setSelected(ratioMode == RatioMode.Choosing);
            setViewVisible(fl_ratio1, ratioMode == RatioMode.Choosing);

            if (ratioMode != RatioMode.Choosing) {
                boolean shouldStartPlayer = this.ratioMode != ratioMode;
                this.ratioMode = ratioMode;
                if (shouldStartPlayer) {
                    startPlayback();
                }
            }
        }

        private void selectRatio(RatioMode ratioMode) {
            setRatio(ratioMode, true);
        }

        private void refreshRatio() {
            setRatio(this.ratioMode, false);
        }

        @Override
        public void onClick(View view) {
            // Every tap first marks the user active and shows the controller, even when the click
            // is then rejected.
            markUserActive();
            if (!AppUtils.isViewClickAllowed(rl_controller)) {
                return;
            }
            switch (view.getId()) {
                case R.id.ib_back:
                    if (playerCallback != null) {
                        playerCallback.onAdComplete();
                    }
                    break;
                case R.id.ib_barrage://弹幕
                    toggleBarrage();
                    break;
                case R.id.ib_message:
                    setInputVisible(true);
                    break;
                case R.id.ib_close:
                    setInputVisible(false);
                    break;
                case R.id.ib_share:
                    if (playerCallback != null) {
                        playerCallback.onBack();
                    }
                    break;
                case R.id.ib_spread:
                    setFullscreen(true);
                    break;
                case R.id.fl_video:
                    // Source switches are ignored during the first start's buffering. The selector
                    // is updated before setVideoMode, so the cover and barrage button change
                    // before the stream restarts.
                    if (buffering) {// 缓冲时候不允许点击
                        break;
                    }
                    updateSourceSelection(0);
                    setVideoMode(true);
                    break;
                case R.id.fl_voice:
                    if (buffering) {// 缓冲时候不允许点击
                        break;
                    }
                    updateSourceSelection(1);
                    setVideoMode(false);
                    break;
                case R.id.rl_controller:
                    refreshControllerLayout();
                    break;
                case R.id.fl_ratio0:
                    selectRatio(RatioMode.Choosing);
                    break;
                case R.id.fl_ratio1:
                    // From R480P this chooses R720P, otherwise R480P; ratioMode is never Choosing,
                    // because setRatio does not store that value.
                    selectRatio(ratioMode == RatioMode.R480P ? RatioMode.R720P : RatioMode.R480P);
                    break;
            }
        }

        private void toggleBarrage() {
            // XOR with true flips the flag. Danmaku shows only when the flag is on and the screen
            // is fullscreen, and the button is drawn selected while barrage is off.
            barrageOn = barrageOn ^ true;
            setDanmakuVisible(barrageOn && isFullscreen);
            ib_barrage.setSelected(!barrageOn);
        }

        boolean barrageOn = true;//弹幕开关
    }

    /**
     * Choosing is a passing UI state in setRatio; ratioMode only ever holds R480P or R720P.
     */
    enum RatioMode {
        Choosing, R480P, R720P
    }

    /**
     * Null views are ignored; hidden views use GONE, so they take no layout space.
     */
    private static void setViewVisible(View view, boolean visible) {
        if (view == null) {
            return;
        }
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void hideAd() {
        ll_ad.setVisibility(View.GONE);
    }

    private void updateAdVisibility() {
        // The ad bar appears only in fullscreen and only for a message that showAd(AdMsg)
        // accepted; setFullscreen calls this after every switch.
        if (hasValidAd && controllerHolder.isFullscreen) {
            showAd();
        } else {
            hideAd();
        }
    }

    private void showAd() {
        // A null message also clears hasValidAd, so the bar stays hidden until a new valid message
        // arrives.
        if (adMsg == null) {
            hasValidAd = false;
            ll_ad.setVisibility(View.GONE);
            return;
        } else {
            ll_ad.setVisibility(View.VISIBLE);
        }
        // The message is stored as the view tag and read back at click time, so a click uses the
        // message from the last time the bar was filled.
        ll_ad.setTag(adMsg);
        ll_ad.setVisibility(View.VISIBLE);
        tv_ad.setText(adMsg.getTitle());
        ImageLoader.loadWithPlaceholder(context, adMsg.getImgUrl(), R.drawable.default_pic_1, iv_ad);
        ll_ad.setOnClickListener(new View.OnClickListener() {// 广告点击事件
            @Override
            public void onClick(View v) {
                if (v.getTag() != null && v.getTag() instanceof AdMsg) {
                    AdMsg adMsg = (AdMsg) v.getTag();
                    if (liveInfo != null) {
                        Analytics.trackEventWithParams("直播-一键购买", "直播ID", liveInfo.getId() + "",
                                "直播标题", liveInfo.getTitle(), "商品标题", adMsg.getTitle());
                    }
                    if (!TextUtils.isEmpty(adMsg.getContent())) {//URL
                        LiveActivity.showAdDialog(context, adMsg, new LiveActivity.AdClickListener() {
                            @Override
                            public void onLinkItem(LiveAdBean.AdBean adBean) {
                                // Links not starting with "http" are routed inside the app. Web
                                // links first leave fullscreen and are then passed to
                                // playerCallback.onError; with no callback set they do nothing.
                                if (!adBean.getUrl().startsWith("http")) {
                                    RouteDispatcher.routeUrl(context, adBean.getUrl());
                                } else if (playerCallback != null) {
                                    if (controllerHolder.isFullscreen) {
                                        setFullscreen(false);
                                    }
                                    playerCallback.onError(adBean.getUrl());
                                }
                            }

                            @Override
                            public void onShopItem(LiveAdBean.AdBean adBean) {
                            }
                        });
                    } else {
                        ToastUtil.showWarning("参数错误");
                    }
                }
            }
        });
    }


    @Override
    public void setListener(PlayerEventListener playerCallback) {
        this.playerCallback = playerCallback;
    }

    @Override
    public void addBarrage(String barrage, boolean highlight) {
        // 弹幕文字
        showBarrage(barrage, highlight);
    }

    /**
     * 消息控制器，隐藏直播
     */
    @Override
    public void hideLive() {
        // For an accessible started live, refreshUi reaches startPlayback, which stops the player
        // because paused is now set.
        paused = true;
        refreshUi();
    }

    /**
     * 消息控制器，显示直播
     */
    @Override
    public void showLive() {
        // Acts only after hideLive, so repeated calls do not restart the stream; refreshUi then
        // starts playback again.
        if (paused) {
            paused = false;
            refreshUi();
        }
    }

    /**
     * 消息控制器，在线人数
     */
    @Override
    public void updateOnlineCount(int count) {
        // Counts that arrive while the live is not both started and accessible are dropped,
        // keeping the hidden -1 state set by refresh.
        if (isLiveOnAir()) {
            ControllerHolder controllerHolder = this.controllerHolder;
            if (controllerHolder != null) {
                controllerHolder.setOnlineCount(count);
            }
        }
    }

    @Override
    public void showAd(AdMsg adMsg) {

        // adMsg is stored even when it fails the checks below; hasValidAd alone decides whether it
        // is shown.
        this.adMsg = adMsg;
        if (adMsg == null) {
            hasValidAd = false;
        } else {
            JSONObject extJson = null;
            try {
                extJson = new JSONObject(adMsg.getExtra());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Malformed extra JSON leaves extJson null, which counts as not an ad.
            int isAd = extJson != null ? extJson.optInt("is_ad") : 0;//1表示是广告，0则不是
            // All three fields must be non-empty and is_ad must be 1; for example, is_ad 1 with an
            // empty image URL still gives false.
            hasValidAd = !(TextUtils.isEmpty(adMsg.getTitle()) || TextUtils.isEmpty(adMsg.getContent()) || TextUtils.isEmpty(adMsg.getImgUrl())) && isAd == 1;
        }
        updateAdVisibility();
    }


    /**
     * 设置全屏
     *
     * @param enabled
     */
    private void setFullscreen(boolean enabled) {
        if (enabled) {
            ViewUtil.hideKeyboard(rootView);
            // Landscape moves rootView into fullscreenContainer; portrait moves it back into
            // rootContainer at the app bar parallax height. Both casts require context to be an
            // Activity.
            ScreenUtil.showLandscape((Activity) context, rootView, fullscreenContainer);
        } else {
            float maxHeight = context.getResources().getDimension(R.dimen.appbar_parallax_max_height);
            ScreenUtil.showPortrait(((Activity) context), rootView, rootContainer, (int) maxHeight, -1);
        }
        // Danmaku follows the requested mode before isFullscreen is stored. The flag is then set
        // before refreshUi so every holder draws the new mode, and the ad bar is rechecked last.
        setDanmakuVisible(enabled && controllerHolder.barrageOn);
        controllerHolder.isFullscreen = enabled;
        refreshUi();
        updateAdVisibility();
    }

    private void initDanmaku() {
        // 设置最大显示行数
        HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
        maxLinesPair.put(1, 5); // 滚动弹幕最大显示5行
        // 设置是否禁止重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
        overlappingEnablePair.put(1, true);
        overlappingEnablePair.put(5, true);

        // Duplicate merging is turned off through disabledFlag.
        danmakuContext = DanmakuContext.create();
        danmakuContext.setDanmakuStyle(2, 3)
                .setDuplicateMergingEnabled(disabledFlag)
                .setScrollSpeedFactor(1.2f)
                .setScaleTextSize(1.2f)
                .setMaximumLines(maxLinesPair)
                .preventOverlapping(overlappingEnablePair)
                .setDanmakuMargin(40);
        if (mDanmakuView != null) {
            // Seed comments come from the raw resource R.raw.comments; the danmaku view is set up
            // only when it was bound.
            danmakuParser = loadDanmakuComments(context.getResources().openRawResource(R.raw.comments));
            mDanmakuView.setCallback(new DrawHandler.Callback() {
                @Override
                public void prepared() {
                    // The view starts as soon as it is prepared but is hidden at once;
                    // setDanmakuVisible shows it only in fullscreen with barrage on.
                    mDanmakuView.start();
                    mDanmakuView.hide();
                }

                @Override
                public void drawingFinished() {

                }

                @Override
                public void danmakuShown(BaseDanmaku danmakus) {

                }

                @Override
                public void updateTimer(DanmakuTimer danmakuTimer) {

                }
            });
            mDanmakuView.setOnDanmakuClickListener(new IDanmakuView.OnDanmakuClickListener() {
                @Override
                public boolean onDanmakuClick(IDanmakus danmakus) {
                    Log.d("DFM", "onDanmakuClick: danmakus size:" + danmakus.size());
                    BaseDanmaku latest = danmakus.last();
                    if (null != latest) {
                        Log.d("DFM", "onDanmakuClick: textView of latest danmaku:" + latest.text);
                        // A click that hits a danmaku is consumed. View clicks are always
                        // consumed, and long clicks never are.
                        return true;
                    }
                    return false;
                }

                @Override
                public boolean onViewClick(IDanmakuView view) {
                    return true;
                }

                @Override
                public boolean onDanmakuLongClick(IDanmakus danmakus) {
                    return false;
                }
            });

            mDanmakuView.prepare(danmakuParser, danmakuContext);
            mDanmakuView.showFPS(false);
            mDanmakuView.enableDanmakuDrawingCache(true);
        }

    }

    private BaseDanmakuParser loadDanmakuComments(InputStream stream) {
        // A null stream gives a parser with no comments, so prepare still has a parser.
        if (stream == null) {
            return new BaseDanmakuParser() {
                @Override
                protected IDanmakus parse() {
                    return new Danmakus();
                }
            };
        }

        ILoader loader = DanmakuLoaderFactory.create(DanmakuLoaderFactory.TAG_BILI);

        try {
            loader.load(stream);
        } catch (IllegalDataException e) {
            e.printStackTrace();
        }

        BaseDanmakuParser parser = new DanmakuCommentParser();
        parser.load(loader.getDataSource());
        return parser;
    }


    /**
     * 显示弹幕
     */
    private void showBarrage(String content, boolean isMine) {
        // The danmaku is created before the view check, so with no view nothing is added.
        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(1);
        if (danmaku == null || mDanmakuView == null) {
            return;
        }
        danmaku.text = truncateBarrageText(content);
        danmaku.padding = 5;
        danmaku.priority = 0;
        danmaku.isLive = true;
        // Scheduled 1200 ms after the view's current time, so it enters shortly after being added.
        danmaku.setTime(mDanmakuView.getCurrentTime() + 1200);
        // Example: display density 3.0 gives (3.0 - 0.6) * 15 = 36.
        danmaku.textSize = (danmakuParser.getDisplayer().getDensity() - 0.6f) * 15;
        danmaku.textColor = Color.WHITE;
        danmaku.textShadowColor = Color.GRAY;
        // Own messages get a toast and an accent-coloured border; others stay white with a grey
        // shadow.
        if (isMine) {
            ToastUtil.showToast("评论成功");
            danmaku.borderColor = ContextCompat.getColor(context, R.color.colorAccent);
        }
        mDanmakuView.addDanmaku(danmaku);
    }

    private String truncateBarrageText(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        String limitedButtons = content;
        // Example with a limit of 30: a 40-character text keeps its first 30 characters plus
        // "...", 33 in all. Text at or under the limit is unchanged.
        if (limitedButtons.length() > getMaxBarrageLength()) {
            limitedButtons = limitedButtons.substring(0, getMaxBarrageLength());
            limitedButtons += "...";
        }
        return limitedButtons;
    }

    /**
     * 弹幕显示的最大字符数
     */
    private int getMaxBarrageLength() {
        // The limit comes from the integer resource max_live_barrage_display; 30 is used only when
        // no context is set.
        if (context != null) {
            return context.getResources().getInteger(R.integer.max_live_barrage_display);
        } else {
            return 30;
        }
    }

    /**
     * 设置弹幕是否显示
     */
    private void setDanmakuVisible(boolean composition) {
        if (composition) {
            mDanmakuView.show();
        } else {
            mDanmakuView.hide();
        }
    }

    /**
     * 设置预约
     */
    public void setBooked(final boolean enable) {
        // The cast needs context to implement RxLifecycle's LifecycleProvider, and the request is
        // bound to that lifecycle. On success the callback's onFullScreenChanged receives the
        // booking flag, the bottom bar is refreshed and a toast confirms; no onError is overridden
        // here.
        ApiServiceFactory.defaultService()
                .orderLive(liveInfo.getId(), enable ? "create" : "delete")
                .compose(ApiServiceFactory.bindLifecycle((com.trello.rxlifecycle.LifecycleProvider) context))
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object baseBean) {
                        onResult((ObjBean) baseBean);
                    }

                    public void onResult(ObjBean baseBean) {
                        if (playerCallback != null) {
                            playerCallback.onFullScreenChanged(enable);
                        }
                        bottomTipHolder.refreshOrderInfo(enable);
                        ToastUtil.showToast(enable ? "预约成功" : "已取消预约");
                    }
                });
    }

    /**
     * 直播是否在播放中
     *
     * @return
     */
    private boolean isLiveOnAir() {
        // On air means started and free or bought; a started live the user has not bought is not
        // on air.
        if (!isLiveAccessible()) {
            return false;
        } else {
            return liveInfo != null && liveInfo.getLiveStatus() == LiveStatusInf.LiveStatus.HasStarted;
        }
    }

    /**
     * 直播是否可允许用户进行播放,允许免费、已购买
     */
    private boolean isLiveAccessible() {
        // Free or bought lives count as accessible whatever their status.
        if (liveInfo == null) {
            return false;
        } else {
            return liveInfo.isFree() || liveInfo.isPaid();
        }
    }

    private void startIdleTimer() {
        // Kept in idleTimer so reset can cancel it. Ticks come every hideDelayMs (5000 ms), the
        // first after one full delay.
        Timer timer = idleTimer = new Timer();
        timer.schedule(new TimerTask() {//一闲置5s->再一次5s,中周期5s反复
            @Override
            public void run() {
                // Runs on the Timer thread, and never hides the controller while the message
                // editor is shown. Example: a tap at 2 s sets userActive; the tick at 5 s only
                // clears it, and the tick at 10 s hides the controller. So hiding comes 5 to 10 s
                // after the last tap.
                if (controllerHolder.ll_edit.isShown()) {
                    return;
                }
                if (!userActive) {
                    setControllerVisible(false);
                } else {
                    userActive = false;
                }
            }
        }, hideDelayMs, hideDelayMs);
    }

    Timer idleTimer;
    /**
     * controllerVisible is the wanted state; applyControllerVisibility shows it on screen only
     * while the live is on air.
     */
    boolean controllerVisible = true;
    private final int hideDelayMs = 5000;
    boolean userActive = true;

    private void markUserActive() {
        userActive = true;
        setControllerVisible(true);
    }

    private boolean isControllerShown() {
        if (isLiveOnAir()) {
            return controllerVisible;
        } else {
            return true;
        }
    }

    /**
     * 设置控制器是否可见
     *
     * @param visible
     */
    private void setControllerVisible(boolean visible) {
        // XOR detects a real change, so repeated hide ticks and repeated taps post no extra UI
        // work.
        boolean changed = controllerVisible ^ visible;
        controllerVisible = visible;
        if (changed) {
            applyControllerVisibility();
        }
    }

    private void applyControllerVisibility() {
        // Posted to the main looper because the idle timer calls this from its own thread.
        // isControllerShown is read when the post runs and is true for any live that is not on
        // air, so the controller never hides there.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                rl_controller_display.setVisibility(isControllerShown() ? View.VISIBLE : View.GONE);
            }
        });
    }

    public static boolean isPlaying() {
        // Reads the static player, so it answers for the latest manager without a reference to it;
        // false after reset.
        return sharedPlayer != null && sharedPlayer.isPlaying();
    }

    public static void setPlayTrackInfo(PlayTimeTrackInfo playTrackInfo1) {
        playTrackInfo = playTrackInfo1;
    }

    public static PlayTimeTrackInfo getPlayTrackInfo() {
        // Track info is returned only while the shared player is playing, otherwise null, even
        // when setPlayTrackInfo stored a value.
        if (isPlaying()) {
            return playTrackInfo;
        } else {
            return null;
        }
    }

    @Override
    public boolean isAdShowing() {
        // Closes one layer per call and returns true when it did: first the message editor, then
        // fullscreen. false means nothing was open.
        if (controllerHolder.isInputVisible()) {
            controllerHolder.setInputVisible(false);
            return true;
        } else {
            if (controllerHolder.isFullscreen) {
                setFullscreen(false);
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void reset() {
        // Stops and releases the player and cancels the cover, countdown and idle timers.
        // Afterwards loadingHelper and sharedPlayer are null, so startPlayback must not run again
        // on this instance.
        if (player != null) {
            player.stop();
            player.release();
        }
        if (coverHolder != null) {
            coverHolder.releaseTimer();
        }
        if (idleTimer != null) {
            idleTimer.cancel();
            idleTimer = null;
        }
        bottomTipHolder.cancelCountdown();
        coverHolder.cancelTimer();
        mDanmakuView.release();
        loadingHelper.destroy();
        loadingHelper = null;
        sharedPlayer = null;
        playTrackInfo = null;
    }
}
