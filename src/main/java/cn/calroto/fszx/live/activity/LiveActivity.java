/*
 * Shows one live broadcast: it loads the live's details, drives the video player, joins the live's
 * chat room over the IM client and handles purchases from native buttons and from the embedded web
 * page. onCreate checks login, binds the views, builds the player and then calls loadLiveDetail,
 * whose callback stores the token and entity, fills the price bar, builds the two tab pages and
 * starts the chat connection. The chat connection takes three steps: connectChat reads or fetches
 * an IM token, connectCallback joins the room once connected, and joinRoomCallback marks chat as
 * enabled on the entity. Much of the screen reacts to EventBus events and rebroadcasts the updated
 * entity as a LiveEntityHolder. The current liveEntity is shared state that reloads replace while
 * keeping its chat fields. onDestroy reports exit, leaves the chat, releases the player and can
 * relaunch the screen for a new live id.
 */
package cn.calroto.fszx.live.activity;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.EventBus;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calroto.fszx.R;
import cn.calroto.fszx.event.state.WebDialogDismissedEvent;
import cn.calroto.fszx.event.flag.LivePagerScrollEvent;
import cn.calroto.fszx.event.flag.InputPanelEvent;
import cn.calroto.fszx.event.payload.LiveEntityHolder;
import cn.calroto.fszx.event.payload.MessageHolder;
import cn.calroto.fszx.event.payload.LivePauseEvent;
import cn.calroto.fszx.event.payload.LiveHeartShownEvent;
import cn.calroto.fszx.event.payload.LiveBookingChangedEvent;
import cn.calroto.fszx.event.payload.RefreshLiveInfoEvent;
import cn.calroto.fszx.common.MyApplication;
import cn.calroto.fszx.common.base.BaseUserFragment;
import cn.calroto.fszx.common.glide.ImageLoader;
import cn.calroto.fszx.common.manager.LoginManager;
import cn.calroto.fszx.common.manager.RouteDispatcher;
import cn.calroto.fszx.common.manager.UserManager;
import cn.calroto.fszx.common.network.api.APIHost;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.common.network.api.callback.ErrorDispatcher;
import cn.calroto.fszx.common.webview.APIWebView;
import cn.calroto.fszx.common.webview.APIWebViewClient;
import cn.calroto.fszx.common.webview.WebViewSettingUtil;
import cn.calroto.fszx.course.activity.CourseHomeActivity;
import cn.calroto.fszx.course.bean.CourseListApiBean;
import cn.calroto.fszx.home.activity.WebViewActivity;
import cn.calroto.fszx.live.adapter.LiveAdAdapter;
import cn.calroto.fszx.live.extra.ImManager;
import cn.calroto.fszx.live.fragment.LiveActionFragment;
import cn.calroto.fszx.live.fragment.LiveLecturesFragment;
import cn.calroto.fszx.live.model.AdMsg;
import cn.calroto.fszx.live.model.LiveAdBean;
import cn.calroto.fszx.live.player.imp.LiveManagerImp2;
import cn.calroto.fszx.live.player.inf.LiveAdController;
import cn.calroto.fszx.live.player.inf.PlayerEventListener;
import cn.calroto.fszx.model.IUserInfo;
import cn.calroto.fszx.model.LiveEntity;
import cn.calroto.fszx.model.MessageEntity;
import cn.calroto.fszx.model.PayParamsBean;
import cn.calroto.fszx.model.PayRequestBean;
import cn.calroto.fszx.model.PlayTimeTrackInfo;
import cn.calroto.fszx.subscription.player.AudioPlayer;
import cn.calroto.fszx.subscription.player.inf.AudioPlayController;
import cn.calroto.fszx.ui.dialog.WebViewDialogFragment;
import cn.calroto.fszx.ui.view.LockedViewPager;
import cn.calroto.fszx.ui.view.PagerSlidingTabStrip;
import cn.calroto.fszx.ui.view.YALikeAnimationView;
import cn.calroto.fszx.util.CountdownTimer;
import cn.calroto.fszx.util.DensityUtil2;
import cn.calroto.fszx.util.EventBusUtil;
import cn.calroto.fszx.util.KeyboardHelper;
import cn.calroto.fszx.util.LogUtil;
import cn.calroto.fszx.util.LoginUtil;
import cn.calroto.fszx.util.RxSchedulers;
import cn.calroto.fszx.util.SpHelper;
import cn.calroto.fszx.util.StringUtils;
import cn.calroto.fszx.util.ToastUtil;
import cn.calroto.fszx.util.TrackUtil;
import cn.calroto.fszx.util.ViewAnimUtil;
import cn.calroto.fszx.util.AppUtils;
import cn.calroto.fszx.util.ViewResizer;
import cn.calroto.fszx.util.Analytics;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播详情
 */
public class LiveActivity extends BaseUserFragment implements ViewPager.OnPageChangeListener {

    @BindView(R.id.fl_fullscreen)
    protected FrameLayout fl_fullscreen;
    @BindView(R.id.fl_video_container)
    protected FrameLayout fl_video_container;
    @BindView(R.id.iv_close)
    protected ImageView mIVAction;
    @BindView(R.id.ll_bottom)
    protected LinearLayout mLLBottom;
    @BindView(R.id.ll_click)
    protected LinearLayout mLLClick;
    @BindView(R.id.ll_ad)
    protected LinearLayout ll_ad;
    @BindView(R.id.tv_back)
    protected TextView mTVBack;
    @BindView(R.id.tv_money)
    protected TextView mTVMoney;
    @BindView(R.id.tabstrip)
    protected PagerSlidingTabStrip mTabStrip;
    @BindView(R.id.viewPager)
    protected LockedViewPager mViewPager;
    @BindView(R.id.ll_advertise)
    protected View mAdvertise;
    @BindView(R.id.webView)
    protected APIWebView mWebView;
    @BindView(R.id.iv_ad)
    RoundedImageView iv_ad;
    @BindView(R.id.tv_ad)
    protected TextView tv_ad;
    @BindView(R.id.v_like)
    YALikeAnimationView v_like;

    private boolean isResumed = false;
    @BindView(R.id.iv_act_1)
    SimpleDraweeView iv_act_1;
    /**
     * Created in initPlayer and set back to null in onDestroy; some handlers return early while it
     * is null, others use it directly.
     */
    private LiveAdController livePlayer;

    /**
     * Read from the "ID" intent extra; it is also passed to the fragments and used as the product
     * title in buyProduct2.
     */
    private String liveId;
    /**
     * Null until the first successful load, then holds the token that load used, which is the
     * typed room password if a password prompt was answered; later reloads send it again.
     */
    private String liveToken;
    // 当前直播数据实体
    private LiveEntity liveEntity;

    /**
     * Set only when the pager builds the interaction page; onBackPressed asks it whether to
     * swallow the back key.
     */
    private LiveActionFragment actionFragment;
    private boolean restartOnDestroy = false;
    /**
     * 加入聊天室回调
     */
    private RongIMClient.OperationCallback joinRoomCallback = new RongIMClient.OperationCallback() {

        @Override
        public void onSuccess() {
            LogUtil.logDebug("加入聊天室成功");
            // The chat flags are set on the shared entity and broadcast. A reloaded entity gets
            // these two fields copied from the old one, because only this callback ever sets them.
            liveEntity.setChatEnable(true);
            liveEntity.setChatRoomId(ImManager.getRoomId());
            EventBus.getDefault().post(new LiveEntityHolder(liveEntity));
        }

        @Override
        public void onError(RongIMClient.ErrorCode e) {
            LogUtil.logDebug("加入聊天室失败：" + e);
        }
    };
    /**
     * 融云IM连接回调
     */
    private RongIMClient.ConnectCallback connectCallback = new RongIMClient.ConnectCallback() {

        // Shared by both failure methods. Trace: first failure makes it 1 and reconnects, the
        // second makes it 2 and reconnects, the third makes it 3, resets it to 0 and stops
        // retrying.
        private int retryCount = 0;

        @Override
        public void onTokenIncorrect() {
            retryCount++;
            LogUtil.logWarn("TAG", "onTokenIncorrect");
            //请求新的token
            SpHelper.remove(mContext, "mqc_private", "RONG_TOKEN_KEY");
            // Removing the stored token first means connectChat finds it empty and fetches a new
            // one from the server instead of retrying the same token.
            if (retryCount < 3) {
                connectChat();
            } else {
                retryCount = 0;
            }
        }

        @Override
        public void onSuccess(String userId) {
            LogUtil.logWarn("userId=" + userId, "socket链接成功");
            // The IM identity is set from the stored account and avatar before the room is joined.
            Uri portraitUri = Uri.parse(LoginManager.getInstance().getAvatarUrl());
            //给当前用户赋值
            ImManager.setCurrentUser(
                    new UserInfo(userId, UserManager.getUserAccount(mContext), portraitUri)
            );
            //加入聊天室
            joinChatRoom();
        }

        @Override
        public void onError(RongIMClient.ErrorCode errorCode) {
            retryCount++;
            LogUtil.logWarn("TAG", "onError");
            //请求新的token
            SpHelper.remove(mContext, "mqc_private", "RONG_TOKEN_KEY");
            if (retryCount < 3) {
                connectChat();
            } else {
                retryCount = 0;
            }
        }
    };

    /**
     * Builds the intent with the "ID" extra. LoginUtil may add a new-task flag, which matters when
     * onDestroy relaunches this screen with the application context.
     */
    public static void start(Context context, String liveId) {
        Intent intent = new Intent(context, LiveActivity.class);
        intent.putExtra("ID", liveId);
        LoginUtil.addNewTaskFlagIfNeeded(context, intent);
        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        liveId = intent.getExtras().getString("ID");
        // Marks this instance for relaunch: onDestroy calls start with the new liveId after this
        // finish, so a fresh activity is started rather than reused.
        restartOnDestroy = true;
        finish();
    }

    @Override
    protected int getLayoutId() {
        // No layout id is used; onCreate sets the layout itself, after the login check.
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        liveId = getIntent().getStringExtra("ID");
        //如果用户未登录则返回
        if (!UserManager.isLoggedIn(mContext)) {
            finish();
            return;
        }
        EventBusUtil.register(this);

        setContentView(R.layout.activity_live);
        mBinder = ButterKnife.bind(this);

        // The player is built before loadLiveDetail because the load callback reaches
        // updateLiveStatus, which calls livePlayer without checking for null.
        initCustomTitleBar();
        initViews(savedInstanceState);
        initToolBar();
        initPlayer();
        loadLiveDetail();
    }

    @Override
    public String getSubtitle() {
        // Passed as the subtitle when buyProduct2 requests product info.
        return "vod";
    }

    @Override
    public void startLoading() {
    }

    public String getLiveToken() {
        // Gives other code the token kept by the first successful load, or null before that.
        return liveToken;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mLoading = findViewById(R.id.loading);
        mLoading.setVisibility(View.VISIBLE);
        // Each heart shown by the like animation is turned into a LiveHeartShownEvent for the
        // fragments to handle.
        v_like.setOnHeartShow(new YALikeAnimationView.HeartShowListener() {
            @Override
            public void onHeartShow() {
                EventBus.getDefault().post(new LiveHeartShownEvent());
            }
        });
        mTVBack.setOnClickListener(this);
        mIVAction.setOnClickListener(this);
        mLLClick.setOnClickListener(this);

        WebViewSettingUtil.initBridge(mWebView);
        mWebView.setWebViewClient(new APIWebViewClient(mWebView));
        // The web page starts a purchase through the "pay" bridge handler. Its callback is stored
        // so that payCancel, payFailed and paySucceed can answer the page later.
        mWebView.registerHandler("pay", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    LogUtil.logDebug("data=" + data);
                    mCallBackFunction = function;
                    JSONObject jsonObject = new JSONObject(data);
                    String targetId = jsonObject.optString("target_id");
                    String targetType = jsonObject.optString("target_type");
                    //是否预览
                    boolean preview = jsonObject.optBoolean("preview", true);
                    //优惠券id
                    int couponId = 0;
                    // preview defaults to true when the key is absent, and couponId stays 0
                    // without a paymentConfig object. For example,
                    // {"target_id":"9","target_type":"live"} requests product info with preview
                    // true and coupon 0.
                    JSONObject config = jsonObject.optJSONObject("paymentConfig");
                    if (config != null) couponId = config.optInt("coupon_id");
                    LogUtil.logDebug("preview=" + preview + ",couponId=" + couponId);
                    getProductInfo(new PayParamsBean(2, targetType, targetId), couponId, preview, LiveActivity.this);
                } catch (Exception e) {
                    // Bad JSON or any other failure only shows the exception message as a toast;
                    // the page gets no answer.
                    ToastUtil.show(e.getMessage());
                }
            }
        });
        KeyboardHelper.setKeyboardListener(this, new KeyboardHelper.KeyboardListener() {
            @Override
            public void onKeyboardShown(int height) {
                if (ll_ad == null) return;
                Object tag = ll_ad.getTag();
                // The ad banner comes back with the keyboard only if showAdMessage has already
                // stored an AdMsg as its tag.
                if (ll_ad.getTag() instanceof AdMsg) {
                    ll_ad.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onKeyboardHidden(int height) {
                if (ll_ad == null) return;
                // Hiding the keyboard always hides the banner, whatever showAdMessage decided
                // before.
                ll_ad.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void payCancel() {
        super.payCancel();
        // Web-started purchases get a JSON answer {"status":..,"response":..}: "2" means
        // cancelled, "1" means failed and "0" means succeeded.
        if (mCallBackFunction != null) {
            Map<String, String> params = new HashMap<>();
            params.put("status", "2");
            params.put("response", "取消购买");
            mCallBackFunction.onCallBack(new JSONObject(params).toString());
        }
    }

    @Override
    public void payFailed() {
        super.payFailed();
        if (mCallBackFunction != null) {
            Map<String, String> params = new HashMap<>();
            params.put("status", "1");
            params.put("response", "购买失败");
            mCallBackFunction.onCallBack(new JSONObject(params).toString());
        }
    }

    @Override
    public void paySucceed(PayRequestBean bean) {
        super.paySucceed(bean);
        // When a web callback is stored, the success goes to the page and the local entity is left
        // unchanged.
        if (mCallBackFunction != null) {
            Map<String, String> params = new HashMap<>();
            params.put("status", "0");
            params.put("response", bean.getMsg());
            mCallBackFunction.onCallBack(new JSONObject(params).toString());
        } else {
            ToastUtil.show("购买成功");
            // Native purchase path: the entity is marked as owned and viewable, the bottom bar is
            // refreshed and the updated entity is broadcast to the fragments.
            liveEntity.setOwn(1);
            liveEntity.setCanLook(1);
            refreshPriceAndBuy();
            EventBus.getDefault().post(new LiveEntityHolder(liveEntity));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //暂停音频
        AudioPlayController controller = AudioPlayer.getInstance().getController();
        // Audio playing elsewhere in the app is paused so it does not play over the live stream.
        if (controller.getCurrentItem() != null) {
            controller.pause();
        }
        //小窗口
        if (MyApplication.getFloatView() != null) {
            MyApplication.getFloatView().setStyle(32);
        }

        // The coupon activity is polled only while this screen is in the foreground; onPause stops
        // it. A tick of 0 hides the activity icon and any other value shows it.
        CountdownTimer.CouponActivityChecker.startPolling(
                "live", mLifecycleProvider, new CountdownTimer.TickCallback() {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        iv_act_1.setVisibility(millisUntilFinished == 0L ? View.GONE : View.VISIBLE);
                    }
                });
        isResumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        CountdownTimer.CouponActivityChecker.stopPolling();
        isResumed = false;
    }

    @OnClick(R.id.iv_act_1)
    public void onAct1() {
        // Opens the web dialog for the activity; when it is dismissed, onEvent checks the coupon
        // again.
        WebViewDialogFragment.show(getSupportFragmentManager());
    }

    /**
     * 刷新价格和底部购买栏
     */
    private void refreshPriceAndBuy() {
        // Does nothing before the first load has set the entity.
        if (liveEntity == null) return;

        mTVMoney.setText(StringUtils.formatPrice(liveEntity.getPrice()));
        // The buy bar is hidden when the user already has the right to watch; otherwise it is
        // shown only while canBuy holds.
        if (liveEntity.hasRight()) {
            setBottomVisible(false);
        } else {
            setBottomVisible(liveEntity.canBuy());
        }
        //更新直播状态
        updateLiveStatus();
    }

    private void initTabs() {
        // Called only after the entity is loaded, so both pages get the loaded entity in their
        // arguments.
        LivePagerAdapter adapter = new LivePagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        mTabStrip.setViewPager(mViewPager);
        mTabStrip.setOnPageChangeListener(this);
    }

    public void setBottomVisible(boolean isVisible) {
        mLLBottom.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * 更新点击数并同步给播放器
     */
    public void updateClicks(int clicks) {
        // Ignored before the entity exists; the new count is stored and passed to the player's
        // online counter.
        if (liveEntity == null) return;
        liveEntity.setClicks(clicks);
        if (livePlayer != null)
            livePlayer.updateOnlineCount(clicks);
    }

    public void showAdMessage(AdMsg msg) {
        // The player always receives the ad, even when the banner below rejects it.
        if (livePlayer != null) {
            livePlayer.showAd(msg);
        }
        try {
            if (ll_ad == null || iv_ad == null || tv_ad == null) return;
            JSONObject jsonObject = new JSONObject(msg.getExtra());
            // The banner shows only when title, content and image URL are all non-empty and the
            // extra JSON has is_ad equal to 1. Otherwise it is hidden and its old tag is kept.
            // Extra JSON that cannot be parsed leaves the banner unchanged.
            int _is_ad = jsonObject.optInt("is_ad");
            if (TextUtils.isEmpty(msg.getTitle()) || TextUtils.isEmpty(msg.getContent()) ||
                    TextUtils.isEmpty(msg.getImgUrl()) || _is_ad != 1) {
                ll_ad.setVisibility(View.GONE);
            } else {
                // The tag lets the keyboard listener and onAdClick find the current ad later.
                ll_ad.setTag(msg);
                ll_ad.setVisibility(View.VISIBLE);
                tv_ad.setText(msg.getTitle());
                ImageLoader.loadWithPlaceholder(this, msg.getImgUrl(), R.drawable.default_pic_1, iv_ad);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.ll_ad)
    public void onAdClick() {
        // Runs only when an AdMsg tag is present, that is, after an accepted ad.
        if (ll_ad.getTag() == null) return;
        if (!(ll_ad.getTag() instanceof AdMsg)) return;
        AdMsg msg = (AdMsg) ll_ad.getTag();
        Analytics.trackEventWithParams("直播-一键购买", "直播ID", liveId, "直播标题", liveEntity.getTitle(), "商品标题", msg.getTitle());
        showAdDialog(mContext, msg, new AdClickListener() {
            // Left empty because showAdDialog itself opens the goods page for shop items.
            @Override
            public void onShopItem(LiveAdBean.AdBean item) {
            }

            @Override
            public void onLinkItem(LiveAdBean.AdBean item) {
                // URLs starting with "http" (which includes https) open in the web screen;
                // anything else goes to the in-app router.
                if (item.getUrl().startsWith("http")) {
                    WebViewActivity.start(mContext, item.getUrl());
                } else {
                    RouteDispatcher.routeUrl(LiveActivity.this, item.getUrl());
                }
            }
        });
    }

    public static void showAdDialog(final Context context, AdMsg msg, final AdClickListener listener) {
        // Static so it can be called from elsewhere with any context. The ad content is parsed as
        // LiveAdBean JSON into one list.
        if (context == null || msg == null) return;

        String content = msg.getContent();
        final LiveAdBean data = new Gson().fromJson(content, LiveAdBean.class);
        final android.support.design.widget.BottomSheetDialog dialog = new android.support.design.widget.BottomSheetDialog(context);
        final View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_live_ad_layout, null);
        ImageView close = (ImageView) contentView.findViewById(R.id.iv_close);
        RecyclerView others = (RecyclerView) contentView.findViewById(R.id.rv_others);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        //课程
        final List<LiveAdBean.AdBean> adBeans = new ArrayList<>();
        // The list order is lessons first, then diy items, then shop items. Each lesson is wrapped
        // in an AdBean so the adapter can show one item type.
        if (data.getLesson() != null && !data.getLesson().isEmpty()) {
            List<LiveAdBean.AdBean> items = new ArrayList<>();
            for (CourseListApiBean lesson : data.getLesson()) {
                items.add(new LiveAdBean.AdBean(lesson));
            }
            adBeans.addAll(items);
        }
        //diy
        if (data.getDiy() != null && !data.getDiy().isEmpty())
            adBeans.addAll(data.getDiy());
        //商店
        if (data.getShop() != null && !data.getShop().isEmpty())
            adBeans.addAll(data.getShop());
        //广告内容为空
        if (adBeans.isEmpty()) {
            // With no items at all, the list is hidden but the sheet still opens with only its
            // close button.
            others.setVisibility(View.GONE);
        } else {
            others.setVisibility(View.VISIBLE);

            final LiveAdAdapter adapter = new LiveAdAdapter(adBeans);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    LiveAdBean.AdBean item = (LiveAdBean.AdBean) adapter.getData().get(position);
                    // A course item opens the course page and leaves the sheet open. An item with
                    // a URL goes to onLinkItem and closes the sheet. Any other item counts as a
                    // shop item: onShopItem is called and the goods page for its id opens.
                    if (item.getCourse() != null) {
                        //如果是课程
                        final CourseListApiBean courseBean = item.getCourse();
                        CourseHomeActivity.start(context, courseBean.getId());
                    } else if (!TextUtils.isEmpty(item.getUrl())) {
                        //带URL的交给回调处理
                        listener.onLinkItem(item);
                        dialog.dismiss();
                    } else {
                        listener.onShopItem(item);
                        WebViewActivity.start(context, APIHost.host + "/front/mall/goods/" + item.getId());
                    }
                }
            });
            others.setLayoutManager(new LinearLayoutManager(context));
            others.setAdapter(adapter);
        }
        dialog.setContentView(contentView);
        dialog.show();
    }

    public void showAdvertise(String url) {
        // Shows the web overlay and loads the URL; tv_back and the close button manage it after
        // that.
        mAdvertise.setVisibility(View.VISIBLE);
        mWebView.loadUrl(url);
    }

    public void hideAdvertise() {
        mAdvertise.setVisibility(View.GONE);
    }

    public void onStateChanged(int state) {
        // State -1 is ignored.
        if (state == -1) return;

        //停播
        if (state == 3) {
            if (liveEntity != null) {
                // For state 3 only the local state changes and the player is updated; no reload is
                // done.
                liveEntity.setState(3);
                updateLiveStatus();
            }
            return;
        }
        //重新加载直播信息
        loadLiveInfo(this, liveId, liveToken, mLifecycleProvider, new LoadCallback() {
            // The reload copies chatEnable and chatRoomId from the current entity, which must
            // therefore be non-null, before replacing it and telling the player and the fragments.
            @Override
            public void onLoaded(String liveToken, LiveEntity liveData) {
                //保留当前的聊天室状态
                liveData.setChatEnable(liveEntity.isChatEnable());
                liveData.setChatRoomId(liveEntity.getChatRoomId());

                liveEntity = liveData;
                updateLiveStatus();
                EventBus.getDefault().post(new LiveEntityHolder(liveEntity));
            }
        });
    }

    public static void loadLiveInfo(final Activity activity, final String liveId, final String liveToken, final com.trello.rxlifecycle.LifecycleProvider lifecycle, final LoadCallback callback) {
        // Static and callback-driven, so other screens can reuse it. The request is bound to the
        // given lifecycle, and specific error codes are sent to the dialogs below.
        if (activity == null) return;
        ApiServiceFactory.defaultService()
                .getLiveInfo(liveId, liveToken)
                .compose(ApiServiceFactory.bindLifecycle(lifecycle))
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void configureBuilder(ErrorDispatcher.DispatcherBuilder builder) {
                        super.configureBuilder(builder);
                        // Error code 10022 opens the password prompt, with no auto-dismiss and no
                        // cancel, so only its two buttons close it.
                        builder.putCallback(10022, new ErrorDispatcher.ErrorCallback() {
                            @Override
                            public void onError(int code, String message) {
                                //弹窗输入直播间密码
                                buildPasswordDialog(activity,
                                        new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                                //检查是否输入了密码
                                                Editable editable = dialog.getInputEditText().getText();
                                                // An empty or missing password closes the screen
                                                // instead of asking again.
                                                if (editable == null) {
                                                    ToastUtil.show("请输入直播间密码");
                                                    activity.finish();
                                                    return;
                                                }
                                                String livePassword = editable.toString();
                                                if (StringUtils.isEmpty(livePassword)) {
                                                    ToastUtil.show("请输入直播间密码");
                                                    activity.finish();
                                                } else {
                                                    dialog.dismiss();
                                                    // Retries the whole load with the typed password as
                                                    // the token; a successful retry passes that password
                                                    // to onLoaded as the token.
                                                    loadLiveInfo(activity, liveId, livePassword, lifecycle, callback);
                                                }
                                            }
                                        },
                                        new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                                //取消
                                                activity.finish();
                                            }
                                        }
                                ).show();
                            }
                        });

                        //提示失败并关闭当前界面
                        builder.putCallback(-1, new ErrorDispatcher.ErrorCallback() {
                            @Override
                            public void onError(int code, String message) {
                                ToastUtil.show(message);
                                activity.finish();
                            }
                        });
                    }

                    @Override
                    public void onErrorStart() {
                        super.onErrorStart();
                    }

                    @Override
                    public void onNext(Object t) {
                        // The response is cast to ObjBean<LiveEntity> without checking its type.
                        handleLiveEntity((ObjBean<LiveEntity>) t);
                    }

                    public void handleLiveEntity(ObjBean<LiveEntity> entity) {
                        LiveEntity liveData = entity.getData();
                        // A response without data is dropped silently. When sharing is still
                        // required, the dialog is shown and the callback never runs, so the
                        // caller's UI stays in its loading state.
                        if (liveData == null) return;
                        //检查是否需要先分享解锁，需要则弹窗并返回true
                        if (checkShareRequired(activity, liveData)) return;
                        //回调
                        if (callback != null) callback.onLoaded(liveToken, entity.getData());
                    }
                });
    }

    /**
     * 判断当前直播是否需要先分享解锁
     */
    private static boolean checkShareRequired(final Activity activity, LiveEntity liveData) {
        // A non-empty "SP_SHARED_LIVE" value counts as already shared. The dialog appears only
        // when the live needs sharing and that value is empty.
        String code = SpHelper.getString(activity, "SP_SHARED_LIVE", "");
        //需要分享且尚未分享，弹出对话框
        if (liveData.isNeed_share()) {
            if (!TextUtils.isEmpty(code)) return false;
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setIcon(R.drawable.index_logo);
            builder.setTitle("提示");
            builder.setMessage("请先分享解锁后直播观看");
            builder.setPositiveButton("立即前往", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    WebViewActivity.start(activity, APIHost.host + "/front2/pages/activity/annual-meeting/index?fromlive=1");
                    activity.finish();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    activity.finish();
                }
            });
            // The dialog cannot be cancelled, and both buttons close the screen. The positive
            // button first opens the sharing page in the web screen.
            builder.setCancelable(false);
            builder.show();
            return true;
        }
        return false;
    }

    public static MaterialDialog buildPasswordDialog(Context context, MaterialDialog.SingleButtonCallback confirm, MaterialDialog.SingleButtonCallback cancel) {

        // autoDismiss(false) keeps the dialog open after a press, so the confirm callback decides
        // whether to dismiss it. The input callback is empty because the text is read from the
        // input field inside that callback.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context).title("直播间密码")
                .input("输入直播间密码", null, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                    }
                }).positiveText("确定")
                .onPositive(confirm)
                .negativeText("取消")
                .onNegative(cancel).cancelable(false).autoDismiss(false);
        return builder.build();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WebDialogDismissedEvent one) {
        // Checks the coupon again once the web dialog closes, using the same rule that hides the
        // icon at 0.
        CountdownTimer.CouponActivityChecker.checkCoupon(
                "live", mLifecycleProvider, new CountdownTimer.TickCallback() {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        iv_act_1.setVisibility(millisUntilFinished == 0L ? View.GONE : View.VISIBLE);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshLiveInfoEvent(RefreshLiveInfoEvent event) {
        // Reloads with the stored token and keeps the chat fields, like the non-stop path of
        // onStateChanged.
        loadLiveInfo(this, liveId, liveToken, mLifecycleProvider, new LoadCallback() {
            @Override
            public void onLoaded(String liveToken, LiveEntity liveData) {
                //保留当前的聊天室状态
                liveData.setChatEnable(liveEntity.isChatEnable());
                liveData.setChatRoomId(liveEntity.getChatRoomId());

                liveEntity = liveData;
                updateLiveStatus();
                EventBus.getDefault().post(new LiveEntityHolder(liveEntity));
            }
        });
    }

    @Override
    public void stopLoading() {
        // Fades the loading view out over 500 ms.
        ViewAnimUtil.hide(mLoading, 500L);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_close:
                hideAdvertise();
                break;
            case R.id.tv_back:
                // The back text steps back through the web overlay's history first and hides the
                // overlay only when there is no history left.
                if (mWebView.canGoBack())
                    mWebView.goBack();
                else hideAdvertise();
                break;
            case R.id.ll_click:
                buyProduct2();
                break;
        }
    }

    public void buyProduct2() {
        // Both a missing entity and a live that cannot be bought show the same toast.
        if (liveEntity == null || !liveEntity.canBuy()) {
            ToastUtil.show("你来迟了，商品已无法购买");
            return;
        }
        if (AppUtils.isTimeToClick()) {
            // Runs only when AppUtils.isTimeToClick allows it. The product is requested with the
            // live id as title and "vod" as subtitle.
            getProductInfo(getTitleText(), getSubtitle(), null);
        }
    }

    /**
     * 加载直播详情
     */
    public void loadLiveDetail() {
        //显示加载中
        startLoading();

        // The first load sets up everything that depends on the entity, in this order: token,
        // loading view, entity, price bar, tabs, chat connection, and play tracking.
        loadLiveInfo(this, liveId, liveToken, mLifecycleProvider, new LoadCallback() {
            @Override
            public void onLoaded(String liveToken, LiveEntity liveData) {
                // Keeps the token of the successful call, which may be a password typed during the
                // load, so later reloads skip the prompt.
                LiveActivity.this.liveToken = liveToken;
                stopLoading();
                liveEntity = liveData;
                Analytics.trackEventWithParams("直播-详情",
                        "ID", liveId,
                        "标题", liveEntity.getTitle());
                //刷新界面
                refreshPriceAndBuy();
                //显示tab分页
                initTabs();
                //开始连接socket
                connectChat();
                //当前播放内容播放时长、进度收集
                TrackUtil.recordLiveId(liveEntity.getId() + "");
                // The live id is given to TrackUtil and to the player's time tracker; onDestroy
                // uploads a matching record.
                LiveManagerImp2.setPlayTrackInfo(new PlayTimeTrackInfo(liveEntity.getTitle(), liveEntity.getTitle(), 4,
                        liveEntity.getId(), liveEntity.getId(), 10000L, 0));
            }
        });
    }

    /**
     * 加入直播聊天室
     */
    private void joinChatRoom() {
        //获取直播所属聊天室id
        ApiServiceFactory.defaultService().getChatRoom(liveId)
                .compose(ApiServiceFactory.bindLifecycle(mLifecycleProvider)).subscribe(new ApiSubscriber() {
            @Override
            public void onNext(Object t) {
                handleRoom((ObjBean) t);
            }

            public void handleRoom(ObjBean data) {
                // The server data is read as a map, and its "room_id" value is turned into a
                // string before joining.
                Map<String, Object> map = (Map<String, Object>) data.getData();
                Object oid = map.get("room_id");
                String chatRoomId = oid.toString();
                LogUtil.logWarn(TAG, "chatRoomId=" + chatRoomId);
                // An empty room id shows an error and leaves chat disabled.
                if (!TextUtils.isEmpty(chatRoomId)) {
                    ImManager.joinChatRoom(chatRoomId, -1, joinRoomCallback);
                } else {
                    ToastUtil.showError("获取聊天室id失败");
                }
            }
        });
    }

    /**
     * 通知服务器当前直播已退出
     */
    private void requestLiveExit() {
        // Runs from onDestroy through RxSchedulers without a lifecycle binding. Its result is
        // ignored.
        RxSchedulers.ioToMainThread(ApiServiceFactory.defaultService().exitLive(liveId))
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void configureBuilder(ErrorDispatcher.DispatcherBuilder builder) {
                        super.configureBuilder(builder);
                        // Error toasts are turned off, so a failed exit report is silent.
                        builder.setToastEnabled(false);
                    }

                    @Override
                    public void onNext(Object t) {
                        handleResult((ObjBean) t);
                    }

                    public void handleResult(ObjBean data) {
                    }
                });
    }

    private void leaveChatRoom() {
        // Both results are ignored; onDestroy logs the IM client out right after.
        ImManager.quitChatRoom(new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        });
    }

    /**
     * 连接socket
     */
    private void connectChat() {
        // A stored token is used directly. Without one, fetchImToken asks the server, stores the
        // answer and connects.
        String token = SpHelper.getString(this,
                "mqc_private", "RONG_TOKEN_KEY", "");
        if (TextUtils.isEmpty(token)) {
            fetchImToken();
        } else {
            ImManager.connect(token, connectCallback);
        }
    }

    private void fetchImToken() {
        ApiServiceFactory.defaultService()
                .getImToken(LoginManager.getInstance().getUserId(), "1")
                .compose(ApiServiceFactory.bindLifecycle(mLifecycleProvider))
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object t) {
                        handleImToken((ObjBean) t);
                    }

                    public void handleImToken(ObjBean entity) {
                        Object dataObj = entity.getData();
                        Map<String, Object> map = (Map<String, Object>) dataObj;
                        Object token = map.get("im_token");
                        LogUtil.logDebug("im_token received");
                        // An empty token shows an error and does not connect.
                        if (!TextUtils.isEmpty(token.toString())) {
                            SpHelper.putString(LiveActivity.this, "mqc_private", "RONG_TOKEN_KEY", token.toString());
                            ImManager.connect(token.toString(), connectCallback);
                        } else {
                            ToastUtil.showError("获取token失败");
                        }
                    }
                });
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public String getTitleText() {
        // The live id stands in as the title, for example in buyProduct2.
        return liveId;
    }

    public TextMessage buildTextMessage(String content) {
        // Chat messages carry the user's id, account and avatar.
        TextMessage message = TextMessage.obtain(content);
        String userId = UserManager.getUserId(this);
        String userAccount = UserManager.getUserAccount(this);
        String avataUrl = LoginManager.getInstance().getAvatarUrl();
        message.setUserInfo(new UserInfo(userId, userAccount, Uri.parse(avataUrl)));
        try {
            JSONObject extra = new JSONObject();
            // The extra JSON always has room_type 1 and is_skip 0, plus vip as 1 or 0; for a VIP
            // user it is {"room_type":1,"is_skip":0,"vip":1}.
            extra.put("room_type", 1);
            extra.put("is_skip", 0);
            extra.put("vip", LoginManager.getInstance().isVip() ? 1 : 0);
            message.setExtra(extra.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return super.onCreateOptionsMenu(menu);
    }

    public void shareLive() {
        if (liveEntity == null) return;
        // When the share summary is empty, "主讲人：" plus the author's name is used instead.
        String shareURL = liveEntity.getShare_url();
        String shareTitle = liveEntity.getShare_title();
        String shareSummary = liveEntity.getShare_summary();

        shareMessage(
                shareTitle, StringUtils.isEmpty(shareSummary) ? "主讲人：" + liveEntity.getAuthor() : shareSummary, liveEntity.getImage_url(), shareURL, null);
        Analytics.trackEventWithParams("直播-分享",
                "ID", liveId,
                "标题", liveEntity.getTitle());
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed while the player shows an ad or while the interaction page reports
        // isCacheable. Otherwise back first closes the web overlay and only then leaves.
        if (livePlayer.isAdShowing()) return;
        if (actionFragment != null && actionFragment.isCacheable()) return;
        if (mAdvertise.getVisibility() == View.VISIBLE) {
            hideAdvertise();
        } else
            super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Study time is uploaded only when an entity was loaded, with the same values given to the
        // tracker in loadLiveDetail.
        if (liveEntity != null) {
            //上传学习时间
            PlayTimeTrackInfo.uploadStudyTime2020(new PlayTimeTrackInfo(liveEntity.getTitle(), liveEntity.getTitle(), 4,
                    liveEntity.getId(),
                    liveEntity.getId(),
                    10000L, 0));
        }
        //通知服务器当前直播已退出
        requestLiveExit();
        leaveChatRoom();
        ImManager.logout();
        WebViewSettingUtil.destroy(mWebView);
        if (livePlayer != null) {
            livePlayer.reset();
            livePlayer = null;
        }
        EventBusUtil.unregister(this);
        // The relaunch comes last, after the IM logout and the player reset, so the new instance
        // starts from a clean state.
        if (restartOnDestroy) {
            start(MyApplication.getContext(), liveId);
        }
    }

    @Override
    public void onPageSelected(int code) {
        // Each tab switch posts "OVER" so the input panel can close.
        EventBus.getDefault().post(new InputPanelEvent("OVER"));
    }

    public void sendTextMessage(String content) {
        // The message is built with the user info and extra JSON from buildTextMessage.
        ImManager.sendMessage(buildTextMessage(content));
    }

    private void initPlayer() {
        // 高宽比9:16
        fl_video_container.post(new Runnable() {
            @Override
            public void run() {
                // Posted so that it runs after layout. 0.5625 is 9 divided by 16, applied to the
                // screen width.
                ViewResizer.resizeView(fl_video_container, 0.5625, DensityUtil2.getScreenWidth());
            }
        });
        // The player attaches both the normal and the fullscreen container; the listener below
        // connects its callbacks back to this screen.
        livePlayer = new LiveManagerImp2();
        livePlayer.attachViews(mContext, fl_video_container, fl_fullscreen);
        livePlayer.setListener(new PlayerEventListener() {
            @Override
            public void onAdUrl(String url) {
                // Ad URLs from the player are sent into the chat room as plain text messages.
                sendTextMessage(url);
            }

            @Override
            public boolean isFullScreen() {
                return liveEntity != null && liveEntity.isChatEnable();
            }

            @Override
            public void onBack() {
                // The player's back callback opens sharing.
                shareLive();
            }

            @Override
            public void onError(String errorStr) {
                // A non-empty error string is loaded as a URL in the web overlay.
                if (StringUtils.isNotEmpty(errorStr)) {
                    showAdvertise(errorStr);
                }
            }

            @Override
            public void onFullScreenChanged(boolean isFullScreen) {
                Analytics.trackEventWithParams("直播-预约",
                        "ID", liveId,
                        "标题", liveEntity.getTitle());
                liveEntity.setIs_ordered(isFullScreen ? 1 : 0);
                int orderCount = liveEntity.getOrderCount();
                orderCount = isFullScreen ? ++orderCount : --orderCount;
                liveEntity.setOrdered_count(orderCount);
            }

            @Override
            public void onAdComplete() {
                // A finished ad goes through onBackPressed, so the ad check there runs first.
                LiveActivity.this.onBackPressed();
            }

            @Override
            public void onAdStart() {
                // The buy bar is hidden when an ad starts; refreshPriceAndBuy decides its
                // visibility again later.
                setBottomVisible(false);
            }
        });
    }

    /**
     * 预订
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBookEvent(LiveBookingChangedEvent event) {
        // Booking toggles is_ordered and moves the count by one. With 5 bookings, a true flag
        // gives 6 and a false flag gives 4.
        Analytics.trackEventWithParams("直播-预约",
                "ID", liveId,
                "标题", liveEntity.getTitle());
        liveEntity.setIs_ordered(event.isFlag() ? 1 : 0);
        int orderCount = liveEntity.getOrderCount();
        orderCount = event.isFlag() ? ++orderCount : --orderCount;
        liveEntity.setOrdered_count(orderCount);
    }

    /**
     * Builds exactly two pages, titled "课件" and "互动".
     */
    private class LivePagerAdapter extends FragmentPagerAdapter {

        private LivePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final int getCount() {
            return 2;
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            return position == 0 ? "课件" : "互动";
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            // Both pages get the catalog key, the live id and the entity as arguments. The catalog
            // key is 2 for the lectures page and 1 for the interaction page. FragmentPagerAdapter
            // calls getItem only when a page is not already in the FragmentManager.
            if (position == 0) {
                //课件
                LiveLecturesFragment webCourseFragment = new LiveLecturesFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("BUNDLE_KEY_CATALOG", 2);
                bundle.putString("ID", liveId);
                bundle.putSerializable("OBJ", liveEntity);
                webCourseFragment.setArguments(bundle);
                fragment = webCourseFragment;
            } else {
                //互动
                actionFragment = new LiveActionFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("BUNDLE_KEY_CATALOG", 1);
                bundle.putString("ID", liveId);
                bundle.putSerializable("OBJ", liveEntity);
                actionFragment.setArguments(bundle);
                fragment = actionFragment;
            }
            return fragment;
        }
    }

    /**
     * 显示弹幕
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showBarrage(MessageHolder holder) {
        // Nothing happens without a player or a message.
        if (livePlayer == null || holder == null)
            return;
        MessageEntity msg = holder.getMessage();
        if (msg == null) return;
        // Messages marked pap or emoji do not become danmaku.
        if (msg.isPap() || msg.isEmoji()) return;
        // The user's own messages are flagged so the player can show them differently.
        boolean isLoginUser = TextUtils.equals(UserManager.getUserId(this), msg.getUser().getUid());
        livePlayer.addBarrage(msg.getContent(), isLoginUser);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEmotionSlideEvent(LivePagerScrollEvent event) {
        // Lets the emotion panel lock or unlock swiping between the two tabs.
        mViewPager.setCanScroll(event.isEnabled());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stopLive(LivePauseEvent payloadBoolean) {
        if (payloadBoolean == null || livePlayer == null) return;
        // true hides (pauses) the live while other audio plays; false shows it again.
        if (payloadBoolean.enabled) {
            livePlayer.hideLive();
        } else {
            livePlayer.showLive();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Shows the live again on every start, which undoes a hideLive triggered by
        // LivePauseEvent.
        if (livePlayer != null) {
            livePlayer.showLive();
        }
    }

    /**
     * 更新播放状态
     */
    private void updateLiveStatus() {
        // Needs both liveEntity and livePlayer to be set; callers return early before the entity
        // exists.
        LogUtil.logDebug("updateLiveStatus-" + liveEntity.getState());
        livePlayer.bindLiveStatus(liveEntity);
    }

    /**
     * Receives the token that succeeded together with the loaded entity; it is not called when
     * loading fails or sharing is required.
     */
    public interface LoadCallback {
        void onLoaded(String liveToken, LiveEntity liveData);
    }

    /**
     * Only URL items and shop items reach the listener; course items are opened by showAdDialog
     * itself.
     */
    public interface AdClickListener {
        void onLinkItem(LiveAdBean.AdBean item);

        void onShopItem(LiveAdBean.AdBean item);
    }

    public void payForVodGift(String targetId, final String vodId, int number, IUserInfo.IPayCallback callback) {
        // A gift purchase carries the gift target id, the count and the vod id as extra params. It
        // goes through the getProductInfo overload without a coupon, with false passed and the
        // caller's pay callback.
        PayParamsBean bean = new PayParamsBean(6, "vod_gift", targetId);
        bean.setNum(number);

        PayParamsBean.ParamsBean paramsBean = new PayParamsBean.ParamsBean();
        paramsBean.setVod_id(vodId);
        bean.setParams(paramsBean);

        getProductInfo(bean, false, callback);
    }
}
