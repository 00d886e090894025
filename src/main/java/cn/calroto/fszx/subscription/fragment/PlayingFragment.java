/*
 * Shows the now-playing screen of the shared audio player. On resume it copies the controller's
 * state into its views, then keeps the cover, needle, title, progress, speed, play mode and
 * sleep-timer views in step through a PlayerListener. That listener is attached only between
 * onResume and onPause. Taps go through onClick, which sends commands to the controller or opens
 * bottom-sheet dialogs for speed and sleep timer, and the controller's callbacks then redraw the
 * views. The share menu and the title tap look up the current item's category and either call the
 * API or start a detail screen.
 */
package cn.calroto.fszx.subscription.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Map;

import butterknife.BindView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.login.LoginEvent;
import cn.calroto.fszx.common.base.BaseFragment;
import cn.calroto.fszx.common.base.BaseShareActivity;
import cn.calroto.fszx.common.base.SimpleBackActivity;
import cn.calroto.fszx.common.glide.ImageLoader;
import cn.calroto.fszx.common.manager.UserManager;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.course.activity.CourseDetailActivity;
import cn.calroto.fszx.course.bean.CoursePeriodListApiBean;
import cn.calroto.fszx.live.activity.VideoNewsActivity;
import cn.calroto.fszx.model.SimpleBackPage;
import cn.calroto.fszx.model.SubscriptionEntity;
import cn.calroto.fszx.subscription.player.AudioPlayer;
import cn.calroto.fszx.subscription.player.bean.AudioList;
import cn.calroto.fszx.subscription.player.inf.AudioPlayController;
import cn.calroto.fszx.subscription.player.inf.AudioPlayController.PlayMode;
import cn.calroto.fszx.subscription.player.inf.CategorizedPlayItem;
import cn.calroto.fszx.subscription.player.inf.PlayItem;
import cn.calroto.fszx.subscription.player.inf.PlayItem2;
import cn.calroto.fszx.subscription.player.inf.PlayerListener;
import cn.calroto.fszx.ui.widget.NeedleImageView;
import cn.calroto.fszx.ui.widget.RotateImageView;
import cn.calroto.fszx.util.DurationFormatter;
import cn.calroto.fszx.util.EventBusUtil;
import cn.calroto.fszx.util.UrlParamUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 播放大图Pager页
 */
public class PlayingFragment extends BaseFragment {
    @BindView(R.id.playing_cover)
    protected RotateImageView mIVCover;
    @BindView(R.id.playing_needle)
    protected NeedleImageView mIVNeedle;
    @BindView(R.id.playing_play)
    protected ImageView mIVPlay;
    @BindView(R.id.playing_pre)
    protected ImageView mIVPre;
    @BindView(R.id.playing_next)
    protected ImageView mIVNext;
    @BindView(R.id.iv_timer)
    protected ImageView ivTimer;
    @BindView(R.id.playing_album)
    protected ImageView mIVAlbum;
    @BindView(R.id.tv_title)
    protected TextView mTVTitle;
    @BindView(R.id.playing_played)
    protected TextView mTVPlayed;
    @BindView(R.id.tv_time_remaining)
    protected TextView tvTimeRemaining;
    @BindView(R.id.playing_duration)
    protected TextView mTVDuration;
    @BindView(R.id.playing_times)
    protected TextView mTVTimes;
    @BindView(R.id.tv_play_mode)
    protected TextView mTVPlayMode;
    @BindView(R.id.playing_seekbar)
    protected SeekBar mSeekBar;
    @BindView(R.id.playing_15sfaster)
    protected ImageView mIV15sFaster;
    @BindView(R.id.iv_play_mode)
    protected ImageView ivPlayMode;
    @BindView(R.id.playing_15sslower)
    protected ImageView mIV15sSlower;
    @BindView(R.id.rl_menu_content)
    protected RelativeLayout rlMenuContent;
    @BindView(R.id.rl_menu_speed)
    protected RelativeLayout rlMenuSpeed;
    @BindView(R.id.rl_menu_shut)
    protected RelativeLayout rlMenuShut;
    @BindView(R.id.rl_menu_mode)
    protected RelativeLayout rlMenuMode;
    @BindView(R.id.rl_menu_list)
    protected RelativeLayout rlMenuList;

    /**
     * Controller of the AudioPlayer singleton, taken once when the fragment is constructed; every
     * command and state query here goes through it, so the fields below are only local copies of
     * its state.
     */
    private AudioPlayController audioPlayer = AudioPlayer.getInstance().getController();
    /**
     * Mirrors whether the controller is playing; set in initPlayState and by the listener's
     * onPlay, onPause and onCompletion, and read by the play button to choose between pause and
     * resume.
     */
    private boolean playing;
    /**
     * Local copy of the speed shown in mTVTimes and used to pre-select an option in the speed
     * dialog; overwritten from the controller on every resume.
     */
    private float playbackSpeed = 1.0f;
    /**
     * Local copy of the play mode; togglePlayMode flips it and pushes it to the controller, and
     * initPlayState reloads it.
     */
    private PlayMode playMode = PlayMode.originOrder;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_playing_v2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so LoginEvent reaches updateTimer for the
        // whole life of the fragment, including while it is paused.
        EventBusUtil.register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(savedInstanceState);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Each of these views routes its tap to this fragment's onClick, which dispatches on the
        // view id.
        mTVTitle.setOnClickListener(this);
        mIVPlay.setOnClickListener(this);
        mIVPre.setOnClickListener(this);
        mIVNext.setOnClickListener(this);
        mIV15sSlower.setOnClickListener(this);
        mIV15sFaster.setOnClickListener(this);
        rlMenuContent.setOnClickListener(this);
        rlMenuSpeed.setOnClickListener(this);
        rlMenuShut.setOnClickListener(this);
        rlMenuMode.setOnClickListener(this);
        rlMenuList.setOnClickListener(this);
        // The listener keeps the last progress it saw and seeks only when the finger lifts, so
        // dragging does not issue a seek for every intermediate value.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progress = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every change is recorded, including ones made by updateProgress, so
                // onStopTrackingTouch seeks to wherever the thumb ended.
                this.progress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress is in the same units as the max set from the controller's duration in
                // updateProgress, so it goes to seekTo unchanged.
                audioPlayer.seekTo(progress);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // State is re-read before the listener is attached, because callbacks missed while paused
        // are not replayed; this resyncs button, needle, progress, speed, mode and title.
        initPlayState();
        AudioPlayer.getInstance().addListener(playerListener);
        // The shown countdown is rebuilt from the controller's remaining sleep time each time the
        // screen comes back.
        refreshCountDown();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detached so the player no longer calls into a fragment that is not in front; the sleep
        // CountDownTimer keeps running and is cancelled only in refreshCountDown or onDestroy.
        AudioPlayer.getInstance().removeListener(playerListener);
    }

    public void initPlayState() {
        // Only the playing status counts as playing; any other status leaves the button showing
        // the play icon.
        playing = audioPlayer.getPlayStatus() == AudioPlayController.PlayStatus.playing;
        playbackSpeed = audioPlayer.getSpeed();
        playMode = audioPlayer.getPlayMode();
        updatePlayingState(playing);
        updateProgress(audioPlayer.getPosition(), audioPlayer.getDuration());
        updatePlayButton();
        updateSpeedText();
        updatePlayModeView();
        // The current item goes through the same path the listener uses, so title and cover are
        // set even when no item change happens while resumed.
        onPlayItemChanged(audioPlayer.getCurrentItem());
    }

    /**
     * A null item is ignored, leaving the previous title and cover in place.
     */
    public void onPlayItemChanged(PlayItem item) {
        if (item == null) {
            return;
        }
        if (mTVTitle != null) {
            mTVTitle.setText(item.getTitle());
        }
        loadCoverImage();
    }

    /**
     * The cover defaults to the play list's own cover; for a list of type 16 the current item's
     * cover replaces it when that item is a CategorizedPlayItem. Whatever URL results goes to
     * ImageLoader with image_play_default2 as placeholder.
     */
    public void loadCoverImage() {
        if (audioPlayer != null) {
            String coverUrl;
            PlayItem2 playList = audioPlayer.getPlayList();
            coverUrl = playList.getCoverImg();
            if (playList.getType() == 16) {
                PlayItem playItem = audioPlayer.getCurrentItem();
                if (playItem instanceof CategorizedPlayItem) {
                    coverUrl = ((CategorizedPlayItem) playItem).getCoverImg();
                }
            }
            ImageLoader.loadWithPlaceholder(getActivity(), coverUrl, R.drawable.image_play_default2, mIVCover);
        }
    }

    /**
     * Writes both times as text and sets the seek bar; max is set before progress so a position
     * beyond the old max is not clamped by SeekBar. Values above Integer.MAX_VALUE wrap in the int
     * casts.
     */
    public void updateProgress(long position, long duration) {
        if (mTVPlayed != null) {
            mTVPlayed.setText(DurationFormatter.formatPlayTime(position));
        }
        if (mTVDuration != null) {
            mTVDuration.setText(DurationFormatter.formatPlayTime(duration));
        }
        if (mSeekBar != null) {
            mSeekBar.setMax((int) duration);
            mSeekBar.setProgress((int) position);
        }
    }

    // 根据播放状态不同更新播放UI
    private void updatePlayingState(boolean play) {
        // Needle animations run only when its position differs from the target, so repeated calls
        // with the same state do not replay them; the disc rotation is started or paused on every
        // call.
        if (play) {// play UI state
            if (!mIVNeedle.isOnDisc()) { // 判断指针当前的位置并执行动画
                mIVNeedle.putOnDisc();
            }
            mIVCover.startRotate(); // 启动光盘旋转动画
        } else {// pause UI state
            if (mIVNeedle.isOnDisc()) { // 判断指针当前的位置并执行动画
                mIVNeedle.liftFromDisc();
            }
            mIVCover.pauseRotate(); // 暂停光盘旋转动画
        }
    }

    private void updatePlayButton() {
        if (mIVPlay != null) {
            // Shows the pause icon while playing and the play icon otherwise, matching what a tap
            // on mIVPlay does in onClick.
            mIVPlay.setImageResource(playing ? R.drawable.play_rdi_btn_pause : R.drawable.play_rdi_btn_play);
        }
    }

    //更新播放倍数
    private void updateSpeedText() {
        if (mTVTimes != null) {
            // Shown as the raw float text, e.g. 1.25f becomes "1.25" and 1.0f becomes "1.0".
            mTVTimes.setText(String.valueOf(playbackSpeed));
        }
    }

    //更新播放类型
    private void updatePlayModeView() {
        int speedTextRes;
        int iconRes;
        // Only singleCycle gets the single-cycle text and icon; originOrder and any other mode get
        // the list variant.
        if (playMode == PlayMode.singleCycle) {
            speedTextRes = R.string.play_mode_single;
            iconRes = R.drawable.play_icn_single;
        } else {
            speedTextRes = R.string.play_mode_list;
            iconRes = R.drawable.play_icn_list;
        }
        mTVPlayMode.setText(speedTextRes);
        ivPlayMode.setImageResource(iconRes);
    }

    /**
     * Flips between originOrder and singleCycle and pushes the new mode to the controller; for any
     * other local mode nothing changes and the view is just redrawn.
     */
    private void togglePlayMode() {
        if (playMode == PlayMode.originOrder) {
            playMode = PlayMode.singleCycle;
            audioPlayer.setPlayMode(playMode);
        } else if (playMode == PlayMode.singleCycle) {
            playMode = PlayMode.originOrder;
            audioPlayer.setPlayMode(playMode);
        }
        updatePlayModeView();
    }

    /**
     * Builds a bottom sheet of six fixed speeds. The current speed is highlighted only when it
     * equals one of them exactly, so a speed such as 1.1f highlights nothing.
     */
    private void showSpeedDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
        View contentView = getLayoutInflater().inflate(R.layout.dialog_play_times, null);
        TextView tv07 = contentView.findViewById(R.id.tv_times_07);
        TextView tv10 = contentView.findViewById(R.id.tv_times_10);
        TextView tv125 = contentView.findViewById(R.id.tv_times_125);
        TextView tv150 = contentView.findViewById(R.id.tv_times_150);
        TextView tv200 = contentView.findViewById(R.id.tv_times_200);
        TextView tv300 = contentView.findViewById(R.id.tv_times_300);
        TextView tvCancel = contentView.findViewById(R.id.tv_cancel);
        //2. 显示默认选中倍速
        if (playbackSpeed == 0.7f) {
            highlightSpeedOption(tv07);
        } else if (playbackSpeed == 1.0f) {
            highlightSpeedOption(tv10);
        } else if (playbackSpeed == 1.25f) {
            highlightSpeedOption(tv125);
        } else if (playbackSpeed == 1.5f) {
            highlightSpeedOption(tv150);
        } else if (playbackSpeed == 2.0f) {
            highlightSpeedOption(tv200);
        } else if (playbackSpeed == 3.0f) {
            highlightSpeedOption(tv300);
        }
        //3. 监听倍速选中并保存设置
        tv07.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The local field is set first so updateSpeedText shows the new value, then the
                // controller gets it, which is what changes playback; the other speed options
                // follow the same order.
                playbackSpeed = 0.7f;
                updateSpeedText();
                audioPlayer.setSpeed(playbackSpeed);
                dialog.dismiss();
            }
        });
        tv10.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                playbackSpeed = 1.0f;
                updateSpeedText();
                audioPlayer.setSpeed(playbackSpeed);
                dialog.dismiss();
            }
        });
        tv125.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                playbackSpeed = 1.25f;
                updateSpeedText();
                audioPlayer.setSpeed(playbackSpeed);
                dialog.dismiss();
            }
        });
        tv150.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                playbackSpeed = 1.5f;
                updateSpeedText();
                audioPlayer.setSpeed(playbackSpeed);
                dialog.dismiss();
            }
        });
        tv200.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                playbackSpeed = 2.0f;
                updateSpeedText();
                audioPlayer.setSpeed(playbackSpeed);
                dialog.dismiss();
            }
        });
        tv300.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                playbackSpeed = 3.0f;
                updateSpeedText();
                audioPlayer.setSpeed(playbackSpeed);
                dialog.dismiss();
            }
        });
        // Cancel only closes the sheet; the speed stays as it was.
        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(contentView);
        dialog.show();
    }

    /**
     * Each option hands a value to setSleepMode and then calls refreshCountDown, so the timer view
     * reflects the controller as soon as the sheet closes.
     */
    private void showTimerDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
        View contentView = getLayoutInflater().inflate(R.layout.dialog_timer_shut, null);
        TextView tv30 = contentView.findViewById(R.id.tv_mode_30);
        TextView tv60 = contentView.findViewById(R.id.tv_mode_60);
        TextView tv90 = contentView.findViewById(R.id.tv_mode_90);
        TextView tvSingle = contentView.findViewById(R.id.tv_mode_single);
        TextView tvModeCancel = contentView.findViewById(R.id.tv_mode_cancel);
        TextView tvCancel = contentView.findViewById(R.id.tv_cancel);
        // 监听定时选项并设置定时
        tv30.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // 30 * 60 * 1000 = 1,800,000 ms; the 60 and 90 options give 3,600,000 and
                // 5,400,000 ms.
                audioPlayer.setSleepMode(30 * 60 * 1000);
                refreshCountDown();
                dialog.dismiss();
            }
        });
        tv60.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                audioPlayer.setSleepMode(60 * 60 * 1000);
                refreshCountDown();
                dialog.dismiss();
            }
        });
        tv90.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                audioPlayer.setSleepMode(90 * 60 * 1000);
                refreshCountDown();
                dialog.dismiss();
            }
        });
        tvSingle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The single option passes -2, the mode in which refreshCountDown reads the
                // remaining time from the controller on every tick instead of counting down
                // locally.
                audioPlayer.setSleepMode(-2);
                refreshCountDown();
                dialog.dismiss();
            }
        });
        tvModeCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // -1 is one of the modes refreshCountDown treats as no timer.
                audioPlayer.setSleepMode(-1);
                refreshCountDown();
                dialog.dismiss();
            }
        });
        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The plain cancel leaves the sleep mode alone but still redraws the timer view.
                refreshCountDown();
                dialog.dismiss();
            }
        });
        dialog.setContentView(contentView);
        dialog.show();
    }

    // 计时器
    long remainingTime; // 剩余时间
    /**
     * Static, so one timer slot is shared by every instance of this fragment; refreshCountDown
     * cancels whatever timer is stored here before starting another, and onDestroy cancels and
     * clears it.
     */
    static CountDownTimer countDownTimer;

    /** 刷新定时 */
    private void refreshCountDown() {
        // The old timer is always cancelled first, so at most one timer from this field ticks,
        // even when the mode is now off.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (audioPlayer == null) {
            return;
        }
        int mode = audioPlayer.getSleepMode();
        // Modes -1 and 0 hide the timer here; visibility is then set again from the remaining time
        // below, so the final state follows getSleepRemaining.
        if (mode == -1 || mode == 0) {
            setTimerVisible(false);
        }
        remainingTime = audioPlayer.getSleepRemaining();
        // Anything under one second counts as no timer: the timer icon shows and no CountDownTimer
        // is started.
        boolean countDownStart = remainingTime >= 1000;
        setTimerVisible(countDownStart);
        if (!countDownStart) {
            return;
        }
        tvTimeRemaining.setText(DurationFormatter.formatRemaining(remainingTime));
        // In mode -2 the remaining time is shown but no countdown runs unless the player is
        // playing; onPlay calls refreshCountDown again to start it.
        if (mode == -2 && audioPlayer.getPlayStatus() != AudioPlayController.PlayStatus.playing) {
            return;
        }
        int tickInterval = 1000;
        // In mode -2 the tick interval is divided by the speed: at 2.0x it is 1000 / 2.0 = 500 ms,
        // at 0.7x (int) 1428.57 = 1428 ms. Below 1x the total is also divided, e.g. 60,000 ms at
        // 0.7x becomes 85,714 ms; at or above 1x it stays as is.
        if (mode == -2) {
            float playbackSpeed = audioPlayer.getSpeed();
            tickInterval = (int) (1000 / playbackSpeed);
            if (playbackSpeed < 1) {
                remainingTime = (long) (remainingTime / playbackSpeed);
            }
        }
        // The timer's own millisUntilFinished is not used; onTick either reloads the remaining
        // time from the controller in mode -2 or subtracts 1000 from the field, matching the 1000
        // ms interval used outside mode -2.
        countDownTimer = new CountDownTimer(remainingTime, tickInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (mode == -2) {
                    remainingTime = (audioPlayer.getSleepRemaining());
                    updateRemainingText(remainingTime);
                } else {
                    remainingTime -= 1000;
                    updateRemainingText(remainingTime);
                }
            }

            @Override
            public void onFinish() {
                // Hides the countdown and shows the timer icon again once the timer's full span
                // has elapsed.
                setTimerVisible(false);
            }
        }.start();
    }

    /**
     * Shows the remaining time while the remainingTime field is above zero, which both onTick
     * branches set just before calling; at zero or below it cancels the shared timer and switches
     * back to the timer icon.
     */
    private void updateRemainingText(long remainingMills) {
        if (remainingTime > 0) {
            tvTimeRemaining.setText(DurationFormatter.formatRemaining(remainingTime));
        } else {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            setTimerVisible(false);
        }
    }

    /**
     * 设置定时器视图是否显示
     *
     * @param start true当前正在定时
     */
    private void setTimerVisible(boolean start) {
        // The countdown text and the timer icon are exclusive: while timing only the text shows,
        // otherwise only the icon.
        tvTimeRemaining.setVisibility(start ? View.VISIBLE : View.GONE);
        ivTimer.setVisibility(start ? View.GONE : View.VISIBLE);
    }

    /**
     * Marks a speed option as selected with the accent colour and a check drawable on its right;
     * the options are inflated fresh with each dialog, so there is no previous highlight to clear.
     */
    private void highlightSpeedOption(TextView textView) {
        textView.setTextColor(getResources().getColor(R.color.colorAccent));
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_play_times_ok, 0);
    }

    /**
     * False when the needle view is not bound; otherwise whether its animation is running.
     */
    public boolean isNeedleRunning() {
        return mIVNeedle != null && mIVNeedle.isRunning();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the share action, whose selection is handled in onOptionsItemSelected.
        inflater.inflate(R.menu.menu_share_light, menu);//右上角添加menu_share。
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Sharing needs the item id and its category type and id: taken from the play list for
        // ordinary lists, from the item itself for lists of type 16. The -1 defaults mean nothing
        // is shared without an item, and a category type other than 1 or 2 shares nothing either.
        if (item.getItemId() == R.id.action_share) {
            int id = -1, categoryId = -1, categoryType = -1;
            PlayItem playItem = audioPlayer.getCurrentItem();
            if (playItem != null) {
                id = playItem.getId();
                PlayItem2 playList = audioPlayer.getPlayList();
                if (playList != null) {
                    if (playList.getType() != 16) {
                        categoryType = playList.getType();
                        categoryId = playList.getCategoryId();
                    } else {
                        if (playItem instanceof CategorizedPlayItem) {
                            categoryType = ((CategorizedPlayItem) playItem).getCategoryType();
                            categoryId = ((CategorizedPlayItem) playItem).getCategoryId();
                        }
                    }
                }
            }
            if (id != -1) {
                // Type 2 fetches lesson detail with the item's extras cast to int as third
                // argument; type 1 fetches subscription detail. Both requests are bound to the
                // fragment lifecycle through lifecycleProvider.
                if (categoryType == 2) {
                    ApiServiceFactory.defaultService()
                            .getLessonDetail(id, categoryId, (int) playItem.getExtras())
                            .compose(ApiServiceFactory.bindLifecycle(lifecycleProvider))
                            .subscribe(new ApiSubscriber() {
                                @Override
                                public void onNext(Object o) {
                                    handleCourseResponse((ObjBean<CoursePeriodListApiBean.ListBean>) o);
                                }

                                public void handleCourseResponse(ObjBean<CoursePeriodListApiBean.ListBean> course) {
                                    CoursePeriodListApiBean.ListBean data = course.getData();
                                    String shareTitle = data.getShare_title();
                                    String shareSummary = data.getShare_summary();
                                    Map<String, String> maps = UrlParamUtil.parseQuery(data.getDetail_url());
                                    // member_id is appended only for a logged-in user, joined with
                                    // & when parseQuery found parameters in the detail URL and
                                    // with ? otherwise; e.g. a URL ending in a?x=1 gets
                                    // &member_id=<user id>, one ending in a gets ?member_id=<user
                                    // id>.
                                    String andOrQuery = maps.size() > 0 ? "&" : "?";
                                    String shareUrl = data.getDetail_url()
                                            + (UserManager.isLoggedIn(context) ?
                                            (andOrQuery + "member_id=" + UserManager.getUserId(context)) : "");
                                    FragmentActivity activity = getActivity();
                                    // Sharing happens only when the host activity is a
                                    // BaseShareActivity; otherwise the response is dropped with no
                                    // message.
                                    if (activity instanceof BaseShareActivity) {
                                        ((BaseShareActivity) activity).shareMessage(shareTitle, shareSummary, "", shareUrl, null);
                                    }
                                }
                            });
                } else if (categoryType == 1) {
                    ApiServiceFactory.defaultService()
                            .getSubscriptionDetail(id)
                            .compose(ApiServiceFactory.bindLifecycle(lifecycleProvider))
                            .subscribe(new ApiSubscriber() {
                                @Override
                                public void onNext(Object o) {
                                    handleSubscriptionResponse((ObjBean<SubscriptionEntity>) o);
                                }

                                public void handleSubscriptionResponse(ObjBean<SubscriptionEntity> sub) {
                                    SubscriptionEntity data = sub.getData();
                                    String shareTitle = data.getShareTitle();
                                    String shareSummary = data.getShareSummary();
                                    String shareImage = data.getImageUrl();
                                    // The subscription branch passes the server's share URL as
                                    // given, plus the image URL, while the course branch builds
                                    // its URL and passes an empty image.
                                    String shareUrl = data.getShareUrl();
                                    FragmentActivity activity = getActivity();
                                    if (activity instanceof BaseShareActivity) {
                                        ((BaseShareActivity) activity).shareMessage(shareTitle, shareSummary, shareImage, shareUrl, null);
                                    }
                                }
                            });
                }
            }
        }
        //通过item的id来区分不同menu
        //监听分享按钮的点击事件
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int viewId = view.getId();
        switch (viewId) {
            // The title and the content menu both open the current item's detail page using the
            // same category rules as sharing; without an item or a list the tap does nothing.
            case R.id.tv_title:
            case R.id.rl_menu_content:
                int id = -1, categoryType = 0, categoryId = -1;
                PlayItem playItem = audioPlayer.getCurrentItem();
                PlayItem2 playList = audioPlayer.getPlayList();
                if (playItem == null || playList == null) {
                    return;
                }
                categoryType = playList.getType();
                if (categoryType != 16) {
                    id = playItem.getId();
                    categoryId = playList.getCategoryId();
                    openContent(id, categoryId, categoryType);
                } else {
                    if (playItem instanceof CategorizedPlayItem) {
                        CategorizedPlayItem item = (CategorizedPlayItem) playItem;
                        id = playItem.getId();
                        categoryType = item.getCategoryType();
                        categoryId = item.getCategoryId();
                        openContent(id, categoryId, categoryType);
                    }
                }
                break;
            case R.id.playing_play:
                // Uses the mirrored playing flag; the button and needle change only when the
                // listener's onPlay or onPause arrives.
                if (playing) {
                    audioPlayer.pause();
                } else {
                    audioPlayer.resume();
                }
                break;
            case R.id.playing_pre:
                audioPlayer.previous();
                break;
            case R.id.playing_next:
                audioPlayer.next();
                break;
            case R.id.playing_15sfaster:
                // Jumps forward 15000 position units, or back 15000 clamped at 0 (a position of
                // 10,000 goes to 0); a second later the sleep countdown is rebuilt from the
                // controller's remaining time after the seek.
                audioPlayer.seekTo(audioPlayer.getPosition() + 15000);
                scheduleRefresh();
                break;
            case R.id.playing_15sslower:
                audioPlayer.seekTo(Math.max(0, audioPlayer.getPosition() - 15000));
                scheduleRefresh();
                break;
            case R.id.rl_menu_speed:
                showSpeedDialog();
                break;
            case R.id.rl_menu_shut:
                showTimerDialog();
                break;
            case R.id.rl_menu_mode:
                togglePlayMode();
                break;
            case R.id.rl_menu_list:
                // The cast assumes the current play list is always an AudioList; any other
                // PlayItem2 type would throw here.
                AudioList audioList = (AudioList) audioPlayer.getPlayList();
                // A non-null list is passed under the key OBJ to the PLAY_LIST page;
                // putSerializable needs AudioList to be Serializable.
                if (audioList != null) {
                    Bundle arg = new Bundle();
                    arg.putSerializable("OBJ", audioList);
                    SimpleBackActivity.start(getActivity(), SimpleBackPage.PLAY_LIST, arg);
                }
                break;
        }
    }

    // 延时1秒后刷新定时器
    private void scheduleRefresh() {
        // The Handler is created on the main thread, where onClick runs, so refreshCountDown runs
        // there 1000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshCountDown();
            }
        }, 1000);
    }


    /**
     * Type 1 opens VideoNewsActivity with the item and category ids, type 2 opens
     * CourseDetailActivity with a trailing 0; any other type does nothing.
     */
    private void openContent(int id, int categoryId, int categoryType) {
        switch (categoryType) {
            case 1:
                VideoNewsActivity.startWithCategory(getActivity(), id, categoryId);
                break;
            case 2:
                CourseDetailActivity.startForSession(getActivity(), id, categoryId, 0);
                break;
        }
    }

    /**
     * Bridges player callbacks to the fragment's update methods while it is resumed. onPlay and
     * onPause set the mirrored flag before redrawing, then rebuild the sleep countdown so mode -2
     * starts or stops with playback.
     */
    private PlayerListener playerListener = new PlayerListener() {
        @Override
        public void onPlayItemChanged(PlayItem item) {
            PlayingFragment.this.onPlayItemChanged(item);
        }

        @Override
        public void onPrepared() {
        }

        @Override
        public void onProgress(long cur, long duration) {
            PlayingFragment.this.updateProgress(cur, duration);
        }

        @Override
        public void onPlay() {
            PlayingFragment fragment = PlayingFragment.this;
            fragment.playing = true;
            fragment.updatePlayButton();
            fragment.updatePlayingState(fragment.playing);
            fragment.refreshCountDown();
        }

        @Override
        public void onPause() {
            PlayingFragment fragment = PlayingFragment.this;
            fragment.playing = false;
            fragment.updatePlayButton();
            fragment.updatePlayingState(fragment.playing);
            fragment.refreshCountDown();
        }

        @Override
        public void onCompletion() {
            PlayingFragment fragment = PlayingFragment.this;
            fragment.playing = false;
            if (fragment.mTVPlayed != null && fragment.mTVDuration != null) {
                // On completion the played time is set to the duration text and the needle and
                // disc stop; the sleep countdown is not rebuilt here.
                fragment.mTVPlayed.setText(fragment.mTVDuration.getText());
            }
            fragment.updatePlayButton();
            fragment.updatePlayingState(fragment.playing);
        }

        @Override
        public void onStop() {
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared static timer is cancelled and cleared so it stops ticking against this
        // fragment's views.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        EventBusUtil.unregister(this);
    }

    /**
     * Receives LoginEvent on the main thread and rebuilds the sleep countdown from the controller.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTimer(LoginEvent event) {
        refreshCountDown();
    }
}
