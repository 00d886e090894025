/*
 * Drives the home tab. It builds the feed from index data, shows floating activity entries and a
 * marquee, shows the sign-in dot, and handles search and scan entry points. initViews() configures
 * the app bar and pull-to-refresh, then starts loading. loadIndexData() turns each layout entry
 * into a view through HomeStyleFactory, appends it to ll_main, and then hands the same data to
 * showIndexData() for the floats and the marquee. refreshContent() is the shared reload path, used
 * by pull-to-refresh, by EventBus events and by regaining connectivity. EventBus registration
 * starts in lazyLoad() and ends in onDestroy(). Coupon polling runs between onResume() and
 * onPause().
 */
package cn.calroto.fszx.home.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.calroto.fszx.R;
import cn.calroto.fszx.event.account.LoginStateChangedEvent;
import cn.calroto.fszx.event.state.HomePageUpdateEvent;
import cn.calroto.fszx.event.state.WebDialogDismissedEvent;
import cn.calroto.fszx.common.base.LazyFragment;
import cn.calroto.fszx.common.manager.ConfigManager;
import cn.calroto.fszx.common.manager.IndexManager;
import cn.calroto.fszx.common.manager.StudyTimeManager;
import cn.calroto.fszx.common.manager.UserManager;
import cn.calroto.fszx.common.network.connectivity.ConnectivityGuard;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.common.network.base.error.ApiException;
import cn.calroto.fszx.home.activity.MainActivity;
import cn.calroto.fszx.home.activity.WebViewActivity;
import cn.calroto.fszx.home.adapter.FloatAdapter;
import cn.calroto.fszx.home.factory.BaseHomeStyle;
import cn.calroto.fszx.home.factory.HomeStyleFactory;
import cn.calroto.fszx.home.factory.style.Topad;
import cn.calroto.fszx.mine.activity.LoginVerifyCodeActivity;
import cn.calroto.fszx.model.IndexDataBean;
import cn.calroto.fszx.search.model.HotWordList;
import cn.calroto.fszx.search.util.SearchNavigator;
import cn.calroto.fszx.ui.dialog.WebViewDialogFragment;
import cn.calroto.fszx.util.AppUtils;
import cn.calroto.fszx.util.Analytics;
import cn.calroto.fszx.util.CountdownTimer;
import cn.calroto.fszx.util.LogUtil;
import cn.calroto.fszx.util.NetworkUtils;
import cn.calroto.fszx.util.RxSchedulers;
import cn.calroto.fszx.util.StatusBarUtil;
import cn.calroto.fszx.util.ToastUtil;
import cn.calroto.fszx.welfare.activity.WelfareCenterActivity;
import cn.calroto.fszx.welfare.bean.WelfareBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

public class HomePageFragment extends LazyFragment {
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.title)
    Toolbar toolbar;
    @BindView(R.id.rl_title)
    RelativeLayout rl_title;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsing_toolbar;
    @BindView(R.id.rl_net_error)
    RelativeLayout rl_net_error;
    @BindView(R.id.scrollView)
    NestedScrollView mScrollView;
    @BindView(R.id.search_title)
    View search_title;
    @BindView(R.id.tv_title)
    View titleView;
    @BindView(R.id.search_view)
    View searchView;
    @BindView(R.id.ll_status)
    LinearLayout ll_status;
    @BindView(R.id.status_bar_2)
    View status_bar_2;
    @BindView(R.id.status_bar_1)
    View status_bar_1;
    @BindView(R.id.iv_unread_msg)
    View iv_unread_msg;
    @BindView(R.id.search_content_tv)
    TextView search_content_tv;
    @BindView(R.id.iv_act_1)
    SimpleDraweeView iv_act_1;
    @BindView(R.id.rv_act)
    RecyclerView rv_act;
    @BindView(R.id.ll_marquee)
    LinearLayout ll_marquee;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.tv_marquee)
    TextView tv_marquee;
    @BindView(R.id.ll_act)
    LinearLayout ll_act;
    @BindView(R.id.ll_main)
    LinearLayout ll_main;
    IndexDataBean indexData;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    final int mode = 2;

    String mlinksTestUrl = "https://test-api.example/front/demo/mlinks_test";
    // Forwards toolbar touches to the search title while the title bar is hidden
    private View.OnTouchListener searchTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Returning false when the view is gone lets the toolbar handle the touch itself.
            if (search_title != null) {
                return search_title.dispatchTouchEvent(motionEvent);
            }
            return false;
        }
    };
    /**
     * Runs 300 ms after the app bar has moved by about 1dp. It makes the title and search views
     * visible and stops forwarding toolbar touches to search_title.
     */
    private Runnable hideTitleTask = new Runnable() {
        @Override
        public void run() {
            // The visibility check makes repeated runs harmless, because only the first one
            // changes state.
            if (titleView.getVisibility() != View.VISIBLE) {
                toolbar.setOnTouchListener(null);
                titleView.setVisibility(View.VISIBLE);
                searchView.setVisibility(View.VISIBLE);
            }
        }
    };

    public HomePageFragment() {
    }

    public int getScrollOffset() {
        // Integer.MIN_VALUE stands for "no scroll view". It lets callers tell a missing view apart
        // from a real offset of 0 at the top.
        return mScrollView == null ? Integer.MIN_VALUE : mScrollView.getScrollY();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        initAppBar();
        // Without a global config there is no hot word to show, so the full reload runs instead.
        // That reload requests the index with fromRefresh true, and the call below requests it
        // again with false.
        if (ConfigManager.globalConfig != null) {
            updateHotWord();
            loadSignStatus();
        } else {
            reloadData();
        }
        initRefresh();
        loadIndexData(false);
        // Posting delays the status-bar sizing until the view hierarchy is attached and laid out.
        searchView.post(new Runnable() {
            @Override
            public void run() {
                StatusBarUtil.setStatusBarView(context, status_bar_1);
                StatusBarUtil.setStatusBarView(context, status_bar_2);
            }
        });
    }

    private void loadIndexData(final boolean fromRefresh) {
        // The subscription is tied to the fragment's lifecycle, so results that arrive after
        // teardown do not touch the views.
        IndexManager.fetchIndexData(fromRefresh)
                .compose(ApiServiceFactory.bindLifecycle(this))
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        IndexDataBean indexDataBean = (IndexDataBean) o;
                        showIndexData(indexDataBean);
                    }

                    @Override
                    public void onErrorStart() {
                        super.onErrorStart();
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }

                    }

                    // Clears the old feed and stores the data. It passes the data to
                    // HomeStyleFactory before creating views, so the styles can read it while they
                    // build. Null entries, and entries whose style returns no view, are skipped.
                    // For example, with 4 entries where one is null and one yields null, 2 views
                    // are added.
                    public void showIndexData(IndexDataBean indexData) {
                        if (null != ll_main) {
                            ll_main.removeAllViews();
                        }
                        HomePageFragment.this.indexData = indexData;
                        List<IndexDataBean.IndexLayoutBean> index_layout = indexData.getIndex_layout();
                        HomeStyleFactory.setIndexData(HomePageFragment.this.indexData);
                        for (int i = 0; i < index_layout.size(); i++) {
                            IndexDataBean.IndexLayoutBean layoutBean = index_layout.get(i);
                            if (layoutBean != null) {
                                View view = HomeStyleFactory.createView(context, layoutBean.getIndex(), layoutBean);
                                if (view != null) {
                                    ll_main.addView(view);
                                }
                            }
                        }

                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }

                        // Hands off to the outer method for the float list and the marquee, which
                        // come from the same response.
                        HomePageFragment.this.showIndexData(indexData);
                    }


                });
    }

    /**
     * Once the close button clears this flag, it stays false for the fragment's lifetime. Later
     * refreshes then keep the marquee hidden even when the server sends messages.
     */
    private boolean marqueeVisible = true;

    /**
     * Keeps only the floats whose isAvailable() accepts the response's getNow() value, so
     * availability is judged by the server time carried in the data.
     */
    private void showIndexData(IndexDataBean indexData) {
        if (indexData == null) return;
        List<IndexDataBean.FloatBean> floats = indexData.getFloats();
        if (floats == null || floats.isEmpty()) {
            rv_act.setVisibility(View.GONE);
        }
        List<IndexDataBean.FloatBean> availables = new ArrayList();
        if (floats != null) {
            for (IndexDataBean.FloatBean bean : floats) {
                if (bean.isAvailable(indexData.getNow())) {
                    availables.add(bean);
                }
            }
        }
        if (availables.isEmpty()) {
            rv_act.setVisibility(View.GONE);
        } else {
            rv_act.setVisibility(View.VISIBLE);
            // Every call builds a new adapter, which replaces the list from any earlier refresh.
            FloatAdapter adapter = new FloatAdapter(availables);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    // Reads the item from the adapter's own data, so the position indexes the
                    // filtered list and not the raw floats.
                    List<IndexDataBean.FloatBean> data = baseQuickAdapter.getData();
                    IndexDataBean.FloatBean bean = data.get(i);
                    WebViewActivity.start(context, bean.getUrl());
                }
            });
            rv_act.setLayoutManager(new LinearLayoutManager(context));
            rv_act.setAdapter(adapter);
        }
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                marqueeVisible = false;
                ll_marquee.setVisibility(View.GONE);
            }
        });
        List<String> marquees = indexData.getCsh_marquee();
        if (marqueeVisible && null != marquees && !marquees.isEmpty()) {
            ll_marquee.setVisibility(View.VISIBLE);
            // Each message is followed by two spaces. For example, ["A", "B"] becomes "A  B  ",
            // which keeps neighbouring messages apart while scrolling.
            StringBuffer sb = new StringBuffer();
            for (String str : marquees) {
                sb.append(str + "  ");
            }
            ll_marquee.setVisibility(View.VISIBLE);
            tv_marquee.setText(sb.toString());
            // A TextView set to marquee ellipsizing scrolls only while it is selected.
            tv_marquee.setSelected(true);
        } else {
            ll_marquee.setVisibility(View.GONE);
        }
    }

    private void initRefresh() {
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorAccent));
        // The refresh runs 500 ms after the gesture, through a Handler created in the listener.
        // The listener is invoked on the main thread, so the Handler posts there.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshContent(true);
                    }
                }, 500);
            }
        });
    }

    /**
     * When check is true and the network is down, it stops the spinner and returns without
     * loading. Otherwise it asks the hosting MainActivity, if that is the host, to check for
     * updates. It then reloads the index with fromRefresh true and reloads the sign status.
     */
    private void refreshContent(boolean check) {
        if (check) {
            if (!ConnectivityGuard.checkNetwork(context)) {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                return;
            }
        }
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).manualCheckUpdate();
        }
        loadIndexData(true);

        loadSignStatus();
    }

    private void reloadData() {
        refreshContent(false);
    }

    /**
     * Shows the unread dot when the welfare info says the user has not signed in today, and hides
     * it once they have. A null response leaves the dot as it is.
     */
    private void loadSignStatus() {
        ApiServiceFactory.defaultService()
                .getWelfareInfo()
                .compose(ApiServiceFactory.bindLifecycle(lifecycleProvider))
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        ObjBean<WelfareBean> objBean = (ObjBean<WelfareBean>) o;
                        showSignStatus(objBean);
                    }

                    public void showSignStatus(ObjBean<WelfareBean> info) {
                        if (info == null) return;
                        if (!info.getData().is_sign) {
                            iv_unread_msg.setVisibility(View.VISIBLE);
                        } else {
                            iv_unread_msg.setVisibility(View.GONE);
                        }
                    }

                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        Throwable throwable = (Throwable) o;
                        handleSignError(throwable);
                    }

                    public void handleSignError(Throwable throwable) {
                        // Among errors, only an ApiException with code 1005 changes the dot, by
                        // showing it. Any other failure leaves the current state alone.
                        if (throwable instanceof ApiException && ((ApiException) throwable).getErrorCode() == 1005) {
                            iv_unread_msg.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    private void updateHotWord() {
        // The hint comes from globalConfig, so nothing happens until the config has loaded.
        if (ConfigManager.globalConfig == null) return;
        applyHotWordHint();
    }

    @OnClick(R.id.search_title)
    void onSearchEtClick() {
        trackEvent("首页-搜索框");
        SearchNavigator.openSearch(getActivity());
    }

    private void applyHotWordHint() {
        HotWordList hotWordList = ConfigManager.globalConfig.getSearch_hot_words();
        if (hotWordList == null) return;
        // Sets only the hint, not the text. The user still taps through to the separate search
        // screen.
        search_content_tv.setHint(hotWordList.default_word);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_page;
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // The isRegistered check matters because EventBus throws if the same subscriber registers
        // twice, and lazyLoad() may run more than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View getContentView() {
        return mScrollView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomePageUpdateEvent code) {
        // Code 0 triggers a full reload without the network check, code 1 hides the unread dot,
        // and any other code is ignored.
        switch (code.code) {
            case 0:
                reloadData();
                break;
            case 1:
                iv_unread_msg.setVisibility(View.GONE);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginStateChangedEvent empty) {
        reloadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WebDialogDismissedEvent code) {
        // Re-checks the coupon countdown after the web dialog closes. A tick of 0 hides the
        // activity icon, and any other value shows it.
        CountdownTimer.CouponActivityChecker.checkCoupon("home", lifecycleProvider, new CountdownTimer.TickCallback() {
            @Override
            public void onTick(long time) {
                iv_act_1.setVisibility(time == 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy() stops events from reaching a fragment whose views
        // are being torn down.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    private void initAppBar() {
        toolbar.setOnTouchListener(searchTouchListener);
        // The threshold is one dp in pixels. At density 3, an offset of -3 or lower schedules
        // hideTitleTask, an offset of exactly 0 hides the title, and offsets of -1 and -2 change
        // nothing.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                if (offset <= -(int) getResources().getDisplayMetrics().density) {//界面滑动到大约1dp
                    // Cancelling before re-posting keeps only the latest schedule, so the task
                    // runs 300 ms after scrolling settles and not once per offset change.
                    toolbar.removeCallbacks(hideTitleTask);
                    toolbar.postDelayed(hideTitleTask, 300);

                } else if (offset == 0) {
                    // Back at the top, a pending reveal is cancelled, the title and search views
                    // are hidden, and toolbar touches are forwarded to search_title again.
                    toolbar.removeCallbacks(hideTitleTask);
                    if (titleView.getVisibility() != View.GONE) {
                        toolbar.setOnTouchListener(searchTouchListener);
                        titleView.setVisibility(View.GONE);
                        searchView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clears any spinner left over from a refresh that was still running when the fragment was
        // paused.
        if (refreshLayout != null)
            refreshLayout.setRefreshing(false);
        if (!NetworkUtils.isConnected(context)) {
            rl_net_error.setVisibility(View.VISIBLE);
        } else {
            // Reloads only when moving from offline to online. A resume that was already online
            // does not fetch again.
            if (rl_net_error.getVisibility() == View.VISIBLE) {
                rl_net_error.setVisibility(View.GONE);
                reloadData();
            }
        }
        trackEvent("进入首页");
        // Polling starts each time the tab becomes visible and stops in onPause().
        CountdownTimer.CouponActivityChecker.startPolling("home", lifecycleProvider, new CountdownTimer.TickCallback() {
            @Override
            public void onTick(long time) {
                iv_act_1.setVisibility(time == 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the polling that onResume() started, so the countdown does not update while the
        // tab is off screen.
        CountdownTimer.CouponActivityChecker.stopPolling();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility alone is not enough; onResume() is run only when isResumed() also holds.
        if (isVisibleToUser && isResumed()) {
            // This re-runs all of onResume(), including the connectivity check, the analytics
            // event and a fresh start of coupon polling.
            onResume();
        }
    }

    @Override
    protected void onVisible() {

        super.onVisible();
        Topad topad = getTopad();
        if (topad != null) topad.resume();
    }

    private Topad getTopad() {
        BaseHomeStyle baseHomeStyle = HomeStyleFactory.getStyle("topad");
        // Returns null when no "topad" style is registered or when the registered style is not a
        // Topad.
        if (baseHomeStyle == null || !(baseHomeStyle instanceof Topad)) return null;
        return (Topad) baseHomeStyle;
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        Topad topad = getTopad();
        if (topad != null) topad.pause();
    }

    @OnClick(R.id.iv_act_1)
    public void onAct1() {
        WebViewDialogFragment.show(getFragmentManager());
    }

    @OnClick(R.id.search)
    public void goToSeacher(View view) {
        trackEvent("首页-搜索框");
        SearchNavigator.openSearch(getActivity());
    }

    @OnClick(R.id.iv_present)
    public void onPresentClick() {
        trackEvent("首页-签到");
        // The click throttle comes before the login check, so a rapid second tap is dropped even
        // when the user is not logged in.
        if (!AppUtils.isTimeToClick()) return;
        if (UserManager.requireLogin(getActivity())) {
            RxSchedulers.ioToMainThread(StudyTimeManager.uploadStudyTime())
                    .subscribe(new ApiSubscriber() {
                        @Override
                        public void onNext(Object o) {
                            showUploadResult((Boolean) o);
                        }

                        public void showUploadResult(Boolean success) {
                            LogUtil.logDebug("上传学习时间成功与否：" + success);
                        }

                        @Override
                        public void onFinished() {
                            // The welfare center opens from onFinished() rather than onNext(), so
                            // opening it does not depend on the upload's Boolean result.
                            super.onFinished();
                            WelfareCenterActivity.startWelfareCenter(HomePageFragment.this.getActivity());
                        }
                    });
        }
    }

    @OnClick(R.id.scan)
    public void goToScan(View view) {
        trackEvent("首页-扫一扫");
        // A logged-out user gets a toast and the login screen instead. The camera scan runs only
        // when the fragment's context is a MainActivity.
        if (!UserManager.isLoggedIn(context)) {
            ToastUtil.show("请先登录噢！");
            LoginVerifyCodeActivity.start(getActivity());
            return;
        }
        if (context instanceof MainActivity) {
            ((MainActivity) context).requestCameraAndScan();
        }
    }

    /**
     * Single point for analytics, used by the search, sign-in, scan and resume paths.
     */
    private void trackEvent(String tag) {
        Analytics.trackEvent(tag);
    }
}
