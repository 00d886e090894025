/*
 * Shows a single course lesson: a teacher header, an audio or video player, an optional image
 * pager, the lesson's HTML detail in a web view, and buy, favorite, share and comment actions.
 * onResume starts the loads. loadPeriodData fetches the lesson and, on success, chains into
 * initQuickControls for the course, while loadTitleList runs beside it. Each success sets its flag
 * and calls refreshIfReady, so bindCourseData runs only once both courseLoaded and titleListLoaded
 * are true. Logout and exercise-progress events clear the flags so that the next onResume reloads
 * everything. Audio goes through the shared AudioPlayer singleton; video goes through a
 * VideoPlayer whose view moves between rl_media_container and fullscreen_container.
 */
package cn.calroto.fszx.course.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseAudioActivity;
import cn.calroto.fszx.common.base.SimpleBackActivity;
import cn.calroto.fszx.common.manager.UserManager;
import cn.calroto.fszx.common.manager.PlaylistFactory;
import cn.calroto.fszx.common.media.player.MediaController;
import cn.calroto.fszx.common.media.player.PlayerAction;
import cn.calroto.fszx.common.media.player.PlayCallback;
import cn.calroto.fszx.common.media.player.imp.VideoPlayer;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.common.glide.transform.CircleCropTransform;
import cn.calroto.fszx.common.glide.transform.RoundedCornersTransformation;
import cn.calroto.fszx.common.CommonConstants;
import cn.calroto.fszx.common.webview.APIWebViewClient;
import cn.calroto.fszx.common.webview.WebViewSettingUtil;
import cn.calroto.fszx.event.content.ExerciseProgressChangedEvent;
import cn.calroto.fszx.event.content.CoursePurchasedEvent;
import cn.calroto.fszx.login.LogoutEvent;
import cn.calroto.fszx.event.toggle.StudyRefreshEvent;
import cn.calroto.fszx.course.api.TopicSubmitter;
import cn.calroto.fszx.course.bean.CourseListApiBean;
import cn.calroto.fszx.course.bean.CoursePeriodListApiBean;
import cn.calroto.fszx.course.bean.TitleListBean;
import cn.calroto.fszx.course.bean.TrackCourseDetailInfoBean;
import cn.calroto.fszx.download.bean.LessonDownload;
import cn.calroto.fszx.mine.activity.TheTextShareActivity;
import cn.calroto.fszx.model.PayRequestBean;
import cn.calroto.fszx.model.PlayTimeTrackInfo;
import cn.calroto.fszx.model.ShareInfBean;
import cn.calroto.fszx.model.SimpleBackPage;
import cn.calroto.fszx.subscription.activity.CommentActivity;
import cn.calroto.fszx.subscription.player.AudioPlayer;
import cn.calroto.fszx.subscription.player.inf.AudioPlayController;
import cn.calroto.fszx.subscription.player.inf.PlayItem;
import cn.calroto.fszx.subscription.player.inf.PlayItem2;
import cn.calroto.fszx.subscription.player.inf.PlayerListener;
import cn.calroto.fszx.ui.view.CustomActionWebView;
import cn.calroto.fszx.ui.view.FoNestedScrollView;
import cn.calroto.fszx.ui.view.PairCallback;
import cn.calroto.fszx.util.Analytics;
import cn.calroto.fszx.util.AppUtils;
import cn.calroto.fszx.util.BitmapUtil;
import cn.calroto.fszx.util.DensityUtil;
import cn.calroto.fszx.util.DialogUtil;
import cn.calroto.fszx.util.DurationFormatter;
import cn.calroto.fszx.util.FontSizeDialogUtil;
import cn.calroto.fszx.util.LogUtil;
import cn.calroto.fszx.util.LoginUtil;
import cn.calroto.fszx.util.ScreenUtil;
import cn.calroto.fszx.util.SpHelper;
import cn.calroto.fszx.util.StringUtils;
import cn.calroto.fszx.util.ToastUtil;
import cn.calroto.fszx.util.ViewAnimUtil;
import cn.calroto.fszx.util.ViewUtil;
import cn.calroto.fszx.zxing.android.CaptureActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

public class CourseDetailActivity extends BaseAudioActivity implements View.OnLongClickListener {
    /**
     * Message codes for the handler below; MSG_SAVE_IMAGE carries the downloaded Bitmap in
     * msg.obj.
     */
    private final int MSG_SAVE_IMAGE = 2;
    private final int MSG_SETUP_IMAGES = 1;
    private final String TYPE_AUDIO = "audio";
    private final String TYPE_VIDEO = "video";

    private static final String EXTRA_COURSE_ID = "";
    private static final String EXTRA_CLASS_ID = "class_id";
    private static final String EXTRA_HAS_EXERCISE = "has_exercise";
    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_SESSION_ID = "sessionId";
    private static final String EXTRA_PAY_TYPE = "pay_type";
    private static final String EXTRA_LESSON_TITLE = "lessonTitle";
    /**
     * Stays -1 when the launching intent lacks the extra; loadPeriodData treats -1 as missing and
     * closes the screen.
     */
    private int lessonId;
    private int classId;
    /**
     * Starts from the intent, then is overwritten by the lesson's own has_exercise value once
     * loadPeriodData succeeds.
     */
    private int hasExercise;

    /**
     * Null until loadPeriodData succeeds; most handlers return early or skip work while it is
     * null.
     */
    private CoursePeriodListApiBean.ListBean lesson;
    /**
     * Built in bindCourseData and read by openTest to pass the course id and title to the exercise
     * screen.
     */
    private TrackCourseDetailInfoBean trackInfo;
    private long enterTime = 0;
    /**
     * Defaults to 0 when absent and is forwarded unchanged to every lesson, title-list, favorite
     * and study-record request.
     */
    private int sessionId = 0;

    /**
     * Runs image-pager setup and bitmap saving on the main thread. downloadImage posts
     * MSG_SAVE_IMAGE from Glide's callback. A message that arrives while mContext is null is
     * dropped.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mContext == null) {
                return;
            }
            switch (msg.what) {
                case MSG_SETUP_IMAGES:
                    setupImagePager();
                    break;
                case MSG_SAVE_IMAGE:
                    saveBitmap((Bitmap) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Passes titles to the default handling and ignores load progress.
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }
    };

    /**
     * Replaced as a whole by each successful loadTitleList.
     */
    List<TitleListBean.ListBean> titleList = new ArrayList<>();
    /**
     * Set by prepareMedia to either a completed download's local path or the remote play URL;
     * empty or null means no player is built.
     */
    String mediaUrl = "";

    /**
     * Each optional string extra is written only when it is non-empty. readIntentExtras reads back
     * only the int extras.
     */
    public static void startForLesson(Context context, int lessonId, int classId, String type, String payType,
                                      int hasExercise, String lessonTitle, int sessionId) {
        Intent intent = new Intent(context, CourseDetailActivity.class);
        intent.putExtra(EXTRA_COURSE_ID, lessonId);
        intent.putExtra(EXTRA_CLASS_ID, classId);
        intent.putExtra(EXTRA_HAS_EXERCISE, hasExercise);
        intent.putExtra(EXTRA_SESSION_ID, sessionId);
        if (!TextUtils.isEmpty(type)) {
            intent.putExtra(EXTRA_TYPE, type);
        }
        if (!TextUtils.isEmpty(payType)) {
            intent.putExtra(EXTRA_PAY_TYPE, payType);
        }
        if (!TextUtils.isEmpty(lessonTitle)) {
            intent.putExtra(EXTRA_LESSON_TITLE, lessonTitle);
        }
        LoginUtil.addNewTaskFlagIfNeeded(context, intent);
        context.startActivity(intent);
    }

    /**
     * Leaves out the exercise extra, so readIntentExtras falls back to -1 for hasExercise.
     */
    public static void startForSession(Context context, int lessonId, int classId, int sessionId) {
        Intent intent = new Intent(context, CourseDetailActivity.class);
        intent.putExtra(EXTRA_COURSE_ID, lessonId);
        intent.putExtra(EXTRA_CLASS_ID, classId);
        intent.putExtra(EXTRA_SESSION_ID, sessionId);
        LoginUtil.addNewTaskFlagIfNeeded(context, intent);
        context.startActivity(intent);
    }

    /**
     * The -1 defaults for lesson and class are the sentinels that loadPeriodData checks; the
     * session defaults to 0.
     */
    private void readIntentExtras() {
        lessonId = getIntent().getIntExtra(EXTRA_COURSE_ID, -1);
        classId = getIntent().getIntExtra(EXTRA_CLASS_ID, -1);
        hasExercise = getIntent().getIntExtra(EXTRA_HAS_EXERCISE, -1);
        sessionId = getIntent().getIntExtra(EXTRA_SESSION_ID, 0);
    }

    /**
     * Nothing is fetched here. Both loaded flags start false, so the first onResume triggers every
     * request. The global-layout listener fires on every layout pass, resizing fl_extra and
     * re-syncing window focus each time. enterTime is the start of the stay that onDestroy logs
     * and reports.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("");
        readIntentExtras();
        // Needed so the @Subscribe handlers below receive logout and exercise-progress events.
        registerEventBus();
        ll_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                adjustScrollHeight();
                syncWindowFocus();
            }
        });
        Analytics.trackEvent("进入课时详情");
        enterTime = System.currentTimeMillis();
    }

    @BindView(R.id.ll_bottom_pic)
    LinearLayout ll_bottom_pic;
    @BindView(R.id.ll_head)
    LinearLayout ll_head;
    @BindView(R.id.iv_image)
    ImageView iv_image;
    @BindView(R.id.tv_count)
    TextView tv_count;
    boolean ignoreTestStudy;
    /**
     * Course-level data from getCourseDetail. It is null until initQuickControls succeeds, which
     * is why share, buy and tracking code check it first.
     */
    private ObjBean<CourseListApiBean> courseBean;

    @Override
    public View getScrollTarget() {
        return scrollView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_course_detail;
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_course_detail_v2;
    }

    /**
     * Clearing the flags does not reload right away. The next onResume sees them false and fetches
     * the lesson, the course and the title list again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ExerciseProgressChangedEvent event) {
        courseLoaded = false;
        titleListLoaded = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LogoutEvent event) {
        courseLoaded = false;
        titleListLoaded = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (this.mediaController != null) {
            this.mediaController.onStart();
        }
    }

    /**
     * Only pauses the VideoPlayer. player is assigned only by initVideoPlayer, so nothing happens
     * for audio lessons or before a video is set up.
     */
    private void releasePlayer() {
        if (player != null) {
            player.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // For trial lessons or logged-out users the title list is skipped by marking it loaded, so
        // refreshIfReady waits only for the course. On the first resume lesson is still null, so
        // the trial check can take effect only on later resumes.
        if ((lesson != null && lesson.isTest_study()) || !UserManager.isLoggedIn(this)) {
            titleListLoaded = true;
        }
        // Passing true makes the lesson request chain into the course request instead of binding
        // straight away.
        if (!courseLoaded) loadPeriodData(true);
        if (!titleListLoaded) {
            loadTitleList();
        }
        if (this.mediaController != null) {
            this.mediaController.onResume();
        }
        // Keeps the custom scroll view's pause/resume/release calls matched with the activity
        // lifecycle.
        if (this.scrollView != null) {
            this.scrollView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.scrollView != null) {
            this.scrollView.pause();
        }
        if (this.mediaController != null) {
            this.mediaController.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (this.mediaController != null) {
            this.mediaController.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        // enterTime is reused to hold the elapsed milliseconds. For example, entering at 1,000,000
        // ms and leaving at 1,065,000 ms gives 65,000, which is logged as 65 seconds.
        enterTime = System.currentTimeMillis() - enterTime;
        LogUtil.logInfo("页面停留时间:" + (enterTime / 1000));
        // The study-time upload needs both the lesson and the course titles and ids, so it is
        // skipped if either request never succeeded.
        if (courseBean != null && lesson != null && courseBean.getData() != null) {
            PlayTimeTrackInfo.uploadStudyTime2020(new PlayTimeTrackInfo(lesson.getTitle(),
                    courseBean.getData().getTitle(),
                    1,
                    lesson.getId(),
                    courseBean.getData().getId(),
                    10000L, sessionId));
        }
        unregisterEventBus();
        // The AudioPlayer singleton outlives this screen, so the listener added in
        // registerAudioListener must be removed or it would keep updating this holder's views.
        AudioPlayer.getInstance().removeListener(playerListener);
        if (this.scrollView != null) {
            this.scrollView.release();
        }
        super.onDestroy();

        if (this.mediaController != null) {
            this.mediaController.onDestroy();
        }
    }

    /**
     * Fetches the course by classId and closes the screen on error. On success it sets
     * courseLoaded, stamps the current session id onto the course data and tries to bind. It then
     * sets up the buy bar and refreshes the options menu. bindLifecycle ties the request to
     * mLifecycleProvider.
     */
    public void initQuickControls() {
        ApiServiceFactory
                .defaultService()
                .getCourseDetail(classId)
                .compose(ApiServiceFactory.bindLifecycle(mLifecycleProvider))
                .subscribe(new ApiSubscriber<ObjBean<CourseListApiBean>>() {
                    @Override
                    public void onErrorStart() {
                        super.onErrorStart();
                        CourseDetailActivity.this.finish();
                    }

                    @Override
                    public void onNext(ObjBean<CourseListApiBean> httpResult) {
                        CourseDetailActivity.this.courseLoaded = true;
                        CourseDetailActivity.this.courseBean = httpResult;
                        CourseDetailActivity.this.courseBean.getData().setSession_id(sessionId);
                        CourseDetailActivity.this.refreshIfReady();
                        CourseDetailActivity.this.setupBuyButton();
                        CourseDetailActivity.this.supportInvalidateOptionsMenu();
                    }
                });
    }

    boolean courseLoaded = false;
    boolean titleListLoaded = false;
    boolean windowFocusChanged = false;

    /**
     * Records only that focus changed and does not forward the real value. The base class instead
     * gets its focus call from syncWindowFocus, with the lesson's audio flag as the argument.
     */
    @Override
    public void onWindowFocusChanged(boolean haHasFocus) {
        this.windowFocusChanged = true;
    }

    /**
     * courseLoaded implies lesson is set, because the course request starts only from
     * loadPeriodData's success after lesson has been assigned. This method runs on every layout
     * pass and again at the end of bindCourseData.
     */
    private void syncWindowFocus() {
        if (courseLoaded) {
            super.onWindowFocusChanged(lesson.isAudio());
        }
    }

    @BindView(R.id.fullscreen_container)
    RelativeLayout fullscreen_container;
    @BindView(R.id.scrollView)
    FoNestedScrollView scrollView;
    @BindView(R.id.include_course_bottom)
    View include_course_bottom;
    @BindView(R.id.del_bt_2)
    ImageView del_bt_2;
    @BindView(R.id.del_bt_3)
    ImageView del_bt_3;
    @BindView(R.id.ll_content)
    RelativeLayout ll_content;
    @BindView(R.id.fl_extra)
    FrameLayout fl_extra;
    @BindView(R.id.webView)
    CustomActionWebView webView;
    @BindView(R.id.tv_comment_num)
    TextView tv_comment_num;
    @BindView(R.id.tv_problem)
    TextView tv_problem;
    zhy.com.highlight.HighLight highLight;

    /**
     * isTimeToClick throttles rapid taps before the font-size dialog opens for the web view.
     */
    @OnClick(R.id.ll_size)
    public void showWordSizePopWindow() {
        if (!AppUtils.isTimeToClick()) {
            return;
        }
        Analytics.trackEvent("");
        FontSizeDialogUtil.showFontSizeDialog(this, webView);
    }

    /**
     * Returns the course id as text. onBuy passes it as the product identifier, paired with
     * getSubtitle's fixed "lesson". It is empty while the course is not loaded.
     */
    @Override
    public String getTitleText() {
        if (courseBean == null || courseBean.getData() == null) {
            return "";
        }
        return String.valueOf(courseBean.getData().getId());
    }

    @Override
    public String getSubtitle() {
        return "lesson";
    }

    /**
     * Continues only when requireLogin returns true. The comment screen gets the lesson id, a
     * fixed type 5 and the lesson's comment URL.
     */
    @OnClick(R.id.rl_comment)
    public void toComment() {
        if (UserManager.requireLogin(mContext)) {
            if (lesson == null) {
                return;
            }
            if (AppUtils.isTimeToClick()) {
                Analytics.trackEvent("课程-课时详情-评论");
                CommentActivity.start(mContext, String.valueOf(lessonId), 5, lesson.getComment_url());
            }
        }
    }

    /**
     * Sends the opposite of the current isFavorite. The local flag and button change only after
     * setFavorite's request succeeds, so a failed request leaves them unchanged.
     */
    @OnClick(R.id.del_bt_2)
    public void onCollect() {
        if (!UserManager.requireLogin(mContext)) {
            return;
        }

        if ((courseBean != null) && (lesson != null)) {
            trackCourseEvent("");
            Analytics.trackEvent("");
        }

        if (isFavorite) {
            setFavorite(false);
        } else {
            setFavorite(true);
        }
    }

    @OnClick(R.id.del_bt_3)
    public void onShare() {
        share();
    }

    /**
     * Called from loadPeriodData only for lessons whose day is non-zero.
     */
    private void reportStudyRecord() {
        TopicSubmitter.submitTopicWithoutText(classId, lessonId, mLifecycleProvider, sessionId);
    }

    /**
     * Filled by bindCourseData from course data with fallbacks; null until the first bind runs.
     */
    String shareTitle;
    String shareSummary;
    String shareImage;
    String shareUrl;

    /**
     * Tracks the share attempt even when the course is missing, but shows the share sheet and
     * records the share only once course data exists. The addShareRecord response is ignored.
     */
    public void share() {
        if (courseBean != null) {
            Analytics.trackItem(String.valueOf(classId), courseBean.getData().getTitle(), "");
        }
        Analytics.trackEvent("");

        if ((courseBean == null) || (courseBean.getData() == null)) {
            return;
        }

        shareMessage(shareTitle, shareSummary, shareImage, shareUrl, null);
        String topicId = "" + lesson.getId();
        ApiServiceFactory
                .defaultService()
                .addShareRecord(topicId)
                .compose(ApiServiceFactory.bindLifecycle(mLifecycleProvider))
                .subscribe(new ApiSubscriber<ObjBean<Object>>() {
                    @Override
                    public void onNext(ObjBean<Object> resultBean) {
                        // empty
                    }
                });
    }

    /**
     * Pauses any video first so it does not keep playing behind the exercise or solution screen.
     */
    @OnClick(R.id.tv_problem)
    public void toTest() {
        if (lesson == null) {
            return;
        }
        releasePlayer();
        openTest();
    }

    /**
     * When the lesson allows asking, the solutions screen opens. Otherwise the exercise screen
     * opens with the lesson id, class, session, title and day. The course id and title are added
     * only once bindCourseData has built trackInfo.
     */
    private void openTest() {
        if (isAskEnabled()) {
            trackCourseEvent("课程-课时详情-查看题解（已购）");
            ResolveActivity.start(mContext, classId, lesson.getId(), sessionId);
        } else {
            trackCourseEvent("课程-课时详情-开始做题（已购）");
            Intent intent = new Intent(this, TestsTodayActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            intent.putExtra("tutorial_id", lesson.getId());
            intent.putExtra("class_id", classId);
            intent.putExtra("session_id", sessionId);
            if (trackInfo != null) {
                intent.putExtra("lesson_id", trackInfo.getCourseId());
                intent.putExtra("lessonTitle", trackInfo.getCourseTitle());
            }
            intent.putExtra("title", lesson.getTitle());
            intent.putExtra("day", "" + lesson.getDay());
            startActivity(intent);
        }
    }

    /**
     * A null lesson counts as disabled; any non-zero is_ask enables it.
     */
    private boolean isAskEnabled() {
        if (lesson == null) {
            return false;
        }
        return lesson.getIs_ask() != 0;
    }

    /**
     * On success it replaces titleList, sets titleListLoaded and tries to bind. No error handler
     * is overridden here, so a failure leaves the flag false and the next onResume asks again.
     */
    private void loadTitleList() {
        String token = UserManager.getToken(mContext);
        ApiServiceFactory
                .defaultService()
                .getLessonTitleList(token, lessonId, sessionId)
                .compose(ApiServiceFactory.bindLifecycle(mLifecycleProvider))
                .subscribe(new ApiSubscriber<ObjBean<TitleListBean>>() {
                    @Override
                    public void onNext(ObjBean<TitleListBean> httpResult) {
                        CourseDetailActivity.this.titleList = httpResult.getData().getList();
                        CourseDetailActivity.this.titleListLoaded = true;
                        CourseDetailActivity.this.refreshIfReady();
                    }
                });
    }

    /**
     * Comes only from the VideoPlayer in initVideoPlayer. It stays null for audio lessons, which
     * is why every lifecycle forward checks it.
     */
    MediaController mediaController;
    @BindView(R.id.rl_media_container)
    RelativeLayout rl_media_container;
    @BindView(R.id.rl_slider)
    RelativeLayout rl_slider;
    @BindView(R.id.tv_back)
    TextView tv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rl_group)
    RelativeLayout rl_group;
    @BindView(R.id.tv_group_title)
    TextView tv_group_title;
    @BindView(R.id.tv_group_member)
    TextView tv_group_member;
    @BindView(R.id.iv_group_head)
    ImageView iv_group_head;
    @BindView(R.id.tv_number)
    TextView tv_number;
    @BindView(R.id.tv_author)
    TextView tv_author;
    @BindView(R.id.ll_headview)
    LinearLayout ll_headview;
    /**
     * Scroll position captured by enterImageFullscreen and restored after exitImageFullscreen.
     */
    int savedScrollX;
    int savedScrollY;
    /**
     * Fullscreen state for video and images; onBackPressed checks video first, then images.
     */
    boolean isVideoFullscreen;
    boolean isImageFullscreen;
    /**
     * Flipped by each toggleImageFullscreen call to alternate the header and caption visibility.
     */
    boolean imageControlsHidden;
    @BindView(R.id.ll_top)
    LinearLayout ll_top;
    @BindView(R.id.ll_container)
    LinearLayout ll_container;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * The -1 sentinels from readIntentExtras close the screen before any request is made. On
     * success it stores the lesson and hasExercise and reports study for non-zero days. Favorite
     * state comes from favorited, where only 1 counts as favorited. With mustRefresh it then
     * fetches the course; otherwise it only tries to bind.
     */
    private void loadPeriodData(final boolean mustRefresh) {
        if ((lessonId == -1) || (classId == -1)) {
            ToastUtil.show("");
            finish();
            return;
        }

        ApiServiceFactory
                .defaultService()
                .getLessonDetail(lessonId, classId, sessionId)
                .compose(ApiServiceFactory.bindLifecycle(mLifecycleProvider))
                .subscribe(new ApiSubscriber<ObjBean<CoursePeriodListApiBean.ListBean>>() {
                    @Override
                    public void onErrorStart() {
                        super.onErrorStart();
                        CourseDetailActivity.this.finish();
                    }

                    @Override
                    public void onNext(ObjBean<CoursePeriodListApiBean.ListBean> httpResult) {
                        CourseDetailActivity.this.lesson = httpResult.getData();
                        CourseDetailActivity.this.hasExercise = lesson.getHas_exercise();

                        if (CourseDetailActivity.this.lesson.getDay() != 0) {
                            CourseDetailActivity.this.reportStudyRecord();
                        }
                        CourseDetailActivity.this.favorited = lesson.getFavorited();
                        if (favorited == 1) {
                            isFavorite = true;
                        } else {
                            isFavorite = false;
                        }
                        CourseDetailActivity.this.del_bt_2.setSelected(isFavorite);
                        CourseDetailActivity.this.supportInvalidateOptionsMenu();
                        if (mustRefresh) {
                            CourseDetailActivity.this.initQuickControls();
                        } else {
                            refreshIfReady();
                        }
                    }
                });
    }

    /**
     * images and imageViews are filled together by setupImagePager, so index i in one matches
     * index i in the other; saveCurrentImage relies on this through the pager's current item.
     */
    List<CoursePeriodListApiBean.ListBean.ImagesBean> images;
    ArrayList<ImageView> imageViews;
    /**
     * Points at whichever ImageView setupImagePager created last.
     */
    ImageView imageView;

    private boolean isTestStudy() {
        if (lesson == null) return false;
        return lesson.isTest_study();
    }

    /**
     * The lesson and title list arrive independently, and whichever finishes second triggers the
     * bind. For example, if the title list returns first, nothing happens until the course
     * response sets courseLoaded and calls this again.
     */
    private void refreshIfReady() {
        if (courseLoaded && titleListLoaded) {
            bindCourseData();
        }
    }

    @BindView(R.id.fl_buy)
    FrameLayout mFLBuy;
    @BindView(R.id.tv_buy)
    TextView mTVBuy;

    /**
     * True only when course data exists and reports that it can be bought. It drives the buy bar's
     * visibility and its scroll behaviour.
     */
    @Override
    public boolean needsLogin() {
        return courseBean != null && courseBean.getData() != null && courseBean.getData().canBuy();
    }

    /**
     * pay_type 1 selects the "buy" label and the purchase path in onBuy; any other value selects
     * the QR-scan enrolment path.
     */
    @Override
    public boolean showTitleBar() {
        return courseBean != null && courseBean.getData() != null && courseBean.getData().getPay_type() == 1;
    }

    /**
     * For buyable courses, the bar hides with an animation as soon as scrolling starts, unless an
     * animation is already running. It comes back once scrolling goes idle. For other courses both
     * callbacks return at once.
     */
    private void setupBuyButton() {
        mFLBuy.setVisibility(needsLogin() ? View.VISIBLE : View.GONE);
        mTVBuy.setText(showTitleBar() ? R.string.to_buy : R.string.to_scan_enrol);

        scrollView.setOnFoScrollChangeListener(new FoNestedScrollView.OnFoScrollChangeListener() {
            @Override
            public void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (!needsLogin()) return;
                if (mFLBuy.getVisibility() == View.VISIBLE && !animating) {
                    hideWithAnimation(mFLBuy, animationListener);
                }
            }

            @Override
            public void onScrollIdle(NestedScrollView v) {
                if (!needsLogin()) return;
                if (mFLBuy.getVisibility() != View.VISIBLE) {
                    showWithAnimation(mFLBuy, null);
                }
            }
        });
    }

    /**
     * Requires login, a throttled click and loaded course data. Purchase courses with a price
     * above 0 first fetch product info; free ones are bought directly with price 0. Scan courses
     * need camera permission: if granted the scanner opens with request code 1314, otherwise
     * permission is requested with code 2 and onRequestPermissionsResult continues from there.
     */
    @OnClick(R.id.fl_buy)
    public void onBuy(View view) {
        if (!UserManager.requireLogin(mContext)) return;
        if (!AppUtils.isTimeToClick()) {
            return;
        }
        if (courseBean == null) return;
        trackEvent("课程-目录-试学-去购买（未购）");
        if (showTitleBar()) {
            if (courseBean.getData().getPrice() > 0) {
                getProductInfo(getTitleText(), getSubtitle(), null);
            } else {
                buyProduct(getTitleText(), getSubtitle(), 0);
            }
        } else {
            if (ContextCompat.checkSelfPermission(mContext, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
                startActivityForResult(new Intent(mContext, CaptureActivity.class), 1314);
            } else {
                String[] permissions = {"android.permission.CAMERA"};
                ActivityCompat.requestPermissions(this, permissions, 2);
            }
        }
    }

    @Override
    public void payFailed() {
        super.payFailed();
    }

    /**
     * Posts the purchase and study-refresh events, opens the success screen with the course id,
     * its wechat value and whether it was paid, then closes this screen.
     */
    @Override
    public void paySucceed(PayRequestBean payRequestBean) {
        super.paySucceed(payRequestBean);
        ToastUtil.show("");
        EventBus.getDefault().post(new CoursePurchasedEvent());
        EventBus.getDefault().post(new StudyRefreshEvent(22));
        PurchaseSucceedActivity.startWithFlag(mContext, courseBean.getData().getId(), 0, courseBean.getData().getWechat(), courseBean.getData().getPrice() > 0);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1314 is the request code used to open CaptureActivity; the scanned text comes back in
        // the codedContent extra.
        if (requestCode == 1314 && resultCode == RESULT_OK) {
            if (data == null) return;
            String content = data.getStringExtra("codedContent");
            handleScanResult(content);
        }
    }

    /**
     * Picks a hint from the first path fragment found in the scanned text, checked in the order
     * shown. The exchange dialog appears only when the hint is non-empty and the text also
     * contains qrcode/; otherwise a toast is shown and nothing is exchanged.
     */
    private void handleScanResult(final String content) {
        String hintString = "";
        if (content.contains("/points")) {
            hintString = "";
        } else if (content.contains("/coins")) {
            hintString = "";
        } else if (content.contains("/members")) {
            hintString = "";
        } else if (content.contains("/categories")) {
            hintString = "";
        } else if (content.contains("/lessons")) {
            hintString = "";
        }
        if (TextUtils.isEmpty(hintString) || !content.contains("qrcode/")) {
            ToastUtil.show("");
            return;
        }
        DialogUtil.showDialog(this, "", "您确定要兑换‘" + hintString + "", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                exchangeQrCode(content);
            }
        });
    }

    /**
     * On success it opens the course home for this class, posts a study refresh and leaves through
     * onBackPressed.
     */
    private void exchangeQrCode(final String qrcode) {
        ApiServiceFactory.defaultService()
                .exchangeQrCode(qrcode)
                .compose(ApiServiceFactory.bindLifecycle(mLifecycleProvider))
                .subscribe(new ApiSubscriber<ObjBean<Object>>() {
                    @Override
                    public void onNext(ObjBean<Object> resultBean) {
                        ToastUtil.show(getString(R.string.qrcode_exchange_succeed));
                        CourseHomeActivity.start(mContext, classId);
                        EventBus.getDefault().post(new StudyRefreshEvent(22));
                        onBackPressed();
                    }
                });
    }

    boolean isFavorite = false;
    /**
     * Raw favorite value from the lesson; only 1 sets isFavorite.
     */
    private int favorited;

    /**
     * Returns early without a lesson, but runs with or without course data. It runs again after
     * every reload triggered by events.
     */
    private void bindCourseData() {
        if (lesson == null) {
            return;
        }
        if (courseBean != null) {
            // Picks the share icon: the alternate icon only when the course has a positive reward
            // and pay_type 1.
            int ic = courseBean.getData().getReward() > 0 && courseBean.getData().getPay_type() == 1 ?
                    R.drawable.course_tab_share : R.drawable.template_icon_share;
            Glide.with(mContext).load(Integer.valueOf(ic)).into(del_bt_3);
        }
        int comment_num = lesson.getComment_count();
        // 0 shows nothing, 1 to 99 show the number, and anything above shows 99+. For example, 42
        // gives "42" and 150 gives "99+".
        String num = comment_num == 0 ? "" : comment_num > 99 ? "99+" : String.valueOf(comment_num);
        tv_comment_num.setText(num);
        // The course title slot falls back to the lesson title when the course is not loaded.
        trackInfo = new TrackCourseDetailInfoBean(classId, courseBean != null && courseBean.getData() != null ? courseBean.getData().getTitle() : lesson.getTitle(), lesson.getId(), lesson.getTitle());
        tv_title.setText(lesson.getTitle());
        List<CoursePeriodListApiBean.ListBean.TeachersBean> teachers = lesson.getTeachers();
        if (teachers != null && teachers.size() != 0) {
            StringBuffer sb = new StringBuffer("");
            // Cleared first so a rebind does not stack a second set of avatars.
            ll_headview.removeAllViews();
            for (CoursePeriodListApiBean.ListBean.TeachersBean leacher : teachers) {
                sb.append(leacher.getNick_name() + "");
                ImageView img_head = new ImageView(CourseDetailActivity.this);
                ll_headview.addView(img_head);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) img_head.getLayoutParams();
                // Each teacher gets a 29 dp circular avatar with a 5 dp gap on its right; the
                // launcher icon is shown if loading fails.
                layoutParams.width = DensityUtil.dpToPx(CourseDetailActivity.this, 29);
                layoutParams.height = DensityUtil.dpToPx(CourseDetailActivity.this, 29);
                layoutParams.setMargins(0, 0, DensityUtil.dpToPx(CourseDetailActivity.this, 5), 0);
                img_head.setLayoutParams(layoutParams);
                Glide.with(CourseDetailActivity.this).load(leacher.getAvatar_url())
                        .bitmapTransform(new Transformation[]{new CircleCropTransform(CourseDetailActivity.this)})
                        .error(R.drawable.ic_launcher).into(img_head);
            }
            sb.deleteCharAt(sb.length() - 1);
            tv_author.setText(sb.toString());
        } else {
            ll_headview.removeAllViews();
            tv_author.setText("");
        }

        // Any resource type other than audio is treated as video; prepareMedia then builds the
        // matching player.
        this.mediaType = TYPE_AUDIO.equals(lesson.getResource_type()) ? 0 : 1;
        prepareMedia();

        tv_group_member.setVisibility(View.GONE);

        // The group row is hidden when the lesson's group is closed, the course is not owned, or
        // the user is logged out. A missing course does not by itself hide it.
        if (lesson.getGroup_open() == 0 || (courseBean != null && courseBean.getData().getOwn() == 0) || !UserManager.isLoggedIn(mContext)) {
            rl_group.setVisibility(View.GONE);
        } else {
            rl_group.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(lesson.getGroup_image())
                    .bitmapTransform(new Transformation[]{new RoundedCornersTransformation(this, 5)})
                    .error(R.drawable.logo)
                    .into(iv_group_head);

            tv_group_title.setText(lesson.getGroup_name());
            tv_group_member.setText("");
            // Pauses video before opening the study group page, which gets the class id as text.
            rl_group.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.trackEvent("进入学习小组");
                    releasePlayer();
                    trackCourseEvent("课程-课时详情-学习小组（已购）");
                    Bundle bundle = new Bundle();
                    bundle.putString("mClassID", String.valueOf(classId));
                    SimpleBackActivity.start(mContext, SimpleBackPage.STUDY_GROUP, bundle);
                }
            });
            String group_background = lesson.getGroup_background();
            if (!TextUtils.isEmpty(group_background)) {
                // Once the group background loads, it replaces the row background and both text
                // colours are changed with it.
                Glide.with(this).load(group_background).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), resource);
                        rl_group.setBackground(bitmapDrawable);
                        tv_group_title.setTextColor(Color.parseColor(""));
                        tv_group_member.setTextColor(Color.parseColor(""));
                    }
                });
            }
        }

        // Repeated here because lesson and courseLoaded are now both settled.
        syncWindowFocus();

        List<String> list = new ArrayList<>();
        list.add("");
        list.add("");
        // link_type=12 opens the solutions screen and link_type=16 goes through openTest. Both
        // return true so the web view does not navigate. All other URLs fall through to
        // APIWebViewClient.
        webView.setWebViewClient(new APIWebViewClient(webView, false) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url != null && url.contains("link_type=12")) {
                    ResolveActivity.start(mContext, classId, lesson.getId(), sessionId);
                    return true;
                } else if (url.contains("link_type=16")) {
                    openTest();
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        // The bridge, chrome client and selection actions are set up before loadUrl below, so they
        // apply to the first page load.
        WebViewSettingUtil.initBridge(webView);
        webView.setWebChromeClient(webChromeClient);
        webView.setActionList(list);
        webView.applyActionList();

        // The selected menu title is matched by hash and then by text. Action 0 copies the
        // selection to the clipboard, 1 opens the text-share screen, and any other title does
        // nothing.
        webView.setActionSelectListener(new PairCallback() {
            @Override
            public void onResult(String pos, String content) {
                // 按菜单标题的哈希值和文字选择操作
                int action;
                int hashCode = pos.hashCode();
                if (hashCode != 671077) {
                    if (hashCode == 727753 && pos.equals("")) {
                        action = 0;
                    } else {
                        action = -1;
                    }
                } else if (pos.equals("")) {
                    action = 1;
                } else {
                    action = -1;
                }
                switch (action) {
                    case 0: {
                        ClipboardManager manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        manager.setText(content);
                        Toast.makeText(mContext, "已复制到剪切板", Toast.LENGTH_LONG).show();
                        trackCourseEvent("课程-课时详情-复制");
                        break;
                    }
                    case 1: {
                        // The text-share screen is skipped when the course has no lesson share
                        // URL, because it needs one.
                        if (courseBean != null && courseBean.getData() != null
                                && TextUtils.isEmpty(courseBean.getData().getLesson_detail_share_url())) {
                            return;
                        }
                        Intent intent = new Intent(mContext, TheTextShareActivity.class);
                        intent.putExtra("content", content);
                        intent.putExtra("sub_title", courseBean.getData().getTitle());
                        intent.putExtra("title", lesson.getTitle());
                        intent.putExtra("share_url", courseBean.getData().getLesson_detail_share_url());
                        startActivity(intent);
                        break;
                    }
                    default:
                        break;
                }
            }
        });

        String detailUrl = lesson.getDetail_url();
        webView.loadUrl(detailUrl);

        if (courseBean != null) {
            // An empty share title or summary falls back to the course title or summary. An empty
            // list image falls back to the default share image. lesson is non-null here, so the
            // lesson's share URL is used. The same values become the web view's default share
            // info.
            shareTitle = TextUtils.isEmpty(courseBean.getData().getShare_title()) ? courseBean.getData().getTitle() : courseBean.getData().getShare_title();
            shareSummary = TextUtils.isEmpty(courseBean.getData().getShare_summary()) ? courseBean.getData().getSummary() : courseBean.getData().getShare_summary();
            shareImage = StringUtils.isNotEmpty(courseBean.getData().getList_url()) ? courseBean.getData().getList_url() : CommonConstants.DEFAULT_SHARE_IMAGE;
            if (lesson != null) {
                shareUrl = lesson.getLesson_detail_share_url();
            } else {
                shareUrl = courseBean.getData().getLesson_detail_share_url();
            }
            ShareInfBean shareInfBean = new ShareInfBean(shareTitle, shareSummary, shareImage, shareUrl, null);
            webView.setDefaultShareInf(shareInfBean);
        }

        if (isAskEnabled()) {
            tv_problem.setText("本节完成，查看题解");
        }

        // mLoading fades in over 500 ms once the content is bound.
        ViewAnimUtil.fadeIn(mLoading, 500);

        // The font-size guide is offered only to logged-in users.
        if (UserManager.isLoggedIn(this)) {
            showHighlightGuide(this, R.id.ll_size, R.layout.guide_adjust_font_size, new zhy.com.highlight.position.OnBottomPosCallback(), new zhy.com.highlight.shape.RectLightShape(0, 0, 0, 0, 0));
        }
    }

    /**
     * One-time guide: the preference is cleared before anything is shown, so it never appears
     * twice even if it is interrupted. The highlight is added in the first layout callback only,
     * because highLightShown blocks repeat layouts from adding it again. Tapping moves the
     * highlight on and then tries the copy guide.
     */
    private void showHighlightGuide(final Activity activity, final int viewId, final int layoutId, final zhy.com.highlight.HighLight.OnPosCallback builder, final zhy.com.highlight.HighLight.LightShape configurator) {
        boolean isfirst = SpHelper.getBoolean(mContext, "GUIDE_COURSE_KEY", true);
        if (!isfirst) {
            return;
        }
        SpHelper.putBoolean(mContext, "GUIDE_COURSE_KEY", false);
        highLight = new zhy.com.highlight.HighLight(activity)
                .anchor(activity.getWindow().getDecorView())
                .autoRemove(false)
                .enableNext()
                .setOnLayoutCallback(new zhy.com.highlight.interfaces.HighLightInterface.OnLayoutCallback() {
                    @Override
                    public void onLayouted() {
                        if (highLightShown) return;
                        highLightShown = true;
                        if (highLight != null) {
                            highLight.addHighLight(viewId, layoutId, builder, configurator);
                            highLight.show();
                        }
                    }
                })
                .setClickCallback(new zhy.com.highlight.interfaces.HighLightInterface.OnClickCallback() {
                    @Override
                    public void onClick() {
                        if (highLight != null) highLight.next();
                        showCopyGuide();
                    }
                });
    }

    boolean highLightShown = false;

    /**
     * Same one-time preference pattern as the highlight guide. The tip is laid over the decor view
     * and removes itself when tapped.
     */
    private void showCopyGuide() {
        boolean isfirst = SpHelper.getBoolean(mContext, "GUIDE_COPY_KEY", true);
        if (!isfirst) {
            return;
        }
        SpHelper.putBoolean(mContext, "GUIDE_COPY_KEY", false);
        final ViewGroup decor = (ViewGroup) getWindow().getDecorView();
        View tip = View.inflate(mContext, R.layout.guide_content_copy, null);
        tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decor.removeView(v);
            }
        });
        decor.addView(tip);
    }

    /**
     * Builds one ImageView per lesson image, each long-clickable for saving. With no images, the
     * pager and its caption are hidden. The pager height is set to 9/16 of the screen width; for
     * example, 1080 px gives 607.5, cut to 607. The offscreen limit equals the page count so every
     * page stays attached.
     */
    private void setupImagePager() {
        imageViews = new ArrayList<>();
        images = lesson.getImages();
        for (int i = 0; i < images.size(); i++) {
            imageView = new ImageView(this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));//设置ImageView对象布局
            String b = images.get(i).getUrl();
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setOnLongClickListener(this);
            Glide.with(mContext).load(b).into(imageView);
            imageViews.add(imageView);
        }
        if (imageViews.size() == 0) {
            if (viewPager != null) viewPager.setVisibility(View.GONE);
            if (ll_bottom_pic != null) ll_bottom_pic.setVisibility(View.GONE);
        } else {
            if (viewPager != null) viewPager.setVisibility(View.VISIBLE);
            if (ll_bottom_pic != null) ll_bottom_pic.setVisibility(View.VISIBLE);
        }
        if (viewPager == null) return;
        Display display = getWindowManager().getDefaultDisplay();

        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int mScreenWdith = metrics.widthPixels;
        double mScreenHeight = mScreenWdith * 1.0 * 9 / 16;
        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        layoutParams.height = (int) mScreenHeight;
        viewPager.setLayoutParams(layoutParams);

        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.setOffscreenPageLimit(imageViews.size());
        tv_count.setText("" + imageViews.size() + "");
        // Caption text is 16 sp in fullscreen and 13 sp otherwise; the page number is current item
        // plus one.
        if (isImageFullscreen) {
            tv_count.setTextSize(16);
            tv_number.setTextSize(16);
            tv_number.setText((viewPager.getCurrentItem() + 1) + "张 （左右滑动切换、长按保存到相册）");
        } else {
            tv_count.setTextSize(13);
            tv_number.setTextSize(13);
            tv_number.setText((viewPager.getCurrentItem() + 1) + "张 （左右滑动切换、单击可放大到全屏）");
        }

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            // Repeats the caption sizing from setup so the page number follows swipes.
            @Override
            public void onPageSelected(int position) {
                if (isImageFullscreen) {
                    tv_count.setTextSize(16);
                    tv_number.setTextSize(16);
                    tv_number.setText((position + 1) + "张 （左右滑动切换、长按保存到相册）");
                } else {
                    tv_count.setTextSize(13);
                    tv_number.setTextSize(13);
                    tv_number.setText((position + 1) + "张 （左右滑动切换、单击可放大到全屏）");
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Audio lessons use audio_url and all other types use video_url; a null lesson yields null.
     */
    private String getPlayUrl(CoursePeriodListApiBean.ListBean period) {
        if (period == null) {
            return null;
        }
        return TYPE_AUDIO.equals(period.getResource_type()) ? period.getAudio_url() : period.getVideo_url();
    }

    /**
     * The LessonDownload table is queried by the remote URL, and only the first matching row is
     * checked. A null or empty resulting URL stops here, so no player view is added.
     */
    private void prepareMedia() {
        if (lesson == null) return;
        String url = getPlayUrl(lesson);
        List<LessonDownload> lessonList = DataSupport
                .where("url=?", url)
                .find(LessonDownload.class);
        // 已下载完成时播放本地文件
        if (lessonList != null && lessonList.size() != 0 && lessonList.get(0).getStatus() == 5) {
            mediaUrl = lessonList.get(0).getPath();
        } else {
            mediaUrl = url;
        }

        if (this.mediaUrl == null || this.mediaUrl.isEmpty()) {
            return;
        }
        switch (mediaType) {
            case 0: {
                initAudioHolder();
                break;
            }
            case 1: {
                initVideoPlayer();
                break;
            }
            default:
                break;
        }
    }

    /**
     * 1： 视频， 0：音频 or other
     */
    private int mediaType;

    /**
     * Falls back to the player poster when the cover URL is null or empty.
     */
    private String getCoverUrl() {
        if (lesson.getCover_url() == null || lesson.getCover_url().isEmpty()) {
            return lesson.getPlayer_poster_url();
        }
        return lesson.getCover_url();
    }

    /**
     * Assigned only for video; setPlayerEnabled casts it back to VideoPlayer.
     */
    private PlayerAction player;
    View videoView;

    /**
     * courseBean is assigned before courseLoaded can let bindCourseData run, so its data is
     * dereferenced here without a check. The player's tracking info uses session 0, unlike the
     * upload in onDestroy.
     */
    private void initVideoPlayer() {
        if (lesson == null) return;
        VideoPlayer player = new VideoPlayer(this, mediaUrl, mediaType, getCoverUrl());
        player.setFromPage("");

        player.setTrackInfo(new PlayTimeTrackInfo(lesson.getTitle(),
                courseBean.getData().getTitle(),
                1,
                lesson.getId(),
                courseBean.getData().getId(),
                10000L, 0));
        this.player = player;
        videoView = player.getView();
        // On first prepare, trial plays (buyable course, lesson day 0) and purchased plays are
        // tracked separately.
        player.setPrepareListener(new VideoPlayer.OnPrepareListener() {
            @Override
            public void onPrepare() {
                if (courseBean != null && lesson != null) {
                    if (courseBean.getData().canBuy() && lesson.getDay() == 0) {
                        trackEvent("");
                    } else {
                        trackCourseEvent("课程-课时详情-播放（已购）");
                    }
                }
            }
        });
        // Taken from the player so the activity's lifecycle forwards reach the video.
        this.mediaController = player.createControlListener();

        player.setFullScreenListener(new PlayCallback() {
            @Override
            public void onFinish() {
                CourseDetailActivity.this.toggleFullscreen();
            }
        });
        // The inline size is 185 dp tall with 15 dp side margins and a 2 dp bottom margin;
        // exitFullscreen restores the same values.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dp(185));
        params.setMargins(dp(15), 0, dp(15), dp(2));
        rl_media_container.addView(videoView, params);
    }

    private int dp(int dp) {
        return DensityUtil.dpToPx(CourseDetailActivity.this, dp);
    }

    /**
     * The flag flips only after the layout change, so it always describes the state that is
     * actually on screen.
     */
    private void toggleFullscreen() {
        if (isVideoFullscreen) {
            exitFullscreen();
            this.isVideoFullscreen = false;
        } else {
            enterFullscreen();
            this.isVideoFullscreen = true;
        }
    }

    private void setPlayerEnabled(boolean mEnabled) {
        if (player == null) return;
        ((VideoPlayer) player).setFullScreenSelected(mEnabled);
    }

    private void exitFullscreen() {
        ll_content.setVisibility(View.VISIBLE);
        if (!ignoreTestStudy) isTestStudy();
        // The view is removed from its fullscreen parent before being added back, because a View
        // with a parent cannot be added to another container.
        this.fullscreen_container.removeView(this.videoView);
        this.rl_media_container.addView(this.videoView);
        // 1024 and 2048 are the library values of FLAG_FULLSCREEN and FLAG_FORCE_NOT_FULLSCREEN,
        // so each direction clears the other mode's flag before setting its own.
        CourseDetailActivity.this.getWindow().clearFlags(1024);
        CourseDetailActivity.this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        CourseDetailActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.videoView.getLayoutParams();
        layoutParams.height = DensityUtil.dpToPx(CourseDetailActivity.this, 185);

        layoutParams.setMargins(dp(15), 0, dp(15), dp(2));
        this.videoView.setLayoutParams(layoutParams);

        // Posted so the scroll happens after the inline player and content have been laid out
        // again.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollToOffset(33);
            }
        });
        setPlayerEnabled(false);
    }

    /**
     * Hides the page content, moves the video view into fullscreen_container, switches to
     * landscape and stretches the view to fill its parent.
     */
    private void enterFullscreen() {
        ll_content.setVisibility(View.GONE);
        rl_media_container.removeView(videoView);
        fullscreen_container.addView(videoView);
        CourseDetailActivity.this.getWindow().clearFlags(2048);
        CourseDetailActivity.this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        CourseDetailActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        this.videoView.setLayoutParams(layoutParams);
        setPlayerEnabled(true);
    }

    /**
     * The first call enters fullscreen. After that, each call while in fullscreen alternates the
     * header and caption. Starting from both flags false: call 1 enters and sets hidden true; call
     * 2 shows the controls and sets it false; call 3 hides them again.
     */
    private void toggleImageFullscreen() {
        if (isImageFullscreen) {
            if (imageControlsHidden) {
                ll_head.setVisibility(View.VISIBLE);
                ll_bottom_pic.setVisibility(View.VISIBLE);
            } else {
                ll_head.setVisibility(View.GONE);
                ll_bottom_pic.setVisibility(View.GONE);
            }
        } else {
            enterImageFullscreen();
            isImageFullscreen = true;
        }
        imageControlsHidden = !imageControlsHidden;
    }

    /**
     * Resets the caption to inline size, moves rl_slider back under ll_top with a 20 dp bottom
     * margin and returns to portrait. The pager is sized to full width by 9/16 of the width, as in
     * setupImagePager.
     */
    private void exitImageFullscreen() {
        tv_count.setTextSize(13);
        tv_number.setTextSize(13);
        tv_number.setText((viewPager.getCurrentItem() + 1) + "张 （左右滑动切换、单击可放大到全屏）");
        ll_bottom_pic.setVisibility(View.VISIBLE);
        iv_image.setVisibility(View.GONE);
        ll_content.setVisibility(View.VISIBLE);
        if (!ignoreTestStudy) isTestStudy();
        fullscreen_container.removeView(rl_slider);
        ll_top.addView(rl_slider);
        LinearLayout.LayoutParams rsllp = (LinearLayout.LayoutParams) rl_slider.getLayoutParams();
        rsllp.setMargins(0, 0, 0, DensityUtil.dpToPx(mContext, 20));
        rl_slider.setLayoutParams(rsllp);

        CourseDetailActivity.this.getWindow().clearFlags(1024);
        CourseDetailActivity.this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        CourseDetailActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Display display = getWindowManager().getDefaultDisplay();

        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int mScreenWidth = metrics.widthPixels;
        double mScreenHeight = mScreenWidth * 1.0 * 9 / 16;

        RelativeLayout.LayoutParams viewpagerlp = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
        viewpagerlp.height = (int) mScreenHeight;
        viewpagerlp.width = mScreenWidth;
        viewPager.setLayoutParams(viewpagerlp);
        // Runs after the next layout pass, once ll_content is visible again and the saved offset
        // can be reached.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(savedScrollX, savedScrollY);
            }
        });
    }

    /**
     * Moves rl_slider into fullscreen_container and stretches it and the pager to fill it. The
     * scroll offset is saved for exitImageFullscreen. iv_image is shown with a gesture detector: a
     * single tap hides it and brings back the header and caption.
     */
    private void enterImageFullscreen() {
        tv_count.setTextSize(16);
        tv_number.setTextSize(16);
        tv_number.setText((viewPager.getCurrentItem() + 1) + "张 （左右滑动切换、长按保存到相册）");
        ll_bottom_pic.setVisibility(View.GONE);
        iv_image.setVisibility(View.VISIBLE);
        ll_content.setVisibility(View.GONE);
        ll_top.removeView(rl_slider);
        fullscreen_container.addView(rl_slider);

        CourseDetailActivity.this.getWindow().clearFlags(2048);
        CourseDetailActivity.this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        CourseDetailActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        this.rl_slider.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams viewpagerlp = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
        viewpagerlp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        viewpagerlp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        viewPager.setLayoutParams(viewpagerlp);
        savedScrollX = scrollView.getScrollX();
        savedScrollY = scrollView.getScrollY();
        final GestureDetector finalGestureDetector = new GestureDetector(CourseDetailActivity.this, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                iv_image.setVisibility(View.GONE);
                ll_head.setVisibility(View.VISIBLE);
                ll_bottom_pic.setVisibility(View.VISIBLE);
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });
        // Returns true, so iv_image consumes every touch it receives and only the single-tap
        // gesture acts on it.
        iv_image.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                finalGestureDetector.onTouchEvent(event);
                return true;
            }

        });
    }

    AudioHolder audioHolder;

    /**
     * The player card is 4/5 of the screen width in dp with integer division; for example, 360 dp
     * gives 288 dp. It has 10 dp vertical margins. The duration is multiplied by 1000 in long
     * arithmetic before formatting. The button starts selected if the shared player is already
     * playing this lesson. The listener then keeps it in sync.
     */
    private void initAudioHolder() {
        audioHolder = new AudioHolder(new PlayStateListener() {
            @Override
            public void onPlayStateChanged(boolean play) {
                setAudioPlaying(play);
            }
        });
        View rootView = audioHolder.getView();
        ScreenUtil.addViewSafely(rl_media_container, rootView);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rootView.getLayoutParams();
        layoutParams.setMargins(dp(0), dp(10), dp(0), dp(10));
        layoutParams.width = dp(ViewUtil.getScreenWidthDp(this) * 4 / 5);
        rootView.setLayoutParams(layoutParams);

        audioHolder.tv_play_title.setText(lesson.getTitle());
        audioHolder.tv_play_schedule.setText(DurationFormatter.format(lesson.getAudio_duration() * 1000L));
        if (isAudioPlaying()) {
            audioHolder.iv_play.setSelected(true);
        }
        registerAudioListener();
    }

    /**
     * rootView is inflated in a field initializer, which Java runs before the constructor body, so
     * ButterKnife.bind finds the inflated views.
     */
    class AudioHolder {
        @BindView(R.id.iv_play)
        ImageView iv_play;
        @BindView(R.id.tv_play_schedule)
        TextView tv_play_schedule;
        @BindView(R.id.tv_play_title)
        TextView tv_play_title;
        View rootView = View.inflate(mContext, R.layout.include_sub_audio_player, null);

        PlayStateListener listener;

        public AudioHolder(PlayStateListener listener) {
            ButterKnife.bind(this, rootView);

            this.listener = listener;
        }

        public View getView() {
            return rootView;
        }

        /**
         * The button's selected state is the play indicator. The listener gets its inverse, and
         * only starting playback is tracked. The button is not toggled here; playerListener
         * updates it after the shared player changes state.
         */
        @OnClick(R.id.iv_play)
        public void onPlay() {
            boolean isPlaying = iv_play.isSelected();
            if (listener != null) {
                listener.onPlayStateChanged(!isPlaying);
            }
            if (!isPlaying) {
                if (courseBean.getData().canBuy() && lesson.getDay() == 0) {
                    trackEvent("");
                } else {
                    trackCourseEvent("课程-课时详情-播放（已购）");
                }
            }
        }
    }

    interface PlayStateListener {
        void onPlayStateChanged(boolean play);
    }

    /**
     * Reads the state from the shared player instead of toggling, so the button cannot drift from
     * actual playback.
     */
    private void updateAudioPlayState() {
        if (audioHolder != null) audioHolder.iv_play.setSelected(isAudioPlaying());
    }

    private void updateNotification() {
        refreshPlayerBar();
        refreshPlayerState();
    }

    /**
     * Every state callback refreshes the play button; completion also refreshes the base player
     * bar and state. Progress and prepared events are ignored.
     */
    PlayerListener playerListener = new PlayerListener() {

        @Override
        public void onPlayItemChanged(PlayItem playItem) {
            updateAudioPlayState();
        }

        @Override
        public void onCompletion() {
            updateAudioPlayState();
            updateNotification();
        }

        @Override
        public void onPlay() {
            updateAudioPlayState();
        }

        @Override
        public void onPause() {
            updateAudioPlayState();
        }

        @Override
        public void onStop() {
            updateAudioPlayState();
        }

        @Override
        public void onProgress(long position, long duration) {
        }

        @Override
        public void onPrepared() {

        }
    };

    private void registerAudioListener() {
        AudioPlayer.getInstance().addListener(playerListener);
    }

    /**
     * Identifies this lesson in the shared player by lesson.getMediaUrl(), independent of the
     * local-or-remote choice stored in mediaUrl.
     */
    private String getMediaUrl() {
        if (lesson == null) return null;
        return lesson.getMediaUrl();
    }

    /**
     * True only when the player's current item is this lesson's URL and its status is playing; no
     * current item gives false.
     */
    private boolean isAudioPlaying() {
        PlayItem item = AudioPlayer.getInstance().getController().getCurrentItem();
        if (item == null) return false;
        AudioPlayController.PlayStatus playStatus = AudioPlayer.getInstance().getController().getPlayStatus();
        return item.getUri().equals(getMediaUrl()) && playStatus == AudioPlayController.PlayStatus.playing;
    }

    /**
     * Stopping pauses the shared player whatever it is playing. Starting reuses the current
     * playlist when it already contains this lesson. Otherwise a single-lesson list is built, and
     * a null list aborts. The lesson URL is marked as current before playback starts.
     */
    private void setAudioPlaying(boolean play) {
        if (!play) {
            AudioPlayer.getInstance().getController().pause();
            return;
        }
        PlayItem2 playItem = AudioPlayer.getInstance().getController().getPlayList();
        if (!isInPlaylist()) {
            playItem = buildPlaylistItem();
        }
        if (playItem == null) return;
        playItem.setCurrentPlayUrl(getMediaUrl());
        AudioPlayer.getInstance().getController().startPlay(playItem);
    }

    private boolean isInPlaylist() {
        PlayItem2 item = AudioPlayer.getInstance().getController().getPlayList();
        if (item == null) return false;
        return item.containUrl(getMediaUrl());
    }

    /**
     * Needs course data; this runs only from the play button, which exists only after
     * bindCourseData.
     */
    private PlayItem2 buildPlaylistItem() {
        return PlaylistFactory.buildSingleLessonList(lesson, courseBean.getData());
    }

    /**
     * Sets fl_extra to the screen height minus the visible frame's top, ll_top's height and the
     * toolbar's height. For example, 1920 − 72 − 600 − 168 = 1080. The visible frame is read once
     * more if its top is 0. Layout params are set only when the value is positive and different,
     * because setting them requests another layout, which would fire this listener again.
     */
    private void adjustScrollHeight() {
        WindowManager wm = (WindowManager) this.getSystemService(WINDOW_SERVICE);
        int screenHeight = 0;
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            if (display != null) {
                screenHeight = display.getHeight();
            }
        }

        Rect outRect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        int dTop = outRect.top;
        if (dTop == 0) {
            outRect = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
            dTop = outRect.top;
        }

        int viewExtraHeight = screenHeight - dTop - (ll_top != null ? ll_top.getHeight() : 0) - (mToolbar != null ? mToolbar.getHeight() : 0);
        if (viewExtraHeight > 0 && fl_extra != null && fl_extra.getLayoutParams().height != viewExtraHeight) {
            ViewGroup.LayoutParams layoutParams = fl_extra.getLayoutParams();
            layoutParams.height = viewExtraHeight;
            fl_extra.setLayoutParams(layoutParams);
        }
    }

    /**
     * Returns false outside image fullscreen so the long press is not consumed. Storage permission
     * is requested with code 1, and onRequestPermissionsResult resumes the save.
     */
    @Override
    public boolean onLongClick(View v) {
        if (!isImageFullscreen) return false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int readResult = ContextCompat.checkSelfPermission(mContext, "android.permission.READ_EXTERNAL_STORAGE");
            int writeResult = ContextCompat.checkSelfPermission(mContext, "android.permission.WRITE_EXTERNAL_STORAGE");
            if (readResult == PackageManager.PERMISSION_GRANTED && writeResult == PackageManager.PERMISSION_GRANTED) {
                //已经获取了权限
                saveCurrentImage();
            } else {
                //申请权限
                String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
                ActivityCompat.requestPermissions(this, permissions, 1);
            }
        } else {
            saveCurrentImage();//表明6.0以下直接操作
        }
        return true;
    }

    /**
     * Code 1 saves the image only when both storage permissions were granted. Code 2 opens the
     * scanner with request code 1314 once the camera is granted. Denial shows a toast either way.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] results) {
        super.onRequestPermissionsResult(requestCode, permissions, results);
        if (requestCode == 1) {
            if (results.length != 0 && results[0] == PackageManager.PERMISSION_GRANTED
                    && results[1] == PackageManager.PERMISSION_GRANTED) {
                //用户同意权限申请
                saveCurrentImage();
            } else {
                //用户拒绝权限申请
                Toast.makeText(this, "请开启存储权限后再尝试", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 2) {
            if (results.length != 0 && results[0] == PackageManager.PERMISSION_GRANTED) {
                //用户同意权限申请
                startActivityForResult(new Intent(mContext, CaptureActivity.class), 1314);
            } else {
                //用户拒绝权限申请
                ToastUtil.showError("请开启拍照权限后再尝试");
            }
        }
    }

    /**
     * 保存当前的图片
     */
    private void saveCurrentImage() {
        // The pager index is looked up in images, which lines up with imageViews. A missing list
        // or an index past its end stops here.
        int currentItem = viewPager.getCurrentItem();//获取当前页面索引
        if (images == null) {
            return;
        }
        if (currentItem > images.size() - 1) {
            return;
        }
        String imageUrl = images.get(currentItem).getUrl();
        // Each URL is saved at most once per screen instance and is marked before the download
        // finishes, so a repeat long press shows a toast instead of saving again.
        if (!savedImageUrls.contains(imageUrl)) {
            downloadImage(imageUrl);
            savedImageUrls.add(imageUrl);
        } else {
            ToastUtil.show(mContext, "");
        }
    }

    List<String> savedImageUrls = new ArrayList<>();

    private void downloadImage(String url) {
        if (url == null) return;
        // Integer.MIN_VALUE is Glide's original-size marker, so the full-resolution image is
        // fetched. The converted bitmap goes to the handler, which saves it with MSG_SAVE_IMAGE.
        Glide.with(this)
                .load(url)
                .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        Bitmap bitmap = BitmapUtil.drawableToBitmap(resource.getCurrent());
                        Message msg = Message.obtain();
                        msg.obj = bitmap;
                        msg.what = MSG_SAVE_IMAGE;
                        handler.sendMessage(msg);
                    }
                });
    }

    /**
     * The toast appears only when every step of saveImageToGallery succeeded.
     */
    private void saveBitmap(Bitmap bitmap) {
        boolean isSuccess = saveImageToGallery(this, bitmap);
        if (isSuccess) {
            ToastUtil.show(mContext, "");
        }
    }

    /**
     * 保存图片到相册
     */
    public boolean saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        boolean isSuccess = true;
        // Writes a quality-100 JPEG named by the current time in milliseconds into a calroto
        // folder on external storage. It then inserts the file into the media store and broadcasts
        // a scan of the folder. A caught failure sets the result to false, but the later steps
        // still run.
        File appDir = new File(Environment.getExternalStorageDirectory(), "calroto");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            isSuccess = false;
        } catch (IOException e) {
            e.printStackTrace();
            isSuccess = false;
        }
        // 其次把文件插入到系统图库
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            isSuccess = false;
        }
        // 最后通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"
                + appDir.getAbsolutePath())));
        return isSuccess;
    }

    /**
     * Type 1 adds the favorite and 2 removes it. The flag, button, toast, menu and study-refresh
     * event all change only in onNext, after the server accepts the request.
     */
    private void setFavorite(final boolean favorite) {
        String token = UserManager.getToken(mContext);
        int type = favorite ? 1 : 2;
        ApiServiceFactory.defaultService()
                .favoriteLesson(lessonId, type, token, "" + sessionId)
                .compose(ApiServiceFactory.bindLifecycle(mLifecycleProvider))
                .subscribe(new ApiSubscriber<ObjBean<Object>>() {
                    @Override
                    public void onNext(ObjBean<Object> resultBean) {
                        CourseDetailActivity.this.isFavorite = favorite;
                        CourseDetailActivity.this.del_bt_2.setSelected(favorite);
                        ToastUtil.show(favorite ? "" : "");
                        CourseDetailActivity.this.supportInvalidateOptionsMenu();
                        EventBus.getDefault().post(new StudyRefreshEvent(32));
                    }
                });
    }

    /**
     * Does nothing unless both the course and the lesson are loaded; the event carries class,
     * course title, lesson id and lesson title.
     */
    private void trackCourseEvent(String event) {
        if (courseBean != null && lesson != null) {
            Analytics.trackCourseItem(String.valueOf(classId), courseBean.getData().getTitle(),
                    String.valueOf(lesson.getId()), lesson.getTitle(), event);
        }
    }

    /**
     * Needs only the course, so it works before the lesson is loaded.
     */
    private void trackEvent(String event) {
        if (courseBean == null) {
            return;
        }
        Analytics.trackItem(String.valueOf(classId), courseBean.getData().getTitle(), event);
    }

    /**
     * Pages are the prebuilt imageViews. instantiateItem adds and returns the same view object, so
     * isViewFromObject is a plain identity check.
     */
    class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(imageViews.get(position));
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            container.addView(imageViews.get(position));

            // Each tap re-installs the back listener and then toggles image fullscreen; the back
            // button leaves fullscreen and shows the inline caption.
            imageViews.get(position).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tv_back.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            exitImageFullscreen();
                            ll_head.setVisibility(View.GONE);
                            ll_bottom_pic.setVisibility(View.VISIBLE);
                            isImageFullscreen = false;
                        }
                    });
                    toggleImageFullscreen();

                    // 防止连续点击
                    imageViews.get(position).setClickable(false);
                    // The page becomes clickable again 500 ms later.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            imageViews.get(position).setClickable(true);
                        }
                    }, 500);
                }
            });

            return imageViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    /**
     * Back leaves video fullscreen first, then image fullscreen, and closes the screen only when
     * neither is active.
     */
    @Override
    public void onBackPressed() {
        if (this.isVideoFullscreen) {
            toggleFullscreen();
        } else if (this.isImageFullscreen) {
            exitImageFullscreen();
            ll_head.setVisibility(View.GONE);
            ll_bottom_pic.setVisibility(View.VISIBLE);
            this.isImageFullscreen = false;
        } else {
            super.onBackPressed();
        }
    }
}
