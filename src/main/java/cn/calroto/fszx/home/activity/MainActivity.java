/*
 * Hosts the app's four-tab home screen and runs what must happen at startup: queued popups,
 * deep-link routing, QR scan handling and an in-app update that downloads, verifies and installs
 * an APK. A locked ViewPager holds the tab fragments, and a RadioGroup switches pages through
 * switchTab. When the network is up, onCreate builds a TaskQueue in which each task pairs a
 * Runnable with a Boolean observable; the observables' map functions fill shared fields
 * (globalConfig, popup, tutorial, coupons) that the actions later read. The update path runs
 * checkVersion, then showUpdateDialog, the storage permission check, startDownload,
 * DownloadThread, handler messages, installApk and hasMatchingSignature. onDestroy ends the whole
 * process through System.exit.
 */
package cn.calroto.fszx.home.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.MyApplication;
import cn.calroto.fszx.common.base.BaseAudioActivity;
import cn.calroto.fszx.common.base.BasePagerAdapter;
import cn.calroto.fszx.common.base.ContentViewProvider;
import cn.calroto.fszx.common.base.SimpleBackActivity;
import cn.calroto.fszx.common.manager.ConfigManager;
import cn.calroto.fszx.common.manager.LoginManager;
import cn.calroto.fszx.common.manager.RouteDispatcher;
import cn.calroto.fszx.common.manager.StudyTimeManager;
import cn.calroto.fszx.common.manager.TaskQueue;
import cn.calroto.fszx.common.manager.UserManager;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.common.network.api.callback.ConfigSubscriber;
import cn.calroto.fszx.common.network.api.callback.ErrorDispatcher;
import cn.calroto.fszx.common.network.base.BaseListBeanImp;
import cn.calroto.fszx.common.route.RouteBean;
import cn.calroto.fszx.common.route.RouteInf;
import cn.calroto.fszx.common.webview.WebViewSettingUtil;
import cn.calroto.fszx.course.activity.CourseDetailActivity;
import cn.calroto.fszx.course.activity.CourseHomeActivity;
import cn.calroto.fszx.course.activity.CourseListParentActivity;
import cn.calroto.fszx.event.toggle.SubscriptionRedDotEvent;
import cn.calroto.fszx.event.toggle.StudyRefreshEvent;
import cn.calroto.fszx.event.StopQaAudioEvent;
import cn.calroto.fszx.login.StatusEvent;
import cn.calroto.fszx.event.state.OpenCourseListEvent;
import cn.calroto.fszx.event.state.ProfilePromptEvent;
import cn.calroto.fszx.event.state.OpenSubscriptionsEvent;
import cn.calroto.fszx.event2.CheckUpdateEvent;
import cn.calroto.fszx.home.fragment.ExchangeCodeFragment;
import cn.calroto.fszx.home.fragment.HomeBoughtFragment;
import cn.calroto.fszx.home.fragment.HomeMineV2Fragment;
import cn.calroto.fszx.home.fragment.HomePageFragment;
import cn.calroto.fszx.home.fragment.HomeQAFragment;
import cn.calroto.fszx.mine.api.GetPersonalDataBean;
import cn.calroto.fszx.mine.api.MineHomePageBean;
import cn.calroto.fszx.model.CategoryEntity;
import cn.calroto.fszx.model.CouponEntity;
import cn.calroto.fszx.model.GlobalConfigBean;
import cn.calroto.fszx.model.IndexDataBean;
import cn.calroto.fszx.model.PayEvent;
import cn.calroto.fszx.model.SimpleBackPage;
import cn.calroto.fszx.salesman.TeamActivity;
import cn.calroto.fszx.study.bean.StudyApiBean;
import cn.calroto.fszx.study.hint.SubjectHintHelper;
import cn.calroto.fszx.subscription.player.AudioPlayer;
import cn.calroto.fszx.ui.dialog.ActivityCouponDialogFragment;
import cn.calroto.fszx.ui.dialog.DiplomaDialogFragment;
import cn.calroto.fszx.ui.dialog.NewcomerRedEnvelopeDialogFragment;
import cn.calroto.fszx.ui.view.AnimatedDialog;
import cn.calroto.fszx.ui.view.LockedViewPager;
import cn.calroto.fszx.ui.view.OverlayPopupWindow;
import cn.calroto.fszx.util.AndroidVersionUtils;
import cn.calroto.fszx.util.Analytics;
import cn.calroto.fszx.util.DateUtil;
import cn.calroto.fszx.util.DialogUtil;
import cn.calroto.fszx.util.ImageUtils;
import cn.calroto.fszx.util.LoginUtil;
import cn.calroto.fszx.util.NetworkUtils;
import cn.calroto.fszx.util.NotificationUtil;
import cn.calroto.fszx.util.SpHelper;
import cn.calroto.fszx.util.StatusBarUtil2;
import cn.calroto.fszx.util.StringUtils;
import cn.calroto.fszx.util.ToastUtil;
import cn.calroto.fszx.util.UrlParser;
import cn.calroto.fszx.util.UrlUtil;
import cn.calroto.fszx.util.ViewUtil;
import cn.calroto.fszx.util.WeekListUtil;
import cn.calroto.fszx.zxing.android.CaptureActivity;
import cn.jiguang.jmlinksdk.api.annotation.JMLinkDefaultRouter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.functions.Func2;
import zhy.com.highlight.HighLight;

/**
 * 主界面，包含首页、问答、已购、我的四个标签页
 */
@JMLinkDefaultRouter
public class MainActivity extends BaseAudioActivity {

    /**
     * Passes a null route, so the intent has no "route" extra and hasRouteExtra later returns
     * false, which means the route-navigation task is built with a false result.
     */
    public static void start(Context context) {
        startWithRoute(context, null);
    }

    /**
     * handleTabIntent reads the "tab" extra in onCreate and in onNewIntent. Values 0, 1, 3 and 4
     * check a radio button. Value 2 opens the course list activity instead of a tab, and any other
     * value is ignored.
     */
    public static void startWithTab(Context context, int tab) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("tab", tab);
        LoginUtil.addNewTaskFlagIfNeeded(context, intent);
        context.startActivity(intent);
    }

    /**
     * The route is read back by hasRouteExtra, which accepts it only if it is a
     * GlobalConfigBean.Boot or can be cast to RouteBean.
     */
    public static void startWithRoute(Context context, RouteInf route) {
        Intent intent = new Intent(context, MainActivity.class);
        if (route != null) {
            intent.putExtra("route", route);
        }
        LoginUtil.addNewTaskFlagIfNeeded(context, intent);
        context.startActivity(intent);
    }

    /**
     * The flag is only added when performCheck is true. handleLoginCheck reads it, and onNewIntent
     * is what calls handleLoginCheck.
     */
    public static void startWithLoginCheck(Context context, boolean performCheck) {
        Intent intent = new Intent(context, MainActivity.class);
        if (performCheck) {
            intent.putExtra("FLAG_CHECK_LOGIN", true);
        }
        LoginUtil.addNewTaskFlagIfNeeded(context, intent);
        context.startActivity(intent);
    }

    /**
     * Bound by ButterKnife. initViewPager turns off swiping on it, so pages change only through
     * the tab radio group.
     */
    @BindView(R.id.vp_home)
    LockedViewPager mViewPager;
    private HomePagerAdapter pagerAdapter;

    /**
     * Maps pager positions to tab fragments: 0 home, 1 QA, 2 bought, 3 mine. switchTab sends
     * button1, button2, button3 and button5 to these positions in that order. Any position outside
     * 0–3 gets null.
     */
    private static class HomePagerAdapter extends BasePagerAdapter {

        /**
         * Also used as the offscreen page limit in initViewPager, so all four fragments stay alive
         * while the user moves between tabs.
         */
        private static final int NUMBER_OF_TABS = 4;

        private HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment createFragment(int position) {
            switch (position) {
                case 0:
                    HomePageFragment fragment1 = new HomePageFragment();
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("MARK", "");

                    fragment1.setArguments(bundle1);
                    return fragment1;
                case 1:
                    HomeQAFragment qaFragment = new HomeQAFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("MARK", "");

                    qaFragment.setArguments(bundle);
                    return qaFragment;
                case 2:
                    return new HomeBoughtFragment();
                case 3:
                    return new HomeMineV2Fragment();
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            return NUMBER_OF_TABS;
        }
    }

    /**
     * Carries DownloadThread's reports back to the thread that built this activity. Message 1
     * pushes the latest downloadProgress into the progress bar. Message 2 starts installApk once
     * the file is fully written. Message 4 shows the "no update" toast.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 正在下载
                case 1:
                    // progressBar is assigned in startDownload before the download thread starts,
                    // so it exists by the time any progress message arrives.
                    progressBar.setProgress(downloadProgress);
                    break;
                // 下载完成
                case 2:
                    installApk();
                    break;
                case 4:
                    ToastUtil.show(getString(R.string.soft_update_no));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Dismissed in onDestroy if it is set.
     */
    ProgressDialog progressDialog;

    /**
     * Content URI that prepareApkFile builds for apkFile through the FileProvider authority.
     * installApk attaches it as the "output" extra.
     */
    Uri apkUri;
    /**
     * File that DownloadThread writes and installApk verifies. It stays null when prepareApkFile
     * fails to create the temp file on its first use.
     */
    File apkFile;
    /**
     * Holds at most one update dialog. showUpdateDialog cancels any earlier one before building a
     * new one.
     */
    Dialog updateDialog;

    /**
     * Its checked-change listener, attached in initViewPager, is the only place that turns a
     * button check into a page change.
     */
    RadioGroup tabGroup;

    RadioButton radioButton1;
    RadioButton radioButton2;
    RadioButton radioButton3;
    /**
     * Fourth visible tab, shown at pager position 3. Checking it from handleTabIntent or from the
     * ProfilePromptEvent handler opens the mine page.
     */
    RadioButton radioButton5;

    /**
     * Recent-study dialog built by showRecentStudyPopup. Its close button and its content click
     * both dismiss it.
     */
    AnimatedDialog popupDialog;
    /**
     * Decides whether the publicity popup task should act. The work runs at subscription, so it
     * reads whatever globalConfig holds at that moment. It picks this week's popup with
     * WeekListUtil, stores it in the popup field for showPublicityPopup, and emits true only when
     * that popup's unique key has not yet been recorded. A key that showPublicityPopup already
     * marked gives false.
     */
    Observable<Boolean> popupObservable = Observable.create(new Observable.OnSubscribe<Boolean>() {
        @Override
        public void call(Subscriber<? super Boolean> subscriber) {
            boolean showDialog = false;

            if (globalConfig != null && globalConfig.getPopup() != null) {
                popup = WeekListUtil.getCurrentWeek(globalConfig.getPopup());
                if (popup != null) {
                    String key = popup.getUnique();
                    showDialog = !SpHelper.hasShownHomePopAd(mContext, key);
                }
            }
            subscriber.onNext(showDialog);
            subscriber.onCompleted();
        }
    });

    /**
     * Built while the activity object is constructed, with fetchIfExpired false. checkUpdate
     * builds its own observable with true instead.
     */
    Observable<Boolean> updateObservable = checkVersion(false);

    Dialog publicityDialog;

    /**
     * These fields are filled by the result observables' map functions or by the config
     * subscription, and are read later by the matching task actions and dialogs.
     */
    StudyApiBean.TutorialBean tutorial;
    CouponEntity newcomerCoupon;
    GlobalConfigBean globalConfig;
    GlobalConfigBean.Popup popup;
    RouteInf route;
    List<CouponEntity> activityCoupons;

    /**
     * The notification-enabled check is taken once, when the activity object is built, because
     * Observable.just captures the value eagerly. The map runs at subscription. If notifications
     * are on, or there is no config option, no prompt is shown. If no earlier prompt time is
     * stored, the prompt is shown. Otherwise the stored key and today's key are compared as
     * integers. For example, stored 100 and today 108 give a difference of 8; that passes the
     * weekly gap (>7) but not the monthly gap (>28).
     */
    Observable<Boolean> pushPromptObservable = Observable.just(NotificationUtil.isNotificationEnabled(MyApplication.getContext())).map(new Func1<Boolean, Boolean>() {
        @Override
        public Boolean call(Boolean enabled) {
            if (enabled) {
                return false;
            }
            if (globalConfig == null || globalConfig.getOption() == null) {
                return false;
            }

            // The value is written by showPushSettingPrompt's action, so every time the prompt
            // appears the interval starts again.
            String pushTime = SpHelper.getString(mContext, "SP_PUSH_SETTING_TIME", "");
            boolean shouldPop;
            if (StringUtils.isNotEmpty(pushTime)) {
                int oldLength = StringUtils.toInt(pushTime);
                int newLength = StringUtils.toInt(getTodayKey());
                GlobalConfigBean.OptionBean config = globalConfig.getOption();
                String weekly = config.getPush_popup_weekly();
                String monthly = config.getPush_popup_monthly();
                if ("1".equals(weekly)) {
                    shouldPop = newLength - oldLength > 7;
                } else if ("1".equals(monthly)) {
                    shouldPop = newLength - oldLength > 28;
                } else {
                    shouldPop = true;
                }
            } else {
                shouldPop = true;
            }
            return shouldPop;
        }
    });

    /**
     * The map keeps the tutorial for showRecentStudyPopup and emits whether the server reported a
     * non-empty tutorial.
     */
    Observable<Boolean> tutorialObservable = ApiServiceFactory.defaultService().studyLesson(0)
            .map(new Func1<ObjBean<StudyApiBean>, Boolean>() {
                @Override
                public Boolean call(ObjBean<StudyApiBean> objBeanObjBean) {
                    StudyApiBean studyApiBean = objBeanObjBean.getData();
                    tutorial = studyApiBean.getTutorial();
                    return studyApiBean.isTutorialNotEmpty();
                }
            });

    /**
     * Stores the activity coupon list and emits true only when it holds at least one coupon. The
     * dialog method checks this again before showing.
     */
    Observable<Boolean> couponActivityObservable = ApiServiceFactory.defaultService().obtainCouponList(6)
            .map(new Func1<ObjBean<List<CouponEntity>>, Boolean>() {
                @Override
                public Boolean call(ObjBean<List<CouponEntity>> couponList) {
                    activityCoupons = couponList.getData();
                    return activityCoupons != null && activityCoupons.size() > 0;
                }
            });

    /**
     * Stores the newcomer coupon and emits true only when it exists and its id is not 0.
     */
    Observable<Boolean> newcomerCouponObservable = ApiServiceFactory.defaultService().obtainCoupon(1)
            .map(new Func1<ObjBean<CouponEntity>, Boolean>() {
                @Override
                public Boolean call(ObjBean<CouponEntity> couponEntityObjBean) {
                    newcomerCoupon = couponEntityObjBean.getData();
                    return newcomerCoupon != null && newcomerCoupon.getId() != 0;
                }
            });

    View viewDoc;
    /**
     * Red-dot view. onResume shows it when the mine page reports at least one message and hides it
     * otherwise.
     */
    View viewMine;
    /**
     * Set once, the first time the highlight guide finishes laying out.
     */
    boolean guideShown;
    /**
     * Set when the user is sent to app settings to grant storage. onResume clears it and checks
     * the permission again.
     */
    private boolean pendingInstallPermission;

    /**
     * Created only by loadHomeData, and only when the network is connected, so it stays null on an
     * offline start.
     */
    TaskQueue taskManager;
    /**
     * Time of the last back press, used by onKeyDown to require two presses within 2000 ms to
     * leave.
     */
    private long lastBackPressTime;

    /**
     * setIntent replaces the stored intent so later getIntent calls see the new extras. Only the
     * tab and login-check extras are acted on here; the startup task queue is not rebuilt.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleTabIntent(intent);
        handleLoginCheck(intent);
    }

    /**
     * Checking a radio button fires the group listener, which calls switchTab, so the page changes
     * as a side effect. The extra defaults to -1 when absent, and -1 matches no branch, so nothing
     * changes.
     */
    private void handleTabIntent(Intent intent) {
        int tab = intent.getIntExtra("tab", -1);
        if (tab == 0) {
            radioButton1.setChecked(true);
        } else if (tab == 1) {
            radioButton2.setChecked(true);
        } else if (tab == 2) {
            CourseListParentActivity.start(mContext, new IndexDataBean.LessonTypeBean());
        } else if (tab == 3) {
            radioButton3.setChecked(true);
        } else if (tab == 4) {
            radioButton5.setChecked(true);
        }
    }

    /**
     * Asks UserManager to require login only when the intent carries FLAG_CHECK_LOGIN set to true.
     */
    private void handleLoginCheck(Intent intent) {
        if (intent.getBooleanExtra("FLAG_CHECK_LOGIN", false)) {
            UserManager.requireLogin(this);
        }
    }

    /**
     * Builds the home highlight guide only when the home page is on screen, its fragment exists,
     * and it is scrolled to the top; in every other case it returns and leaves GUIDE_HOME_KEY
     * unchanged. The guide is anchored to the decor view, keeps the overlay until the user acts,
     * and supports stepping through several highlights.
     */
    public void initQuickControls() {
        if (mViewPager != null) {
            if (mViewPager.getCurrentItem() == 0) {
                HomePageFragment homePageFragment = (HomePageFragment) pagerAdapter
                        .getFragment(0);
                if (homePageFragment == null) {
                    return;
                }
                // The guide shows only while the home page is scrolled to its top.
                int scrollOffset = homePageFragment.getScrollOffset();
                if (scrollOffset != 0) {
                    return;
                }
                // Writing false here makes showGuideTask's guidePending false on later launches,
                // so the guide task has a false result from then on.
                SpHelper.putBoolean(mContext, "GUIDE_HOME_KEY", false);

                highlightHelper = new HighLight(this)

                        .anchor(getWindow().getDecorView())
                        .autoRemove(false)
                        .enableNext()
                        .setOnLayoutCallback(new zhy.com.highlight.interfaces.HighLightInterface.OnLayoutCallback() {
                            @Override
                            public void onLayouted() {
                                //首页新手指引
                                if (!guideShown) {
                                    guideShown = true;
                                }
                            }
                        })
                        .setClickCallback(new zhy.com.highlight.interfaces.HighLightInterface.OnClickCallback() {
                            @Override
                            public void onClick() {
                                // A click moves to the next highlight while one remains; otherwise
                                // it removes the overlay.
                                if (highlightHelper.isShowing() && highlightHelper.isNext()) {
                                    highlightHelper.next();
                                } else {
                                    highlightHelper.remove();
                                }
                            }
                        });
            }
        }
    }

    HighLight highlightHelper;

    /**
     * Returns the current tab fragment's content view when that fragment is a ContentViewProvider,
     * otherwise the base target. It returns null before the adapter and pager exist. The
     * instanceof test is false for null, so a fragment that has not been created falls through to
     * the base target.
     */
    @Override
    public View getScrollTarget() {
        if (pagerAdapter != null && mViewPager != null) {
            Fragment fragment = pagerAdapter.getFragment(mViewPager.getCurrentItem());
            if (fragment != null && fragment instanceof ContentViewProvider) {
                return ((ContentViewProvider) fragment).getContentView();
            }
            return super.getScrollTarget();
        }
        return null;
    }

    /**
     * When the camera permission is granted, it opens the scanner with request code 0, whose
     * result onActivityResult handles. Otherwise it requests permission with code 1, and
     * onRequestPermissionsResult opens the scanner if the permission is granted.
     */
    public void requestCameraAndScan() {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(mContext, CaptureActivity.class);
            startActivityForResult(intent, 0);
        } else {
            String[] permissions = {};
            ActivityCompat.requestPermissions(this, permissions, 1);
        }
    }

    @Override
    public void initToolBar() {
        super.initToolBar();
        // This screen draws no toolbar; the tabs and fragments fill the window.
        hideToolbar();
    }

    /**
     * Caches the tab buttons and marker views with findViewById. initViewPager attaches its
     * listener to tabGroup, and handleTabIntent checks these buttons.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        tabGroup = (RadioGroup) findViewById(R.id.group);
        radioButton1 = (RadioButton) findViewById(R.id.button1);
        radioButton2 = (RadioButton) findViewById(R.id.button2);
        radioButton3 = (RadioButton) findViewById(R.id.button3);
        radioButton5 = (RadioButton) findViewById(R.id.button5);
        viewDoc = findViewById(R.id.view_doc);
        viewMine = findViewById(R.id.view_mine);
    }

    View rootDivider;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_viewpager;
    }

    /**
     * The order matters. The event bus is registered before any task can post events. The pager
     * and tab listener are set up before handleTabIntent, so checking a button actually switches
     * pages. The config subscription fills globalConfig asynchronously, and the queued observables
     * read it when they are subscribed. The study timer starts only for a logged-in user.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPlaceholder();
        registerEventBus();
        initViewPager();
        // 全局配置
        ConfigManager.getGlobalConfig().subscribe(new ConfigSubscriber<GlobalConfigBean>() {
            @Override
            public void onNext(GlobalConfigBean globalConfigBean) {
                if (globalConfigBean == null) {
                    return;
                }
                globalConfig = globalConfigBean;
            }
        });

        loadHomeData();
        loadCategories();
        if (UserManager.isLoggedIn(this)) {
            StudyTimeManager.startStudyTimer(this);
        }
        StudyTimeManager.trackPlayAttempt();
        handleTabIntent(getIntent());
        initDivider();
    }

    /**
     * Applies the main-page status bar style and hides the root divider.
     */
    private void initDivider() {
        setLightStatusBar(true);
        rootDivider = findViewById(R.id.v_root_divider);
        rootDivider.setVisibility(View.GONE);
    }

    /**
     * Always makes the status bar transparent. On API 23 and above, the main page sets
     * LAYOUT_FULLSCREEN so content draws under the status bar, and the other branch sets VISIBLE
     * to clear the flags. This file only calls it with true.
     */
    private void setLightStatusBar(boolean isMainPage) {
        StatusBarUtil2.setTransparent(this);

        if (isMainPage) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                View decorView = getWindow().getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                decorView.setSystemUiVisibility(option);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                View decorView = getWindow().getDecorView();
                int option = View.SYSTEM_UI_FLAG_VISIBLE;
                decorView.setSystemUiVisibility(option);
            }
        }
    }

    /**
     * With no connection it returns before creating the queue, so no popups, route dispatch or
     * update prompt run on an offline start. Otherwise it creates the queue, enqueues every task,
     * then starts the queue, and the queue must exist before setupTasks uses it.
     */
    private void loadHomeData() {
        if (!NetworkUtils.isConnected(mContext)) {
            return;
        }

        initTaskManager();
        setupTasks();
        taskManager.start();
    }

    /**
     * Enqueues the tasks in a fixed order, beginning with the update prompt and route dispatch and
     * ending with the recent-study popup.
     */
    private void setupTasks() {
        queueUpdateDialog();
        queueRouteNavigation();
        showDiplomaDialog();
        showNewcomerRedEnvelope();
        showCouponReminder();
        showGuideTask();
        queueLoginGuide();
        queuePublicityPopup();
        showPushSettingPrompt();
        showNotificationGuide();
        queueRecentStudyPopup();
    }

    /**
     * The result is computed once, at enqueue time, from two SharedPreferences flags: the toast
     * has not been shown yet and is still needed. The action marks it shown, so later launches get
     * false.
     */
    private void showNotificationGuide() {
        TaskQueue.Task task = new TaskQueue.Task();
        task.taskName = "";
        task.action = new Runnable() {
            @Override
            public void run() {
                DialogUtil.showPushDisableDialog(MainActivity.this);
                SpHelper.markPushToastShown(mContext);
            }
        };
        task.result = Observable.just(!SpHelper.isPushToastShown(MyApplication.getContext())
                && SpHelper.isPushToastNeeded(mContext));
        taskManager.enqueue(task);
    }

    /**
     * The action stores today's key, which pushPromptObservable compares against next time to
     * enforce the weekly or monthly gap.
     */
    private void showPushSettingPrompt() {
        TaskQueue.Task task = new TaskQueue.Task();
        task.taskName = "打开推送提示";
        task.action = new Runnable() {
            @Override
            public void run() {
                DialogUtil.showPushSettingDialog(MainActivity.this);
                SpHelper.putString(mContext, "SP_PUSH_SETTING_TIME", getTodayKey());
            }
        };
        task.result = pushPromptObservable;
        taskManager.enqueue(task);
    }

    /**
     * pushPromptObservable parses this string with StringUtils.toInt, so the interval check relies
     * on it being numeric.
     */
    private String getTodayKey() {
        return DateUtil.formatCurrentDefault();
    }

    /**
     * Both inputs are read when the task is enqueued. zip pairs their single values into one
     * result that is true only when the guide is still pending and the user is logged in. For
     * example, pending true and logged out gives false.
     */
    private void showGuideTask() {
        boolean guidePending = SpHelper.getBoolean(mContext, "GUIDE_HOME_KEY", true);
        boolean loggedIn = UserManager.isLoggedIn(MainActivity.this);

        guideObservable = Observable.zip(
                Observable.just(guidePending),
                Observable.just(loggedIn),
                new Func2<Boolean, Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean hasGuide, Boolean isLogin) {
                        return hasGuide && isLogin;
                    }
                }
        );

        TaskQueue.Task task = new TaskQueue.Task();
        task.taskName = "";
        task.action = new Runnable() {
            @Override
            public void run() {
                initQuickControls();
            }
        };
        task.result = guideObservable;
        taskManager.enqueue(task);
    }

    /**
     * Rebuilt each time showGuideTask runs, from flags read at that moment.
     */
    Observable<Boolean> guideObservable;

    /**
     * Marked requireLogin. Its result comes from tutorialObservable, which also fills the tutorial
     * field that showRecentStudyPopup reads.
     */
    private void queueRecentStudyPopup() {
        TaskQueue.Task task = new TaskQueue.Task();
        task.taskName = "";
        task.action = new Runnable() {
            @Override
            public void run() {
                showRecentStudyPopup();
            }
        };
        task.result = tutorialObservable;
        task.requireLogin = true;
        taskManager.enqueue(task);
    }

    /**
     * Zips the personal-data response with a local flag for the current user id. The result is
     * true only when the server's login_guide is 1 and this user has no record yet. The action
     * shows the profile popup and records the user id, so each user sees it once. For example,
     * login_guide 1 with no record gives true, and after the action runs, the same user gets
     * false.
     */
    private void queueLoginGuide() {
        Observable<Boolean> guideResult = Observable.just(SpHelper.hasPerfectInfoItem(mContext, UserManager.getUserId(mContext)));
        Observable<Boolean> loginResult = Observable.zip(ApiServiceFactory.defaultService()
                .getPersonalData(), guideResult, new Func2<ObjBean<GetPersonalDataBean>, Boolean, Boolean>() {
            @Override
            public Boolean call(ObjBean<GetPersonalDataBean> objBeanObjBean, Boolean hasGuide) {
                boolean isNewUser = objBeanObjBean.getData().getLogin_guide() == 1;
                return isNewUser && !hasGuide;
            }
        });
        TaskQueue.Task task = new TaskQueue.Task();
        task.taskName = "";
        task.action = new Runnable() {
            @Override
            public void run() {
                showPerfectInfoPopup();
                SpHelper.addPerfectInfoItem(mContext, UserManager.getUserId(mContext));
            }
        };
        task.result = loginResult;
        task.requireLogin = true;
        taskManager.enqueue(task);
    }

    /**
     * The key defaults to true when it is absent. This file never writes it, so the result depends
     * on other code clearing it.
     */
    private void showDiplomaDialog() {
        TaskQueue.Task task = new TaskQueue.Task();
        task.taskName = "";
        task.action = new Runnable() {
            @Override
            public void run() {
                DiplomaDialogFragment.show(getSupportFragmentManager());
            }
        };
        task.result = Observable.just(SpHelper.getBoolean(mContext, "SP_HOME_DIPLOMA_KEY", true));
        task.requireLogin = true;
        taskManager.enqueue(task);
    }

    /**
     * Shows the activity coupon dialog after couponActivityObservable has stored a non-empty list.
     * Marked requireLogin.
     */
    private void showCouponReminder() {
        TaskQueue.Task task = new TaskQueue.Task();
        task.taskName = "活动红包提醒";
        task.action = new Runnable() {
            @Override
            public void run() {
                showActivityCouponDialog();
            }
        };
        task.result = couponActivityObservable;
        task.requireLogin = true;
        taskManager.enqueue(task);
    }

    /**
     * Shows the newcomer red envelope after newcomerCouponObservable has stored a coupon with a
     * non-zero id. Marked requireLogin.
     */
    private void showNewcomerRedEnvelope() {
        TaskQueue.Task task = new TaskQueue.Task();
        task.taskName = "";
        task.action = new Runnable() {
            @Override
            public void run() {
                showNewcomerCouponDialog();
            }
        };
        task.result = newcomerCouponObservable;
        task.requireLogin = true;
        taskManager.enqueue(task);
    }

    /**
     * hasRouteExtra runs when the task is built, not when it runs. It fills the route field that
     * the action later dispatches, and its Boolean becomes the task result.
     */
    private void queueRouteNavigation() {
        TaskQueue.Task task = new TaskQueue.Task();
        task.taskName = "";
        task.action = new Runnable() {
            @Override
            public void run() {
                RouteDispatcher.dispatchRoute(mContext, route);
            }
        };
        task.result = Observable.just(hasRouteExtra());
        taskManager.enqueue(task);
    }

    /**
     * Uses popupObservable, which also sets the popup field that showPublicityPopup needs.
     */
    private void queuePublicityPopup() {
        TaskQueue.Task task = new TaskQueue.Task();
        task.taskName = "";
        task.action = new Runnable() {
            @Override
            public void run() {
                showPublicityPopup();
            }
        };
        task.result = popupObservable;
        taskManager.enqueue(task);
    }

    /**
     * Enqueued first in setupTasks. Its result comes from updateObservable, which also refreshes
     * globalConfig for showUpdateDialog.
     */
    private void queueUpdateDialog() {
        TaskQueue.Task task = new TaskQueue.Task();
        task.taskName = "";
        task.action = new Runnable() {
            @Override
            public void run() {
                showUpdateDialog();
            }
        };
        task.result = updateObservable;
        taskManager.enqueue(task);
    }

    private void initTaskManager() {
        taskManager = new TaskQueue(this);
    }

    /**
     * Clears route first, so a stale route from an earlier call is never reused. A
     * GlobalConfigBean.Boot is kept as is, and any other Serializable is cast to RouteBean. A
     * failed cast is caught and logged, which leaves route null and returns false.
     */
    private boolean hasRouteExtra() {
        Serializable serializable = getIntent().getSerializableExtra("route");
        route = null;
        if (serializable != null) {
            try {
                if (serializable instanceof GlobalConfigBean.Boot) {
                    route = (GlobalConfigBean.Boot) serializable;
                } else {
                    route = (RouteBean) serializable;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return route != null;
    }

    /**
     * Shows the popup once per tutorial per user. The last shown tutorial id is stored under a key
     * ending in the user id, and a match returns early. The id is parsed with Integer.valueOf, so
     * it must be a numeric string. The id is recorded before the dialog is built.
     */
    private void showRecentStudyPopup() {
        if (tutorial == null) {
            return;
        }

        if (SpHelper.getInt(mContext, "SP_STUDY_LESSON_ID" + UserManager.getUserId(mContext), -1) == Integer.valueOf(tutorial.getId())) {
            return;
        }
        //记录已弹出
        SpHelper.putInt(mContext, "SP_STUDY_LESSON_ID" + UserManager.getUserId(mContext), Integer.valueOf(tutorial.getId()));

        popupDialog = new AnimatedDialog(mContext, R.style.MineDialogStyleWindow);

        View view = View.inflate(mContext, R.layout.pop_study_recently, null);

        View viewDashed = view.findViewById(R.id.view_dashed);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.linearLayout2);
        ImageView ivPortrait = (ImageView) view.findViewById(R.id.iv_portrait);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvTitleSub = (TextView) view.findViewById(R.id.tv_title_sub);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);

        //关闭硬件加速
        viewDashed.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // The teacher avatar is shown only when the first teacher has a non-empty avatar URL;
        // otherwise the portrait view is removed from the layout.
        if (tutorial.getTeachers() != null && tutorial.getTeachers().size() >= 1
                && !TextUtils.isEmpty(tutorial.getTeachers().get(0).getAvatar_url())) {
            ivPortrait.setVisibility(View.VISIBLE);
            ImageUtils.loadAvatar(mContext, ivPortrait, tutorial.getTeachers().get(0).getAvatar_url());
        } else {
            ivPortrait.setVisibility(View.GONE);
        }

        tvTitle.setText(tutorial.getLesson_title());
        tvTitleSub.setText(tutorial.getT_title());
        tvContent.setText(tutorial.getContent());

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDialog.dismiss();
            }
        });

        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The own value picks the target screen. With 0, the course home opens using the
                // parsed lesson id. With 1, the session detail opens using the tutorial, lesson
                // and session ids, but only if the lesson id and tutorial id strings are
                // non-empty. With any other value, no screen opens, and the dialog is still
                // dismissed.
                int status = tutorial.getOwn();
                switch (status) {
                    case 0:
                        CourseHomeActivity.start(mContext, Integer.parseInt(tutorial.getLesson_id()));
                        break;
                    case 1:

                        if (!TextUtils.isEmpty(tutorial.getLesson_id()) && !TextUtils.isEmpty(tutorial.getId()))
                            CourseDetailActivity.startForSession(mContext,
                                    Integer.valueOf(tutorial.getTutorial_id()),
                                    Integer.valueOf(tutorial.getLesson_id()),
                                    Integer.valueOf(tutorial.getSession_id()));
                        break;
                }

                popupDialog.dismiss();
            }
        });

        popupDialog.setContentView(view);
        popupDialog.showWithAnimation();
    }

    /**
     * The window is dimmed to 0.75 alpha while the popup shows. The dismiss listener restores 1.0
     * on every dismissal path. The go button posts ProfilePromptEvent "jump", which this activity
     * handles by opening the mine tab.
     */
    private void showPerfectInfoPopup() {
        View viewPerfect = View.inflate(mContext, R.layout.pop_perfect_info, null);
        final OverlayPopupWindow popupInfo = new OverlayPopupWindow(mContext, viewPerfect, true);
        TextView tvGoPerf = (TextView) viewPerfect.findViewById(R.id.tv_go_perf);
        ImageView ivClose = (ImageView) viewPerfect.findViewById(R.id.iv_finish);

        popupInfo.showAtLocation(viewPerfect, Gravity.CENTER, 0, 0);
        ViewUtil.setWindowAlpha(this, 0.75f);

        tvGoPerf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ProfilePromptEvent("jump"));
                popupInfo.dismiss();
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupInfo.dismiss();
            }
        });

        popupInfo.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ViewUtil.setWindowAlpha(MainActivity.this, 1.0f);
            }
        });

    }

    /**
     * Checks the list again because the action can run apart from the observable. The list is
     * passed as one Serializable under "OBJ", and the dialog is shown with the "DIALOG" tag.
     */
    private void showActivityCouponDialog() {
        if (activityCoupons == null || activityCoupons.isEmpty()) {
            return;
        }
        ActivityCouponDialogFragment fragment = new ActivityCouponDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("OBJ", (Serializable) activityCoupons);
        fragment.setArguments(args);
        fragment.show(getSupportFragmentManager(), "DIALOG");
    }

    /**
     * A null coupon or an id of 0 means there is nothing to show; the same test is used in
     * newcomerCouponObservable.
     */
    private void showNewcomerCouponDialog() {
        if (newcomerCoupon == null || newcomerCoupon.getId() == 0) {
            return;
        }

        NewcomerRedEnvelopeDialogFragment fragment = new NewcomerRedEnvelopeDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("OBJ", newcomerCoupon);
        fragment.setArguments(args);
        fragment.show(getSupportFragmentManager(), "DIALOG");
    }

    /**
     * Turning off swiping and smooth scrolling makes the radio group the only way to change pages.
     * An offscreen limit of 4 keeps every tab fragment alive. Each page selection posts
     * StatusEvent.postFailure.
     */
    private void initViewPager() {
        pagerAdapter = new HomePagerAdapter(getSupportFragmentManager());
        mViewPager.setCanScroll(false);
        mViewPager.setSmoothScroll(false);
        mViewPager.setOffscreenPageLimit(HomePagerAdapter.NUMBER_OF_TABS);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                StatusEvent.postFailure();
            }

        });
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switchTab(checkedId);
            }
        });
    }

    /**
     * Runs the same path as the event-bus update check, with CheckUpdateEvent(false) as its flag.
     */
    public void manualCheckUpdate() {
        checkUpdate(new CheckUpdateEvent(false));
    }

    /**
     * Any id except button4 first posts StudyRefreshEvent(5). Each tab button moves the pager, and
     * all tabs except the bought tab also refresh login state. Any id other than button2 then
     * posts StopQaAudioEvent, so QA audio stops when the user leaves the QA tab.
     */
    private void switchTab(int id) {
        if (id != R.id.button4) {
            EventBus.getDefault().post(new StudyRefreshEvent(5));
        }
        switch (id) {
            case R.id.button1:
                mViewPager.setCurrentItem(0);
                LoginManager.refreshIfLoggedIn();
                break;
            case R.id.button2:
                mViewPager.setCurrentItem(1);
                LoginManager.refreshIfLoggedIn();
                Analytics.trackEvent("");
                break;
            case R.id.button3:
                mViewPager.setCurrentItem(2);
                break;
            case R.id.button5:
                LoginManager.refreshIfLoggedIn();
                mViewPager.setCurrentItem(3);
                break;
            default:
                break;
        }
        if (id != R.id.button2) {
            EventBus.getDefault().post(new StopQaAudioEvent());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenSubscriptionsEvent info) {
        SimpleBackActivity.start(this, SimpleBackPage.SUBSCRIBE);
    }

    /**
     * Has an empty body. loadCategories calls it directly rather than posting the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SubscriptionRedDotEvent stateFlag) {
    }

    /**
     * Only "jump" is acted on. The handler opens the mine tab and posts a "popup" variant, which
     * this handler ignores, so the post does not loop back here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProfilePromptEvent state) {
        if (state.getText().equals("jump")) {
            radioButton5.setChecked(true);
            EventBus.getDefault().post(new ProfilePromptEvent("popup"));
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenCourseListEvent info) {
        CourseListParentActivity.start(mContext, new IndexDataBean.LessonTypeBean());
    }

    /**
     * releaseAndExit stops study recording, resets the shared audio player, tells the application
     * to exit, and then ends the process with System.exit(0). Any code placed after it never runs.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        unregisterEventBus();
        releaseAndExit();
    }

    private void releaseAndExit() {
        StudyTimeManager.stopStudyRecord();
        AudioPlayer.getInstance().reset();
        MyApplication.getInstance().exit();
        System.exit(0);
    }

    /**
     * Request code 0 is the scanner launched by requestCameraAndScan or by the camera permission
     * result, and its text comes from the "codedContent" extra. Request code 77 checks storage
     * permission again and starts the download once it is granted.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            // 处理扫描结果
            if (data != null) {
                String scanResult = data.getStringExtra("codedContent");
                handleScanResult(scanResult);
            }
        } else if (requestCode == 77) {
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                    PackageManager.PERMISSION_DENIED) {
                ToastUtil.show("请手动开启权限后重试");
            } else {
                startDownload();
            }
        }
    }

    /**
     * The pending flag is cleared before resuming the update, so it is not retried on the next
     * resume. The mine red dot is refreshed on every resume, and the request is bound to the
     * activity lifecycle.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 从设置页返回后，继续更新
        if (pendingInstallPermission) {
            pendingInstallPermission = false;
            resumeUpdateAfterPermission();
        }

        // 更新小红点
        ApiServiceFactory.defaultService().getMineHomePage().compose(ApiServiceFactory.bindLifecycle(mLifecycleProvider))
                .subscribe(new ApiSubscriber<ObjBean<MineHomePageBean>>() {
                    @Override
                    public void onNext(ObjBean<MineHomePageBean> minePageBeanObjBean) {
                        if (minePageBeanObjBean.getData().getMessage_num() > 0) {
                            viewMine.setVisibility(View.VISIBLE);
                        } else {
                            viewMine.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * 处理扫描结果
     */
    private void handleScanResult(final String resault) {
        String tip = "";
        if (ExchangeCodeFragment.isExchangeCode(resault)) {
            ExchangeCodeFragment.handleScannedCode(mContext, resault, mLifecycleProvider);
            return;
        } else if (resault.contains("/points")) {
            tip = "";
        } else if (resault.contains("/coins")) {
            tip = "";
        } else if (resault.contains("/members")) {
            tip = "";
        } else if (resault.contains("/categories")) {
            tip = "";
        } else if (resault.contains("/lessons")) {
            tip = "";
        } else if (resault.contains("invite_team")) {
            //扫码加入团队
            joinTeamByLink(resault);
            return;
        }

        boolean codeEx = false;
        if (StringUtils.isNotEmpty(tip) && resault.contains("qrcode/")) {
            codeEx = true;
        }
        //是否为网址
        boolean urlFlag = UrlUtil.isValidUrl(resault);

        if (!codeEx && !urlFlag) {
            ToastUtil.show("");
            return;
        }
        if (codeEx) {
            DialogUtil.showDialog(this, "", "您确定要兑换‘" + tip + "",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            exchangeCode(resault);
                        }
                    });
        } else {
            openLink(resault);
        }
    }

    /**
     * 扫码加入团队
     */
    private void joinTeamByLink(String resault) {
        // Reads team_id and nick_name from the parsed query parameters. Without team_id it only
        // shows a toast. The nickname is URL-decoded as UTF-8, and if the encoding is unsupported
        // it stays at its default. Confirming calls joinTeam with teamId for both arguments. On
        // success it opens the team screen; otherwise it shows the server message.
        if (resault == null) {
            return;
        }
        UrlParser.ParsedUrl content = UrlParser.parse(resault);
        if (content.params != null && content.params.get("team_id") != null) {
            final String teamId = content.params.get("team_id");
            String nickNameTemp = "";
            try {
                nickNameTemp = URLDecoder.decode(content.params.get("nick_name"), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            final String nickName = nickNameTemp;
            DialogUtil.showChoiceDialog(mContext, "", "" + nickName + "邀请您加入我的法商学习团队", "", "", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    ApiServiceFactory.defaultService().joinTeam(teamId, teamId).compose(ApiServiceFactory.bindLifecycle(mLifecycleProvider))
                            .subscribe(new ApiSubscriber<ObjBean>() {
                                @Override
                                public void onNext(ObjBean objBean) {
                                    if (objBean.isOK()) {
                                        ToastUtil.show("您已成功加入团队！");
                                        TeamActivity.start(mContext);
                                    } else {
                                        ToastUtil.show(objBean.getMsg());
                                    }
                                }
                            });
                }
            }, null);

        } else {
            ToastUtil.show("");
        }
    }

    /**
     * URLs that WebViewSettingUtil.isFoUrl accepts open in the in-app web view. Any other URL
     * needs confirmation and then opens through an ACTION_VIEW intent in an external browser.
     */
    private void openLink(final String resault) {
        if (WebViewSettingUtil.isFoUrl(resault)) {
            WebViewActivity.start(this, resault);
        } else {
            DialogUtil.showDialog(this, "", "将跳转到外部浏览器打开链接，是否跳转？",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(resault);
                            intent.setData(content_url);
                            startActivity(intent);
                        }
                    });
        }
    }

    /**
     * On success it shows the success toast and posts StudyRefreshEvent(2) so study pages reload.
     */
    private void exchangeCode(String barcode) {
        ApiServiceFactory.defaultService().exchangeQrCode(barcode)
                .compose(ApiServiceFactory.bindLifecycle(mLifecycleProvider))
                .subscribe(new ApiSubscriber<ObjBean>() {
                    @Override
                    public void onNext(ObjBean objBean) {
                        ToastUtil.show(getString(R.string.qrcode_exchange_succeed));
                        // 刷新页面
                        EventBus.getDefault().post(new StudyRefreshEvent(2));
                    }
                });
    }

    /**
     * Code 7 handles the storage request from the update dialog. Denial, or an empty result array
     * from an interrupted request, opens the explanation dialog that leads to settings, and a
     * grant starts the download. Code 1 handles the camera request from requestCameraAndScan:
     * denial shows a toast and a grant opens the scanner with request code 0.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == storagePermissionRequestCode) {
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                requestStoragePermission();
            } else {
                startDownload();
            }
        } else if (requestCode == 1) {
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(mContext, "请开启相机权限后重试", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(mContext, CaptureActivity.class);
                startActivityForResult(intent, 0);
            }
        }
    }

    /**
     * 存储权限的请求码
     */
    private int storagePermissionRequestCode = 7;

    /**
     * The message prefix depends on whether the update is forced. Confirming opens this app's
     * details page in system settings with request code 200 and sets pendingInstallPermission, so
     * onResume checks the permission again when the user returns.
     */
    private void requestStoragePermission() {
        String prefix = isForceUpdate() ? "本次更新为强制更新" : "更新需要存储权限";
        DialogUtil.showConfirm(
                mContext,
                "" + prefix + "，请在FO学院的设置中，权限-存储，选择为允许",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ToastUtil.showMessage("请打开存储权限");
                        Intent intent = new Intent();
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, 200);
                        pendingInstallPermission = true;
                    }
                },
                !isForceUpdate()
        );
    }

    /**
     * Returns false when no config has arrived yet. Otherwise only an android_force value of 1
     * counts as forced.
     */
    private boolean isForceUpdate() {
        if (globalConfig == null) {
            return false;
        }
        return globalConfig.getApp().getAndroid_force() == 1;
    }

    /**
     * The popup's unique id is recorded before the image loads, so popupObservable returns false
     * for it next time even if the dialog never appears. Sizing with a 1080 px wide screen gives
     * an image width of 0.8612*1080 = 930 px and a close button right margin of 74 px. With a 1920
     * px tall screen the top margin is 75 px. A zero metric falls back to 1080 by 1920.
     */
    private void showPublicityPopup() {
        if (popup == null)
            return;
        String type = ("");
        Analytics.trackEvent(type);

        // show popup
        String uniqueId = popup.getUnique();
        // 记录已弹出（区分id）
        SpHelper.markHomePopAd(mContext, uniqueId);
        // Copies the popup's link fields into a RouteBean so a click goes through the same
        // RouteDispatcher used for intent routes.
        final RouteBean routeBean = new RouteBean();
        routeBean.setIn_app(popup.getIn_app());
        routeBean.setImage_url(popup.getImage_url());
        routeBean.setCategory_id(popup.getCategory_id());
        routeBean.setLink(popup.getLink());
        routeBean.setLink_type(popup.getLink_type());

        publicityDialog = new Dialog(mContext,
                R.style.PublicityDialogStyle);
        publicityDialog.setCancelable(false);

        final View publicityView = View.inflate(mContext,
                R.layout.dialog_publicity_costom, null);
        final ImageView imagePublicity = (ImageView) publicityView
                .findViewById(R.id.img_publicity);
        ImageView imageClose = (ImageView) publicityView
                .findViewById(R.id.img_close);

        if (popup.getTitle().contains("")) {
            imageClose.setVisibility(View.GONE);
        } else {
            imageClose.setVisibility(View.VISIBLE);
        }

        if (publicityDialog.getWindow() != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels == 0 ? 1080 : dm.widthPixels;
            int height = dm.heightPixels == 0 ? 1920 : dm.heightPixels;

            ViewGroup.LayoutParams lp = imagePublicity.getLayoutParams();
            lp.width = (int) (0.8612f * width);

            ((RelativeLayout.LayoutParams) imageClose.getLayoutParams()).topMargin = (int) (0.0391f * height);
            ((RelativeLayout.LayoutParams) imageClose.getLayoutParams()).rightMargin = (int) (0.0694f * width);
            publicityDialog.getWindow().setWindowAnimations(R.style.AlphaChangeAnimation);
            publicityDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        }

        // A click on the whole view or on the image both log the route, dispatch it and close the
        // dialog. The dialog is not cancelable, so only these clicks and the close button dismiss
        // it.
        publicityView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Analytics.trackRoute("", routeBean);
                RouteDispatcher.dispatchRoute(mContext, routeBean);
                publicityDialog.dismiss();
            }
        });
        imagePublicity.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Analytics.trackRoute("", routeBean);
                RouteDispatcher.dispatchRoute(mContext, routeBean);
                publicityDialog.dismiss();
            }
        });

        imageClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                publicityDialog.dismiss();
            }
        });
        // Content is set and the dialog shown only after Glide delivers the bitmap, then after a
        // further 1000 ms. If the image never loads, the dialog never appears. Any exception from
        // show is caught and logged.
        Glide.with(this).load(popup.getImage_url()).asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        imagePublicity.setImageBitmap(bitmap);
                        publicityDialog.setContentView(publicityView);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    publicityDialog.show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 1000);
                    }
                });
    }

    /**
     * Also called directly by manualCheckUpdate. Error toasts are turned off. An outdated version
     * opens the update dialog; otherwise a "latest version" toast appears only when the event's
     * flag is enabled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkUpdate(final CheckUpdateEvent flag) {
        checkVersion(true)
                .compose(ApiServiceFactory.bindLifecycle(mLifecycleProvider))
                .subscribe(new ApiSubscriber<Boolean>() {
                    @Override
                    public void configureBuilder(ErrorDispatcher.DispatcherBuilder builder) {
                        super.configureBuilder(builder);
                        builder.setToastEnabled(false);
                    }

                    @Override
                    public void onNext(Boolean outdated) {
                        if (outdated) {
                            showUpdateDialog();
                        } else if (flag.isEnabled()) {
                            ToastUtil.showMessage("当前已是最新的版本");
                        }
                    }
                });
    }

    /**
     * Stores any non-null config it receives in globalConfig. The Android version string is parsed
     * as an int. Any exception, such as a null bean or app, or text like "abc", is logged and
     * counts as not outdated. A valid number goes to AndroidVersionUtils.isOutdated.
     */
    private Observable<Boolean> checkVersion(boolean fetchIfExpired) {
        return ConfigManager.fetchGlobalConfig(fetchIfExpired).map(new Func1<GlobalConfigBean, Boolean>() {
            @Override
            public Boolean call(GlobalConfigBean globalConfigBean) {
                if (globalConfigBean != null) {
                    globalConfig = globalConfigBean;
                }
                int version;
                try {
                    version = Integer.parseInt(globalConfigBean.getApp().getAndroid_version());
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                return AndroidVersionUtils.isOutdated(mContext, version);
            }
        });
    }

    /**
     * Returns without a config. A forced update hides the close button. The release text has its
     * own fallback message. The back key is consumed by keyListener and outside touches do not
     * cancel, so a forced update dialog can only be left by pressing update.
     */
    private void showUpdateDialog() {
        if (globalConfig == null) {
            return;
        }

        final GlobalConfigBean.AppBean appBean = globalConfig.getApp();
        if (updateDialog != null) {
            updateDialog.cancel();
            updateDialog = null;
        }

        updateDialog = new Dialog(mContext,
                R.style.MineDialogStyleUpdate);
        View updateView = View.inflate(mContext, R.layout.dialog_update, null);

        ImageView ivClose = (ImageView) updateView.findViewById(R.id.iv_update_close);
        TextView tvTitle = (TextView) updateView
                .findViewById(R.id.tv_update);
        TextView tvInfo = (TextView) updateView
                .findViewById(R.id.tv_content_info);
        TextView tvUpdateBtn = (TextView) updateView
                .findViewById(R.id.tv_update_btn);
        TextView tvVersion = (TextView) updateView
                .findViewById(R.id.tv_version);
        tvVersion.getPaint().setFakeBoldText(true);
        tvVersion.setText("" + appBean.getAndroid_version_name());
        tvInfo.setText(appBean.getAndroid_release());

        if (appBean.getAndroid_force() == 1) {
            ivClose.setVisibility(View.GONE);
        }

        tvTitle.getPaint().setFakeBoldText(true);
        String android_release = appBean.getAndroid_release();
        if (!TextUtils.isEmpty(android_release)) {
            tvInfo.setText(android_release.replace("", "\n"));
        } else {
            tvInfo.setText("检测到更新！");
        }

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDialog.dismiss();
            }
        });

        // For a forced update with no network, the handler returns before dismissing, so the
        // dialog stays open. Otherwise, on API 23 and above it requests storage with code 7 when
        // the permission is missing and downloads when it is granted; older versions download
        // directly. The dialog is dismissed in both cases.
        tvUpdateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 强制更新
                if (appBean.getAndroid_force() == 1) {
                    boolean isConnected = NetworkUtils.isNetworkAvailable(mContext);
                    if (!isConnected) {
                        ToastUtil.showMessage("当前网络不可用，请检查网络后更新");
                        return;
                    }
                }

                // 6.0以上申请权限
                if (Build.VERSION.SDK_INT >= 23) {
                    boolean isNeedRequestPermission =
                            ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    != PackageManager.PERMISSION_GRANTED;
                    if (isNeedRequestPermission) {
                        String[] permissions = {};
                        ActivityCompat.requestPermissions(MainActivity.this,
                                permissions, storagePermissionRequestCode);
                    } else {
                        startDownload();
                    }
                } else {
                    startDownload();
                }
                updateDialog.dismiss();
            }
        });
        // 点击空白处，弹窗不消失
        updateDialog.setCanceledOnTouchOutside(false);
        updateDialog.setOnKeyListener(keyListener);
        updateDialog.setContentView(updateView);
        updateDialog.show();
    }

    /**
     * Runs from onResume after the settings round trip. With permission granted it downloads.
     * Without it, it shows a toast and, for a forced update only, asks again, so a forced update
     * keeps prompting until storage is granted.
     */
    private void resumeUpdateAfterPermission() {
        boolean permissionGranted = ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
        if (permissionGranted) {
            ToastUtil.showMessage("存储权限已同意，开始更新");
            startDownload();
        } else {
            ToastUtil.showMessage("未开启存储权限，请开启后重试");
            if (isForceUpdate()) {
                requestStoragePermission();
            }
        }
    }

    /**
     * Returns when no file was prepared. If the signature check fails, the file is deleted and a
     * toast is shown. On API 24 and above the APK is shared through the FileProvider URI with a
     * read grant; older versions use a file URI. NEW_TASK is added because the intent starts the
     * package installer.
     */
    private void installApk() {
        if (apkFile == null) {
            return;
        }
        if (!hasMatchingSignature(apkFile)) {
            apkFile.delete();
            ToastUtil.showMessage("安装包校验失败");
            return;
        }
        Intent intent = new android.content.Intent(Intent.ACTION_VIEW);
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(mContext, "cn.calroto.fszx.contentProvider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.putExtra("output", apkUri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        mContext.startActivity(intent);
    }

    /**
     * Rejects the archive when the package manager cannot parse it, when it has no signatures, or
     * when its package name differs from this app's. The installed and archive signatures are
     * compared as sets, so order and duplicates do not matter. For example, installed {A} against
     * archive {A, B} is unequal and returns false. A missing installed package also returns false.
     */
    private boolean hasMatchingSignature(File file) {
        PackageManager pm = getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                || !getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installedInfo.signatures == null || installedInfo.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(installedInfo.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archiveInfo.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Written by the download thread as a whole percentage and read on the handler thread when
     * message 1 arrives.
     */
    private int downloadProgress;
    private Dialog downloadDialog;
    private ProgressBar progressBar;

    /**
     * 下载新版本
     */
    private void startDownload() {
        if (globalConfig == null) {
            return;
        }

        downloadCancelled = false;
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(R.string.soft_updating);
        // 给下载对话框增加进度条
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        View v = inflater.inflate(R.layout.dialog_progress, null);
        progressBar = (ProgressBar) v.findViewById(R.id.update_progress);
        builder.setView(v);
        // 非强制才增加取消按钮
        if (globalConfig.getApp().getAndroid_force() != 1) {
            builder.setNegativeButton(R.string.soft_update_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // 设置这个，中断下载线程
                    downloadCancelled = true;
                }
            });
        }

        downloadDialog = builder.create();
        downloadDialog.setOnKeyListener(keyListener);
        // 点击空白处，弹窗不消失
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.show();
        startDownloadThread();
    }

    private void startDownloadThread() {
        new DownloadThread().start();
    }

    /**
     * Returns true for the first back key event so the dialog consumes it and stays open. Repeated
     * events, with a repeat count above 0, are not consumed here.
     */
    private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // 拦截返回键
            return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
        }
    };

    /**
     * Downloads only when external storage is mounted. It reads 1024-byte chunks and reports
     * progress as offset/length*100; with a length of 2048, the first full chunk reports 50. A
     * read of zero or less sends message 2, which triggers installApk, and then ends the loop. A
     * cancel ends the loop without message 2, so nothing is installed. The dialog is dismissed
     * after success, cancel or an IO failure.
     */
    private class DownloadThread extends Thread {
        @Override
        public void run() {
            HttpURLConnection conn;
            try {
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    URL url = new URL("" + globalConfig.getApp().getAndroid_url());
                    conn = (HttpURLConnection) url.openConnection();
                    conn.connect();
                    int length = conn.getContentLength();
                    InputStream ins = conn.getInputStream();
                    prepareApkFile();
                    if (apkFile == null) {
                        return;
                    }
                    FileOutputStream fos = new FileOutputStream(apkFile);
                    byte[] buf = new byte[1024];
                    int offset = 0;
                    do {
                        int numRead = ins.read(buf);
                        offset = offset + numRead;
                        downloadProgress = (int) (((float) offset / length) * 100);
                        handler.sendEmptyMessage(1);
                        if (numRead <= 0) {
                            handler.sendEmptyMessage(2);
                            // 下载完了
                            break;
                        }
                        fos.write(buf, 0, numRead);
                    } while (!downloadCancelled);
                    fos.close();
                    ins.close();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            downloadDialog.dismiss();
        }
    }

    /**
     * Set by the cancel button and read by the download loop after each written chunk.
     */
    private boolean downloadCancelled = false;

    /**
     * Creates a uniquely named .apk temp file in the public pictures directory and creates the
     * directory if needed. On an IOException it logs and returns before building apkUri.
     */
    private void prepareApkFile() {
        SimpleDateFormat format = new SimpleDateFormat("");
        String filename = "" + format.format(new Date());
        File dir = null;
        try {
            String secondPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
            dir = new File(secondPath);
            dir.mkdirs();
            apkFile = File.createTempFile(filename, ".apk", dir);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        apkUri = FileProvider.getUriForFile(mContext, ""
                + "cn.calroto.fszx.contentProvider", apkFile);
    }

    /**
     * The first back press shows the quit tip and records the time. A second press within 2000 ms
     * finishes the activity. For example, presses at 0 and 1500 ms exit, while presses at 0 and
     * 2500 ms show the tip again. Back presses return true, so the default back handling never
     * runs here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                ToastUtil.show(getString(R.string.quit_tip));
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs only for a logged-in user, with error toasts off. The loaded subscriptions pass through
     * SubjectHintHelper.hasShowDoc, and the result goes straight to the SubscriptionRedDotEvent
     * handler.
     */
    public void loadCategories() {
        if (!UserManager.isLoggedIn(mContext)) {
            return;
        }

        //加载登录用户的分类订阅
        ApiServiceFactory.defaultService().listMySubs(9)
                .compose(ApiServiceFactory.bindLifecycle(mLifecycleProvider))
                .subscribe(new ApiSubscriber<ObjBean<BaseListBeanImp<CategoryEntity>>>() {
                    @Override
                    public void configureBuilder(ErrorDispatcher.DispatcherBuilder builder) {
                        super.configureBuilder(builder);
                        builder.setToastEnabled(false);
                    }

                    @Override
                    public void onNext(ObjBean<BaseListBeanImp<CategoryEntity>> listObjBean) {
                        List<CategoryEntity> categoryList = listObjBean.getData().getList();
                        onEvent(new SubscriptionRedDotEvent(SubjectHintHelper.hasShowDoc(categoryList)));
                    }

                    @Override
                    public void onErrorStart() {
                        super.onErrorStart();
                    }
                });

    }

    private void initPlaceholder() {

    }

    /**
     * Overrides the base payment-result hook with an empty body, so payment results that reach
     * this screen trigger nothing here.
     */
    @Override
    public void wxPayResult(PayEvent event) {
    }
}
