/*
 * Runs the launch screen. On first use it shows a service and privacy agreement whose text comes
 * from the global config, and nothing else starts until the user accepts it. After that, when the
 * network check passes, a first-time user is sent to the welcome guide; anyone else gets index
 * data followed by the boot image scheduled for the current week. Tapping that image, pressing
 * skip or letting the timeout run out all end in finishSplash. Its finished flag makes sure the
 * app is entered only once, and a deep link is handled after that.
 */
package cn.calroto.fszx.home.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.CommonConstants;
import cn.calroto.fszx.common.MyApplication;
import cn.calroto.fszx.common.base.BaseActivity;
import cn.calroto.fszx.common.manager.ConfigManager;
import cn.calroto.fszx.common.manager.IndexManager;
import cn.calroto.fszx.common.manager.LaunchNavigator;
import cn.calroto.fszx.common.manager.UserManager;
import cn.calroto.fszx.common.network.CommonRequestParams;
import cn.calroto.fszx.common.network.connectivity.ConnectivityGuard;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.common.network.api.callback.ConfigSubscriber;
import cn.calroto.fszx.common.network.base.error.ApiException;
import cn.calroto.fszx.common.route.RouteBean;
import cn.calroto.fszx.common.route.RouteInf;
import cn.calroto.fszx.model.GlobalConfigBean;
import cn.calroto.fszx.model.IndexDataBean;
import cn.calroto.fszx.util.DensityUtil2;
import cn.calroto.fszx.util.LogUtil;
import cn.calroto.fszx.util.RxSchedulers;
import cn.calroto.fszx.util.SpHelper;
import cn.calroto.fszx.util.ToastUtil;
import cn.calroto.fszx.util.Analytics;
import cn.calroto.fszx.util.WeekListUtil;
import cn.jiguang.jmlinksdk.api.JMLinkAPI;
import cn.jiguang.jmlinksdk.api.ReplayCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.Serializable;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func2;

public class SplashActivity extends BaseActivity {

    @BindView(R.id.iv_default)
    ImageView ivDefault;
    @BindView(R.id.iv_loading)
    ImageView ivLoading;
    @BindView(R.id.fl_skip)
    FrameLayout fl_skip;
    @BindView(R.id.cl_bottom)
    ConstraintLayout cl_bottom;

    /**
     * Route of the tapped boot image. It stays null until the image is clicked, and the boot
     * timeout checks it before skipping.
     */
    RouteInf route;
    /**
     * Counts consecutive index-data failures. It is reset to 0 once it passes maxRetries, so with
     * maxRetries at 3 a run makes four attempts before the toast.
     */
    int retryCount;
    /**
     * Counts onResume calls. The first call belongs to the launch started from onCreate, so only
     * later ones restart loading.
     */
    int resumeCount;
    /**
     * Set when a load run starts so that repeated resumes can't start a second run. It is cleared
     * only after retries run out, which lets a later resume try again.
     */
    boolean hasRequested = false;
    final int maxRetries = 3;
    /**
     * Set by the first finishSplash call, so the skip button, the image tap and the timeout
     * together enter the app at most once.
     */
    boolean finished = false;
    /**
     * Milliseconds after the boot config arrives before the splash is skipped, if the image has
     * not been tapped by then.
     */
    final long bootTimeout = 3000;
    final long splashDelay = 1000;//展示启动页的最短时间（毫秒）
    int crossFadeDuration = 1000;//淡入淡出
    /**
     * Posts the boot timeout on the main thread; onDestroy removes it.
     */
    final Handler bootHandler = new Handler(Looper.getMainLooper());
    /**
     * Emits true after sleeping splashDelay on whatever thread subscribes. Zipped with the index
     * request, it makes the result wait for both, so a 300 ms response still waits the full 1000
     * ms.
     */
    Observable<Boolean> delayObservable = Observable.create(new Observable.OnSubscribe<Boolean>() {
        @Override
        public void call(Subscriber<? super Boolean> subscriber) {
            try {
                Thread.sleep(splashDelay);
            } catch (InterruptedException e) {
                e.printStackTrace();
                subscriber.onNext(true);
                subscriber.onCompleted();
            }
            subscriber.onNext(true);
            subscriber.onCompleted();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No layout is set until the agreement is accepted, so the dialog appears over an empty
        // window.
        checkPolicy();
    }

    private void checkPolicy() {
        // Acceptance is kept in shared preferences, so the dialog appears only until the user
        // agrees once.
        if (!SpHelper.getBoolean(mContext, "KEY_POLICY_PASSED", false)) {
            showPolicyDialog();
        } else {
            initViews();
            startSplashLoad();
        }
    }

    private void showPolicyDialog() {
        // The agreement text is fetched from the global config, and the dialog is built only when
        // that request delivers a result.
        ConfigManager.getGlobalConfig().subscribe(new ConfigSubscriber<GlobalConfigBean>() {
            @Override
            public void onNext(GlobalConfigBean globalConfigBean) {
                showTermsDialog(globalConfigBean);
            }

            private void showTermsDialog(GlobalConfigBean globalConfigBean) {
                String message = globalConfigBean.getOption().getService_term();
                // Semicolons in the configured text become line breaks, so each clause gets its
                // own line.
                message = message.replace(";", "\n");
                NestedScrollView scrollView = new NestedScrollView(mContext);
                scrollView.setPadding(DensityUtil2.dpToPx(20.0F), DensityUtil2.dpToPx(15.0F), DensityUtil2.dpToPx(20.0F), DensityUtil2.dpToPx(0.0F));
                TextView textView = new TextView(mContext);
                textView.setText(message);
                scrollView.addView(textView);
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);
                dialogBuilder.setIcon(R.drawable.index_logo);
                dialogBuilder.setTitle("服务和隐私协议");
                dialogBuilder.setView(scrollView);
                dialogBuilder.setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Storing true before calling checkPolicy again makes it take the else
                        // branch and start the splash.
                        SpHelper.putBoolean(mContext, "KEY_POLICY_PASSED", true);
                        checkPolicy();
                    }
                });
                dialogBuilder.setNegativeButton("暂不使用", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        SpHelper.putBoolean(mContext, "KEY_POLICY_PASSED", false);
                        // Declining ends the process. The stored false keeps the dialog for the
                        // next launch.
                        System.exit(0);
                    }
                });
                // The dialog is not cancelable, so back or outside taps can't dismiss it without a
                // choice.
                dialogBuilder.setCancelable(false);
                dialogBuilder.show();
            }
        });
    }

    private void initViews() {
        setContentView(R.layout.activity_splash);
        // Binding must follow setContentView because the bound views are looked up in that layout.
        ButterKnife.bind(this);
        initNetwork();
        checkServiceBinding();
        // Replaces the 1000 ms default with the resource value before any fade runs, since
        // startSplashLoad is only called after initViews.
        loadFadeDuration();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeCount++;
        // ivLoading is null until initViews runs, so resumes while the agreement dialog is up do
        // nothing. After that, hasRequested blocks a new load unless an earlier run gave up.
        if (resumeCount != 1 && ivLoading != null) {
            //从后台回来再次进行加载
            startSplashLoad();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops a pending boot timeout so it cannot call skipSplash after the activity is gone.
        bootHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void startSplashLoad() {
        // Nothing happens when the network check fails or a run is already in progress; a later
        // onResume is what tries again.
        if (ConnectivityGuard.checkNetwork(this) && !hasRequested) {
            hasRequested = true;
            // The question price is requested alongside either branch below.
            loadQuestionPrice();
            if (!navigateToGuide()) {
                loadIndexData();
            }
        }
    }

    private boolean navigateToGuide() {
        // The guide is due until WelcomeGuideActivity2's first-run flag is stored. A true result
        // makes the caller skip index data and the boot image.
        boolean shouldNav = !SpHelper.getBoolean(this, WelcomeGuideActivity2.firstRunKey, false);
        if (shouldNav) {
            if (ivLoading != null) {
                // Posted on ivLoading so the guide opens after splashDelay. This activity then
                // finishes, so back does not return to it.
                ivLoading.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mContext == null) return;
                        Intent intent = new Intent();
                        intent.setClass(mContext, WelcomeGuideActivity2.class);
                        startActivity(intent);
                        finish();
                    }
                }, splashDelay);
            }
        }
        return shouldNav;
    }

    private void loadIndexData() {
        Observable<IndexDataBean> request = IndexManager.fetchIndexData(false);
        // zip waits for both sources. The Func2 result, which says whether the index data is null,
        // is ignored by the subscriber, which loads the boot image either way.
        Observable<Boolean> mergedObservable = Observable.zip(request, delayObservable, new Func2<IndexDataBean, Boolean, Boolean>() {
            @Override
            public Boolean call(IndexDataBean indexDataBean, Boolean used) {
                return indexDataBean == null;
            }
        });

        RxSchedulers.ioToMainThread(mergedObservable).compose(this.<Boolean>bindToLifecycle())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isNull) {
                        loadBootImage();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // API error code 1005 logs the user out before the retry count is updated.
                        if (throwable instanceof ApiException && ((ApiException) throwable).getErrorCode() == 1005) {
                            UserManager.logout();
                        }
                        throwable.printStackTrace();
                        retryCount++;
                        // Failures raise retryCount to 1, 2 and 3, with a retry after each. The
                        // fourth failure makes it 4, shows the toast and resets both counters.
                        if (retryCount > maxRetries) {
                            //重试多次出错了，提示网络出错
                            ToastUtil.show("请检查网络");
                            retryCount = 0;
                            hasRequested = false;
                        } else {
                            // Each retry builds a fresh zip, so it again waits at least
                            // splashDelay.
                            loadIndexData();
                        }
                    }
                });
    }

    private void loadBootImage() {
        ConfigManager.getGlobalConfig().subscribe(new ApiSubscriber<GlobalConfigBean>() {
            @Override
            public void onNext(GlobalConfigBean globalConfigBean) {
                handleBootConfig(globalConfigBean);
            }

            private void handleBootConfig(GlobalConfigBean config) {
                // With no boot entries, or none for the current week, the app is entered directly
                // without a transition.
                if (config.getBoot() == null) {
                    skipSplash();
                    return;
                }
                // WeekListUtil picks the entry for the current week; a null result falls through
                // to the else branch.
                final GlobalConfigBean.Boot boot = WeekListUtil.getCurrentWeek(config.getBoot());
                if (boot != null) {
                    // A single animation object fades in both the skip button and, later, the
                    // image.
                    final AlphaAnimation in = new AlphaAnimation(0f, 1f);
                    in.setDuration(crossFadeDuration);
                    fl_skip.setVisibility(View.VISIBLE);
                    fl_skip.startAnimation(in);
                    fl_skip.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            skipSplash();
                        }
                    });
                    // The bitmap loads asynchronously. The timeout below starts now rather than
                    // when the image is ready, so a slow load shortens its visible time or hides
                    // it entirely.
                    Glide.with(mContext)
                            .load(boot.getImage_url())
                            .asBitmap()
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    Analytics.trackEvent("进入启动页");
                                    // Scales the image to screen width and keeps its aspect ratio.
                                    // For example, a 1080×1920 bitmap on a 720 px wide screen gets
                                    // height 1920 × (720 / 1080) = 1280.
                                    ViewGroup.LayoutParams params = ivLoading.getLayoutParams();
                                    params.width = DensityUtil2.screenWidth();
                                    params.height = (int) (resource.getHeight() * (params.width / (float) resource.getWidth()));
                                    ivLoading.setImageBitmap(resource);
                                    ivLoading.setMinimumHeight(params.height);
                                    ivLoading.setMinimumWidth(params.width);
                                    // Posted so cl_bottom has been measured first; a bottom bar
                                    // shorter than 20 dp is hidden.
                                    cl_bottom.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if ((float) cl_bottom.getMeasuredHeight() < DensityUtil2.dpToPx(20.0F)) {
                                                cl_bottom.setVisibility(View.GONE);
                                            }
                                        }
                                    });
                                    ivLoading.startAnimation(in);
                                    ivLoading.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Setting route first lets routeToMain open the boot
                                            // entry and turns the pending timeout into a no-op.
                                            route = boot;
                                            Analytics.trackRoute("启动页", route);
                                            finishSplash(true);
                                        }
                                    });
                                }
                            });
                    // After bootTimeout the splash is skipped unless the image was tapped;
                    // finishSplash also ignores the call if skip already ran.
                    bootHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (route == null) {
                                skipSplash();
                            }
                        }
                    }, bootTimeout);
                } else {
                    skipSplash();
                }
            }
        });
    }

    private void loadQuestionPrice() {
        ConfigManager.getGlobalConfig().subscribe(new ConfigSubscriber<GlobalConfigBean>() {
            @Override
            public void onNext(GlobalConfigBean globalConfigBean) {
                storeQuestionPrice(globalConfigBean);
            }

            private void storeQuestionPrice(GlobalConfigBean config) {
                // The price is kept in a static field of CommonConstants; nothing in this activity
                // reads it.
                CommonConstants.questionLookPrice = config.getOption().getQuestion_look_price();
            }
        });
    }

    private void loadFadeDuration() {
        crossFadeDuration = getResources().getInteger(R.integer.cross_fade_duration);
    }

    private void initNetwork() {
        // Runs before startSplashLoad, so resolution is set up before any request made there.
        CommonRequestParams.initResolution(this);
    }

    private void checkServiceBinding() {
        // Checks the service binding one second after the views are set up, and rebinds through
        // the application when MyApplication.isPlayServiceUnbound() is true.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean flagUnbind = false;
                if (MyApplication.isPlayServiceUnbound()) {
                    MyApplication.getInstance().bindPlayService();
                    flagUnbind = true;
                }
                String des = flagUnbind ? "检查service还未绑定，需要重绑" : "检查service已经绑定，不需要重新绑定";
                LogUtil.logInfo(TAG, des);
            }
        }, 1000);
    }

    private void finishSplash(boolean transition) {
        // Only the first of skip, tap or timeout navigates and handles the link.
        if (finished) return;
        finished = true;
        routeToMain(transition);
        handleJumpLink();
    }

    private void skipSplash() {
        finishSplash(false);
    }

    private void routeToMain(boolean transition) {
        // A tapped boot route takes precedence over the launching intent's "route" extra. With
        // neither, the app is entered without a preset route.
        RouteInf route = this.route != null ? this.route : getIntentRoute();
        if (route != null) LaunchNavigator.setRoute(route);
        LaunchNavigator.enterApp(this, transition);
    }

    private RouteInf getIntentRoute() {
        RouteInf route = null;
        Serializable serializable = getIntent().getSerializableExtra("route");
        if (serializable != null) {
            try {
                // A Serializable of another type makes the cast throw; the exception is caught and
                // null is returned.
                route = (RouteBean) serializable;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return route;
    }

    private void handleJumpLink() {
        // With no URI in the launching intent, the link SDK is asked to replay a link and the
        // outcome is ignored. Otherwise the URI is routed directly.
        if (getIntent().getData() == null) {
            JMLinkAPI.getInstance().replay(new ReplayCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onFailed() {
                }
            });
        } else {
            JMLinkAPI.getInstance().router(getIntent().getData());
        }
    }

}
