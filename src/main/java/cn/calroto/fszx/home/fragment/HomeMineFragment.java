/*
 * Drives the user's profile tab: a RecyclerView of fixed menu rows filled by MineAdapter, with
 * header data from the global config and the profile home-page API, plus a floating share-coupon
 * icon. initViews must run first because requestData, the refresh listener and the API callbacks
 * all dereference adapter. Data is fetched on visibility, on resume while the tab is visible, on
 * pull-to-refresh and after logout. EventBus is registered in lazyLoad and unregistered in
 * onDestroy, and through it the fragment receives a profile prompt, a red-dot toggle and logout
 * requests. A one-time guide overlay is drawn over the window after a successful page load.
 */
package cn.calroto.fszx.home.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.calroto.fszx.R;
import cn.calroto.fszx.event.state.ProfilePromptEvent;
import cn.calroto.fszx.event.state.LogoutRequestEvent;
import cn.calroto.fszx.event.toggle.SubscriptionRedDotEvent;
import cn.calroto.fszx.common.base.LazyFragment;
import cn.calroto.fszx.common.base.SimpleBackActivity;
import cn.calroto.fszx.common.manager.ConfigManager;
import cn.calroto.fszx.common.manager.LoginManager;
import cn.calroto.fszx.common.manager.StudyTimeManager;
import cn.calroto.fszx.common.manager.UserManager;
import cn.calroto.fszx.common.media.background.PlayerShutdown;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.common.network.api.callback.ConfigSubscriber;
import cn.calroto.fszx.common.network.api.callback.ErrorDispatcher;
import cn.calroto.fszx.course.view.TrackMatteView;
import cn.calroto.fszx.home.activity.MainActivity;
import cn.calroto.fszx.mine.adapter.MineAdapter;
import cn.calroto.fszx.mine.api.MineHomePageBean;
import cn.calroto.fszx.mine.api.MineItemBean;
import cn.calroto.fszx.model.CouponEntity;
import cn.calroto.fszx.model.GlobalConfigBean;
import cn.calroto.fszx.model.SimpleBackPage;
import cn.calroto.fszx.ui.dialog.ShareRedEnvelopeDialogFragment;
import cn.calroto.fszx.util.Analytics;
import cn.calroto.fszx.util.AppUtils;
import cn.calroto.fszx.util.DensityUtil;
import cn.calroto.fszx.util.DialogUtil;
import cn.calroto.fszx.util.EventBusUtil;
import cn.calroto.fszx.util.LogUtil;
import cn.calroto.fszx.util.RxSchedulers;
import cn.calroto.fszx.util.SpHelper;
import cn.calroto.fszx.util.StatusBarUtil;
import cn.calroto.fszx.util.ToastUtil;
import cn.calroto.fszx.util.ViewAnimUtil;
import cn.calroto.fszx.welfare.activity.WelfareCenterActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的
 */
public class HomeMineFragment extends LazyFragment {

    @BindView(R.id.recyclerView)
    RecyclerView      mRecyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.iv_icon)
    ImageView          mIVIcon;
    @BindView(R.id.tv_message)
    TextView           mTVMessage;
    @BindView(R.id.loadingView)
    View               mLoadingView;
    @BindView(R.id.ll_sign_entrance)
    LinearLayout       ll_sign_entrance;

    @BindView(R.id.status_bar)
    View status_bar;
    @BindView(R.id.tv_mine)
    TextView tv_mine;
    /**
     * Kept as a field so showMineGuide can scroll and look up a laid-out row; null until initViews
     * runs.
     */
    private LinearLayoutManager layoutManager;
    private GlobalConfigBean     globalConfig;         //当前全局配置信息
    private MineAdapter          adapter;
    /**
     * Most recent coupon from loadCoupon, read when the icon animation ends to decide whether to
     * open the share dialog.
     */
    private CouponEntity         coupon;


    /**
     * True only between onVisible and onInvisible; showMineGuide does nothing while false.
     */
    private boolean resumed;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_mine;
    }

    @Override
    public View getContentView() {
        return mRecyclerView;
    }

    @Override
    public void initViews(Bundle bundle) {
        super.initViews(bundle);

        // Calls the private no-argument overload that builds the list and listeners.
        initViews();
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // The spinner is forced off after 500 ms whatever the network does; the null check covers
        // the view having been unbound before the runnable fires.
        mRefreshLayout.setRefreshing(true);
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRefreshLayout != null) {
                    mRefreshLayout.setRefreshing(false);
                }
            }
        }, 500);
        // Registering here rather than in initViews means no bus events are delivered before the
        // first lazy load.
        EventBusUtil.register(this);
        // Posting defers the padding until the status bar view is attached and measured.
        status_bar.post(new Runnable() {
            @Override
            public void run() {
                StatusBarUtil.setStatusBarPadding(context,status_bar);
            }
        });
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Set before requestData so that showMineGuide, reached from the home-page callback, can
        // pass its first guard.
        resumed = true;
        requestData();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes again on this callback, but only when getUserVisibleHint() holds.
        if (getUserVisibleHint()) {
            requestData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProfilePromptEvent mineText){
        if (mineText.getText().equals("popup")){
            mRecyclerView.smoothScrollToPosition(0);
            // Scrolls to the top first so the row showing the prompt is on screen.
            adapter.setShowPortPrompt(true);
        }
    }


    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so no event reaches the fragment while it is being
        // torn down.
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    @Override
    protected void requestData() {
        // A logged-out user gets the header reset and the badge hidden, yet loadData and
        // loadCoupon still run; there is no early return.
        if (!UserManager.isLoggedIn(getActivity())) {
            adapter.setHomePage(null);  //还原
            mTVMessage.setVisibility(View.GONE);
            hideLoadingView();
        }
        loadData();
        loadCoupon();
    }

    private void initViews() {
        mLoadingView.setVisibility(View.GONE);

        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // Rows appear in insertion order; the first constructor argument is not the position (the
        // second row passes 4), so the two must not be confused.
        List<MineItemBean> list = new ArrayList<>();
        list.add(new MineItemBean(0, R.drawable.mine_img_angle, "推广大使", 0.0f,0,true));
        list.add(new MineItemBean(4, R.drawable.mine_img_rank, "排行榜", 0.0f,1,true,true));
        list.add(new MineItemBean(1, R.drawable.mine_img_recharge, "我要充值", 0.0f,0,true));
        list.add(new MineItemBean(18, R.drawable.mine_img_team_3x, "我的团队",0.0f,0,true,true));
        list.add(new MineItemBean(15, R.drawable.mine_img_income_3x, "我的收入",0.0f,0,true));
        list.add(new MineItemBean(2, R.drawable.mine_img_red_packet, "我的红包", 0.0f,0,true));
        list.add(new MineItemBean(13, R.drawable.ic_medal_3x, "我的勋章", 0.0f,0,true));
        list.add(new MineItemBean(12, R.drawable.ic_gift_gray_3x, "赠送礼物",0.0f,1,true));
        list.add(new MineItemBean(11, R.drawable.mine_img_learning, "我的课程",0.0f,1,true));

        list.add(new MineItemBean(5, R.drawable.mine_img_help, "帮助中心", 0.0f,0,false));
        list.add(new MineItemBean(6, R.drawable.mine_img_suggestion, "意见反馈",0.0f,0,false));
        list.add(new MineItemBean(7, R.drawable.mine_img_us, "关于我们",0.0f,0,false));

        list.add(new MineItemBean(16, R.drawable.mine_img_settings, "系统设置", 0.0f,1,false));
        list.add(new MineItemBean(17, R.drawable.ic_exit_mine, "退出登录", 0.0f,1,false));

        adapter = new MineAdapter(this, list);
        mRecyclerView.setAdapter(adapter);

        mRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // Pull-to-refresh reloads only loadData, not the coupon; when logged out it also stops the
        // spinner at once and asks MainActivity to reload its categories.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!UserManager.isLoggedIn(getActivity())) {
                    adapter.setHomePage(null);
                    mRefreshLayout.setRefreshing(false);
                    if (getActivity() != null && getActivity() instanceof MainActivity) { //刷新首页预览
                        ((MainActivity) getActivity()).loadCategories();
                    }
                    LoginManager.refreshIfLoggedIn();
                }
                loadData();
            }
        });

        // Routes taps on the icon to this fragment's onClick override.
        mIVIcon.setOnClickListener(this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (mRecyclerView == null)return;
                // canScrollVertically(-1) is true once the list has left the top, so tv_mine shows
                // only then; it is checked on scroll-state changes, not on every scrolled pixel.
                if (mRecyclerView.canScrollVertically(-1)){
                    tv_mine.setVisibility(View.VISIBLE);
                }else {
                    tv_mine.setVisibility(View.GONE);
                }

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SubscriptionRedDotEvent toggleFlag) {     //刷新小红点
        // Guards against the event arriving before initViews has created the adapter.
        if (adapter == null) return;
        adapter.setItemRedDot(toggleFlag.isEnabled());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logout(LogoutRequestEvent text){
        // On confirm the player is released before logout; requestData then takes its logged-out
        // branch and clears the header.
        DialogUtil.showConfirm(context, "您确定要退出登录吗？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                PlayerShutdown.release();
                UserManager.logout();
                ToastUtil.showToast(context, "已退出登录");
                requestData();
            }
        });
    }


    /**
     * Runs only when visible, logged in and set up; the preference defaults to true, so the guide
     * is offered on the first qualifying call.
     */
    public void showMineGuide() {
        if (!resumed) return;
        if (!UserManager.isLoggedIn(getActivity())) return;
        if (layoutManager == null) {
            return;
        }
        if (SpHelper.getBoolean(context, "GUIDE_MINE_KEY", true)) {
            // The flag is cleared before the delayed lookup, so if row 3 is not laid out 500 ms
            // later the guide is skipped and not offered again.
            SpHelper.putBoolean(context, "GUIDE_MINE_KEY", false);
            // Scrolling to the top first makes it likely that adapter position 3 is attached when
            // the runnable looks it up.
            layoutManager.scrollToPosition(0);
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    final View row = layoutManager.findViewByPosition(3);
                    if (row == null || getActivity() == null) return;
                    final View itemView = ((ViewGroup) row).findViewById(R.id.rl_item)
                            .findViewById(R.id.ll_item);
                    // measure(0, 0) passes UNSPECIFIED for both dimensions, letting the row report
                    // its natural size.
                    itemView.measure(0, 0);
                    final ViewGroup decorView = (ViewGroup) getActivity().getWindow().getDecorView();
                    // The overlay goes on the window's decor view so it covers the whole screen,
                    // and a tap anywhere on it removes it.
                    final View view = View.inflate(context, R.layout.guide_mine_envelope, null);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            decorView.removeView(view);
                        }
                    });
                    decorView.addView(view);
                    TrackMatteView trackMatteView = (TrackMatteView) view.findViewById(R.id.trackMatteView);
                    // A radius of half the row height gives the highlight rounded ends; for a 120
                    // px row the radius is 60.
                    trackMatteView.setRadius(itemView.getHeight() / 2);
                    RelativeLayout rl_introduce = (RelativeLayout) view.findViewById(R.id.rl_introduce);
                    trackMatteView.measureTarget(itemView, 0);
                    // The 36 dp and -100 dp offsets are converted to pixels for the current
                    // density before positioning the intro panel.
                    trackMatteView.attachToView(rl_introduce, DensityUtil.dip2px(context, 36.0F), -DensityUtil.dip2px(context, 100.0F));
                    trackMatteView.setShape(1000);
                    trackMatteView.show();
                }
            }, 500);
        }
    }

    @OnClick(R.id.ll_sign_entrance)
    public void onSignEntranceClick() {
        // The event is tracked before the click throttle, so rapid taps are all counted even when
        // AppUtils.isTimeToClick() rejects them.
        Analytics.trackEvent("首页-签到");
        if (!AppUtils.isTimeToClick()) return;
        if (!UserManager.requireLogin(getActivity())) {
            return;
        }

        // The study-time upload runs on an IO thread with results on the main thread; its Boolean
        // is only logged.
        RxSchedulers.ioToMainThread(StudyTimeManager.uploadStudyTime())
                .subscribe(new ApiSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean uploadResult) {
                        handleUploadResult(uploadResult);
                    }

                    public void handleUploadResult(Boolean uploadResult) {
                        LogUtil.logDebug("上传学习时间成功与否：" + uploadResult);
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        // The welfare center is opened from onFinished, not onNext, so opening it
                        // does not depend on the upload's result value.
                        WelfareCenterActivity.startWelfareCenter(getActivity());
                    }
                });
    }

    public void loadData() {
        // A null config is ignored; otherwise it is cached in globalConfig and pushed to the
        // adapter if one exists.
        ConfigManager.getGlobalConfig().subscribe(new ConfigSubscriber<GlobalConfigBean>() {
            @Override
            public void onNext(GlobalConfigBean bean) {
                applyGlobalConfig(bean);
            }

            public void applyGlobalConfig(GlobalConfigBean bean) {
                if (bean == null) return;
                globalConfig = bean;
                if (adapter != null) {
                    adapter.setGlobalConfig(globalConfig);
                }
            }
        });

        // Bound to the fragment lifecycle through lifecycleProvider via compose.
        ApiServiceFactory.defaultService().getMineHomePage()
                .compose(ApiServiceFactory.bindLifecycle(lifecycleProvider))
                .subscribe(new ApiSubscriber<ObjBean<MineHomePageBean>>() {

                    @Override
                    public void onNext(ObjBean<MineHomePageBean> pageBean) {
                        handleHomePage(pageBean);
                    }

                    public void handleHomePage(ObjBean<MineHomePageBean> pageBean) {
                        // pageBean.getData() is read without a null check here and on the next
                        // line.
                        adapter.setHomePage(pageBean.getData());
                        int messageNumber = pageBean.getData().getMessage_num();
                        if (messageNumber > 0) {
                            mTVMessage.setVisibility(View.VISIBLE);
                            if (messageNumber > 99) {
                                mTVMessage.setText("\u2026");
                            } else {
                                mTVMessage.setText("" + messageNumber);
                            }
                            mTVMessage.setText("");
                        } else {
                            mTVMessage.setVisibility(View.GONE);
                        }
                        // The guide is attempted after every successful load; its own guards and
                        // the preference flag keep it to a single showing.
                        showMineGuide();
                    }

                    @Override
                    public void onFinished() {
                        // Stops the pull spinner and hides the loading view through
                        // onLoadFinished.
                        super.onFinished();
                        onLoadFinished();
                    }
                });
    }

    @OnClick(R.id.iv_news)
    public void onNews(){
        Analytics.trackEvent("我的-消息");
        if (!UserManager.requireLogin(context)) return;
        SimpleBackActivity.start(context, SimpleBackPage.MESSAGE_CENTER, null);
    }

    @OnClick(R.id.iv_setting)
    public void onSetting(){
    }

    private void onLoadFinished() {
        mRefreshLayout.setRefreshing(false);
        hideLoadingView();
    }

    private void hideLoadingView() {
        // The loading view is animated out only when it is visible, with a 500 ms delay.
        if (mLoadingView.getVisibility() == View.VISIBLE) {
            ViewAnimUtil.hideWithDelay(mLoadingView, 500);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_icon) {
            // The coupon dialog opens only when the show animation ends, after which the icon is
            // animated away again.
            ViewAnimUtil.showWithAnimation(mIVIcon, new ViewPropertyAnimatorListener() {
                @Override
                public void onAnimationStart(View view) {

                }

                @Override
                public void onAnimationEnd(View view) {
                    shareCoupon(coupon);
                    ViewAnimUtil.hideWithAnimation(mIVIcon, null);
                }

                @Override
                public void onAnimationCancel(View view) {

                }
            });
        }
    }


    /**
     * Toasts are turned off for this request, so a failed coupon fetch only hides the icon.
     */
    private void loadCoupon() {
        ApiServiceFactory.defaultService().getShareCoupon()
                .compose(ApiServiceFactory.bindLifecycle(lifecycleProvider))
                .subscribe(new ApiSubscriber<ObjBean<CouponEntity>>() {
                    @Override
                    public void onNext(ObjBean<CouponEntity> bean) {
                        handleCouponResponse(bean);
                    }

                    @Override
                    public void configureBuilder(ErrorDispatcher.DispatcherBuilder builder) {
                        super.configureBuilder(builder);
                        builder.setToastEnabled(false);
                    }

                    @Override
                    public void onErrorStart() {
                        super.onErrorStart();
                        mIVIcon.setVisibility(View.GONE);
                    }

                    public void handleCouponResponse(ObjBean<CouponEntity> bean) {
                        showCoupon(bean.getData());
                    }
                });
    }


    private void showCoupon(CouponEntity coupon) {
        this.coupon = coupon;
        // A null coupon or one with id 0 hides the icon; a coupon stored here with id 0 is also
        // rejected later by shareCoupon.
        if (coupon == null || coupon.getId() == 0) {
            mIVIcon.setVisibility(View.GONE);
        } else {
            // Only an icon that is not already shown is made visible, and after 500 ms it is
            // passed to hideWithAnimation, so repeated loads do not restart the sequence.
            if (!mIVIcon.isShown()) {
                mIVIcon.setVisibility(View.VISIBLE);
                mIVIcon.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ViewAnimUtil.hideWithAnimation(mIVIcon, null);
                    }
                }, 500);
            }
        }
    }

    private void shareCoupon(CouponEntity coupon) {
        // Applies the same null or id 0 check as showCoupon, because the stored coupon may have
        // changed since the icon appeared.
        if (coupon == null || coupon.getId() == 0) {
            return;
        }
        ShareRedEnvelopeDialogFragment dialog = new ShareRedEnvelopeDialogFragment();
        Bundle b = new Bundle();
        // The coupon reaches the dialog serialized under the "OBJ" key, and the dialog is shown on
        // the child fragment manager with the "DIALOG" tag.
        b.putSerializable("OBJ", coupon);
        dialog.setArguments(b);
        dialog.show(getChildFragmentManager(), "DIALOG");
    }
}
