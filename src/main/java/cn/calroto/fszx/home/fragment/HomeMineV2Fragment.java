/*
 * Shows the user's "mine" page: a header with avatar, name, balances, VIP state and tags, above a
 * list of grouped menu shortcuts. initViews wires scrolling, refresh, logout and navigation
 * clicks, and installs the menu adapter. lazyLoad runs on resume and on pull-to-refresh; it
 * fetches the global config and the home page bean, and renderHomePage draws the bean stored in
 * homePage. renderHomePage, hasCoupon, onPortrait and the menu adapter all read homePage, and the
 * menu list is rebuilt from scratch on every render. Nested BaseQuickAdapter subclasses draw the
 * groups, their grid entries and the tag row.
 */
package cn.calroto.fszx.home.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.SimpleBackActivity;
import cn.calroto.fszx.common.base.LazyFragment;
import cn.calroto.fszx.common.manager.UserManager;
import cn.calroto.fszx.common.manager.StudyTimeManager;
import cn.calroto.fszx.common.manager.LoginManager;
import cn.calroto.fszx.common.manager.ConfigManager;
import cn.calroto.fszx.common.media.background.PlayerShutdown;
import cn.calroto.fszx.common.network.api.APIHost;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.common.network.api.callback.ConfigSubscriber;
import cn.calroto.fszx.event.state.LogoutRequestEvent;
import cn.calroto.fszx.fo_active.VIPDetailActivity;
import cn.calroto.fszx.home.activity.WebViewActivity;
import cn.calroto.fszx.mine.activity.EditProfileActivity;
import cn.calroto.fszx.mine.activity.MineBalanceActivity;
import cn.calroto.fszx.mine.activity.MineIntegralActivity;
import cn.calroto.fszx.mine.adapter.MineAdapter;
import cn.calroto.fszx.mine.api.HomeMineBean;
import cn.calroto.fszx.mine.api.MineHomePageBean;
import cn.calroto.fszx.mine.api.UserTagBean;
import cn.calroto.fszx.model.GlobalConfigBean;
import cn.calroto.fszx.model.SimpleBackPage;
import cn.calroto.fszx.salesman.SalesmanIncomeActivity;
import cn.calroto.fszx.util.DialogUtil;
import cn.calroto.fszx.util.LogUtil;
import cn.calroto.fszx.util.RxSchedulers;
import cn.calroto.fszx.util.StatusBarUtil;
import cn.calroto.fszx.util.StringUtils;
import cn.calroto.fszx.util.ToastUtil;
import cn.calroto.fszx.util.AppUtils;
import cn.calroto.fszx.util.Analytics;
import cn.calroto.fszx.util.DensityUtil2;
import cn.calroto.fszx.util.EventBusUtil;
import cn.calroto.fszx.welfare.activity.WelfareCenterActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeMineV2Fragment extends LazyFragment {


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_mine_v2_layout;
    }

    /**
     * Created in initViews with the initial menu, then refilled by renderHomePage on every render.
     */
    HomeMineAdapter adapter;

    @BindView(R.id.iv_msg)
    ImageView iv_msg;
    @BindView(R.id.v_msg_dot)
    View v_msg_dot;

    @BindView(R.id.iv_vip_banner)
    ImageView iv_vip_banner;

    @BindView(R.id.ll_sign)
    LinearLayout ll_sign;

    @BindView(R.id.status_bar)
    View status_bar;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.btn_logout)
    Button btn_logout;

    @BindView(R.id.iv_edit_user)
    ImageView iv_edit_user;

    @BindView(R.id.iv_vip)
    ImageView iv_vip;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_user_desc)
    TextView tv_user_desc;
    @BindView(R.id.rv_tags)
    RecyclerView rv_tags;
    @BindView(R.id.tv_account)
    TextView tv_account;
    @BindView(R.id.tv_point)
    TextView tv_point;
    @BindView(R.id.tv_income)
    TextView tv_income;

    @BindView(R.id.ll_page_title)
    LinearLayout ll_page_title;
    @BindView(R.id.nsv)
    NestedScrollView nsv;
    @BindView(R.id.cl_top)
    ConstraintLayout cl_top;

    @BindView(R.id.iv_user_head)
    SimpleDraweeView iv_user_head;

    /**
     * Assigned only from a non-null config response in loadGlobalConfig, so it stays null until
     * one arrives.
     */
    GlobalConfigBean globalConfig;

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // View.setOnScrollChangeListener exists only from API 23. On older devices the title bar
        // never switches with scrolling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            nsv.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    Log.e(logTag, "onScrollChange: " + scrollY + "   " + oldScrollY + "  " + cl_top.getMeasuredHeight());
                    // The compact title appears once the scroll offset passes the header's
                    // measured height. With cl_top 300px tall, scrollY 301 shows it on white; 300
                    // or less hides it and restores the #242424 status bar color.
                    if (scrollY - cl_top.getMeasuredHeight() > 0) {
                        ll_page_title.setVisibility(View.VISIBLE);
                        status_bar.setBackgroundColor(Color.WHITE);
                    } else {
                        ll_page_title.setVisibility(View.GONE);
                        status_bar.setBackgroundColor(Color.parseColor("#242424"));
                    }
                }
            });
        }
        // Paired with the unregister in onDestroy; the @Subscribe method at the end of the class
        // only receives events while registered.
        EventBusUtil.register(this);

        // Stops any refresh indicator after 500 ms. The null check covers a view field that was
        // cleared before the delayed task ran.
        srl.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (srl != null) {
                    srl.setRefreshing(false);
                }
            }
        }, 500);

        // Pull-to-refresh reuses lazyLoad, whose home-page callback stops the spinner in
        // onFinished.
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                lazyLoad();
            }
        });

        //透明状态栏
        status_bar.post(new Runnable() {
            @Override
            public void run() {
                // View.post queues this to run once the view is attached, so the status bar is
                // fitted after the layout is in place.
                StatusBarUtil.fitStatusBarView(context, status_bar);
            }
        });

        btn_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout runs only after the user confirms the dialog.
                DialogUtil.showConfirm(context, "您确定要退出登录吗？",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Playback is released before the user state is cleared. The
                                // following lazyLoad then sees a logged-out user, draws the empty
                                // header, and refetches.
                                PlayerShutdown.release();
                                UserManager.logout();
                                ToastUtil.show(context, "已退出登录");
                                lazyLoad();
                            }
                        });

            }
        });

        iv_msg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When requireLogin returns false, no screen is opened here; the balance and
                // points entries below use the same gate.
                if (UserManager.requireLogin(context)) {
                    SimpleBackActivity.start(context, SimpleBackPage.MESSAGE_CENTER, null);
                }
            }
        });
        iv_vip_banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VIPDetailActivity.start(context);
            }
        });

        tv_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.requireLogin(context)) {
                    context.startActivity(new Intent(context, MineBalanceActivity.class));
                }
            }
        });
        tv_point.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.requireLogin(context)) {
                    context.startActivity(new Intent(context, MineIntegralActivity.class));
                }
            }
        });
        tv_income.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the balance and points entries, the income entry opens without a login
                // check.
                SalesmanIncomeActivity.start(context, SimpleBackPage.SALESMAN_INCOME);
            }
        });

        rv.setLayoutManager(new LinearLayoutManager(context));
        // This first menu build runs before any page data arrives, so homePage is still null and
        // the coupon dot is off.
        adapter = new HomeMineAdapter(buildMenuItems());
        rv.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both calls run when getUserVisibleHint() is true, so lazyLoad() requests the page data and requestData()
        // adds its own load.
        if (getUserVisibleHint()) {
            lazyLoad();
        }
        if (getUserVisibleHint()) {
            requestData();
        }
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // A logged-out user gets the empty header at once. Both requests in loadGlobalConfig still
        // go out whatever the login state.
        if (!UserManager.isLoggedIn(getActivity())) {
            renderHomePage((MineHomePageBean) null);
        }
        loadGlobalConfig();
    }

    @OnClick(R.id.iv_user_head)
    public void onPortrait() {
        if (UserManager.requireLogin(context)) {
            // A tap before the home page has loaded does nothing, even if the login check passes.
            if (null == homePage) return;
            // A fill_all of 0 opens the web form at APIHost.host plus /front/complete_my_info. Any
            // other value opens the native profile editor.
            if (homePage.getFill_all() == 0) {
                String url = APIHost.host + "/front/complete_my_info";
                WebViewActivity.start(context, "福利中心-完善信息", url);
            } else {
                context.startActivity(new Intent(context, EditProfileActivity.class));
            }
        }
    }

    @OnClick(R.id.ll_sign_entrance)
    public void onSignEntranceClick() {
        //埋点
        Analytics.trackEvent("我的-签到");

        // The event is tracked before this check, so taps cut off by isTimeToClick are still
        // counted.
        if (!AppUtils.isTimeToClick()) {
            return;
        }

        if (UserManager.requireLogin(getActivity())) {
            // The study-time upload is wrapped by RxSchedulers.ioToMainThread before subscribing,
            // and its result is only logged.
            RxSchedulers.ioToMainThread(StudyTimeManager.uploadStudyTime()).subscribe(new ApiSubscriber() {

                @Override
                public void onNext(Object o) {
                    // The cast expects the upload stream to emit a Boolean; any other type throws
                    // ClassCastException here.
                    handleUploadResult((Boolean) o);
                }

                public void handleUploadResult(Boolean success) {
                    LogUtil.logDebug("上传学习时间成功与否：" + success);
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    // The welfare center opens from onFinished, once the upload stream ends, not
                    // from onNext.
                    WelfareCenterActivity.startWelfareCenter(getActivity());
                }
            });
        }
    }

    /**
     * Holds the latest home page from the server. Only the home-page callback sets it, so
     * lazyLoad's null render for logged-out users leaves it unchanged.
     */
    MineHomePageBean homePage;

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy to balance the register call in initViews.
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    //加载全局配置和主页数据
    public void loadGlobalConfig() {
        // The config and home-page requests are independent, and nothing orders their responses
        // relative to each other.
        ConfigManager.getGlobalConfig().subscribe(new ConfigSubscriber() {
            @Override
            public void onNext(Object o) {
                handleGlobalConfig((GlobalConfigBean) o);
            }

            public void handleGlobalConfig(GlobalConfigBean globalConfig) {
                if (null == globalConfig) return;
                HomeMineV2Fragment.this.globalConfig = globalConfig;
            }
        });

        // Only this request is composed with bindLifecycle(lifecycleProvider); the config request
        // above is not.
        ApiServiceFactory.defaultService().getMineHomePage().compose(ApiServiceFactory.bindLifecycle(lifecycleProvider))
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleHomePage((ObjBean<MineHomePageBean>) o);
                    }

                    public void handleHomePage(ObjBean<MineHomePageBean> objBean) {
                        // A null getData() result is drawn by renderHomePage as the logged-out
                        // state.
                        homePage = objBean.getData();
                        renderHomePage(homePage);
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        // Stops the spinner started by pull-to-refresh, guarding against srl
                        // having been cleared by then.
                        if (null != srl && srl.isRefreshing()) {
                            srl.setRefreshing(false);
                        }
                    }
                });

    }

    //渲染主页
    private void renderHomePage(MineHomePageBean homePage) {
        // The adapter gets the page before setNewData, so item clicks in the rebuilt rows pass the
        // new page on.
        adapter.setHomePage(homePage);
        // Rebuilding the list recomputes the coupon dot through hasCoupon, which reads the
        // homePage field, not this parameter.
        adapter.setNewData(buildMenuItems());
        String face_uri = homePage != null ? homePage.getAvatar_url() : "";
        iv_user_head.setImageURI(face_uri);
        // Amounts show only when login_flag is 1; a null page or any other flag shows the sign-in
        // prompt and 0.0 amounts. Coins and rmb are turned into strings with + "" before
        // formatting, while points is passed as returned.
        if (homePage != null && homePage.getLogin_flag() == 1) {
            tv_user_name.setText(homePage.getNick_name());
            tv_account.setText(formatAmount(homePage.getCoins() + "") + "\n可用法商值");
            tv_point.setText(formatAmount(homePage.getPoints()) + "\n可用积分");
            tv_income.setText(formatAmount(homePage.getRmb() + "") + "\n我的收入");
        } else {
            tv_user_name.setText("请登录");
            tv_account.setText("0.0" + "\n可用法商值");
            tv_point.setText("0.0" + "\n可用积分");
            tv_income.setText("0.0" + "\n我的收入");
        }

        // VIP state comes from LoginManager instead of the page bean, so it is set even when
        // homePage is null.
        if (LoginManager.getInstance().isVip()) {
            tv_user_desc.setVisibility(View.VISIBLE);
            tv_user_desc.setText("会员到期时间：" + LoginManager.getInstance().getVipEndTime());
            iv_vip.setVisibility(View.VISIBLE);
        } else {
            tv_user_desc.setVisibility(View.GONE);
            iv_vip.setVisibility(View.GONE);
        }

        //未读消息
        if (homePage != null && this.homePage.getMessage_num() > 0) {
            v_msg_dot.setVisibility(View.VISIBLE);
        } else {
            v_msg_dot.setVisibility(View.GONE);
        }

        // Tags change only when a page is present. A null render leaves the previous tag row as it
        // was.
        if (homePage != null) {
            setUserTags(rv_tags, UserTagBean.getTagsBean(homePage.getCert_label()));
        }

    }

    private String formatAmount(String string) {
        // When StringUtils.formatNumber returns null, the amount falls back to 0.0, matching the
        // logged-out placeholders.
        String result = StringUtils.formatNumber(string);
        return result == null ? "0.0" : result;
    }

    /**
     * Builds the three groups anew on each call. Only the coupon entry's flag is computed, via
     * hasCoupon(); every other entry passes false.
     */
    private List<HomeMineBean> buildMenuItems() {
        List<HomeMineBean> items = new ArrayList<>();

        List<HomeMineBean.HomeMineSubBean> brandGroupSubBeans = new ArrayList<>();
        brandGroupSubBeans.add(new HomeMineBean.HomeMineSubBean(18, "团队", R.drawable.ic_home_mine_team, false));
        brandGroupSubBeans.add(new HomeMineBean.HomeMineSubBean(0, "推广大使", R.drawable.ic_home_mine_salesman, false));
        brandGroupSubBeans.add(new HomeMineBean.HomeMineSubBean(4, "排行榜", R.drawable.ic_home_mine_rank, false));
        items.add(new HomeMineBean(3, "我的团队", 1, brandGroupSubBeans));

        List<HomeMineBean.HomeMineSubBean> vipGroupSubBeans = new ArrayList<>();
        vipGroupSubBeans.add(new HomeMineBean.HomeMineSubBean(15, "收入", R.drawable.ic_home_mine_income, false));
        vipGroupSubBeans.add(new HomeMineBean.HomeMineSubBean(1, "充值", R.drawable.ic_home_mine_add_money, false));
        vipGroupSubBeans.add(new HomeMineBean.HomeMineSubBean(2, "优惠券", R.drawable.ic_home_mine_coupon, hasCoupon()));
        vipGroupSubBeans.add(new HomeMineBean.HomeMineSubBean(19, "兑换码", R.drawable.ic_home_mine_exchange_code, false));
        vipGroupSubBeans.add(new HomeMineBean.HomeMineSubBean(13, "勋章", R.drawable.ic_home_mine_medal, false));
        vipGroupSubBeans.add(new HomeMineBean.HomeMineSubBean(20, "下载", R.drawable.ic_home_mine_download, false));
        vipGroupSubBeans.add(new HomeMineBean.HomeMineSubBean(21, "收藏", R.drawable.ic_home_mine_collection, false));
        vipGroupSubBeans.add(new HomeMineBean.HomeMineSubBean(12, "赠送礼物", R.drawable.ic_home_mine_gift, false));
        items.add(new HomeMineBean(4, "我的账户", 0, vipGroupSubBeans));

        List<HomeMineBean.HomeMineSubBean> sysGroupSubBeans = new ArrayList<>();
        sysGroupSubBeans.add(new HomeMineBean.HomeMineSubBean(5, "帮助中心", R.drawable.ic_home_mine_help, false));
        sysGroupSubBeans.add(new HomeMineBean.HomeMineSubBean(6, "意见反馈", R.drawable.ic_home_mine_suggesion, false));
        sysGroupSubBeans.add(new HomeMineBean.HomeMineSubBean(7, "关于我们", R.drawable.ic_home_mine_adbout_us, false));
        sysGroupSubBeans.add(new HomeMineBean.HomeMineSubBean(16, "系统设置", R.drawable.ic_home_mine_settings, false));
        sysGroupSubBeans.add(new HomeMineBean.HomeMineSubBean(9, "联系客服", R.drawable.ic_home_mine_settings, false));
        items.add(new HomeMineBean(4, "系统信息", 0, sysGroupSubBeans));
        return items;
    }

    private boolean hasCoupon() {
        // With no page yet there is no coupon dot; otherwise the dot shows when coupon_num is
        // above zero.
        if (null == homePage) return false;
        return homePage.getCoupon_num() > 0;
    }

    /**
     * Hides the row when the RecyclerView is missing or the list is null or empty. Otherwise every
     * call creates a fresh adapter and a horizontal LinearLayoutManager, replacing any earlier
     * ones.
     */
    public static void setUserTags(RecyclerView tagsRecyclerView, List<UserTagBean> tagBeans) {
        if (tagsRecyclerView == null || tagBeans == null || tagBeans.isEmpty()) {
            if (null != tagsRecyclerView) {
                tagsRecyclerView.setVisibility(View.GONE);
            }
        } else {
            tagsRecyclerView.setVisibility(View.VISIBLE);
            UserTagAdapter tagAdapter = new UserTagAdapter(tagBeans);
            tagsRecyclerView.setLayoutManager(new LinearLayoutManager(tagsRecyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            tagsRecyclerView.setAdapter(tagAdapter);
        }

    }

    public static class UserTagAdapter extends BaseQuickAdapter<UserTagBean, BaseViewHolder> {

        public UserTagAdapter(List<UserTagBean> data) {
            super(R.layout.item_user_tags, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserTagBean item) {
            // The item's resource is applied after the fixed drawable, so the item's own image is
            // the one left showing.
            SimpleDraweeView tagView = helper.getView(R.id.iv_tag_v1);
            tagView.setActualImageResource(R.drawable.ic_tag_guanjia_2x);
            Log.d(TAG, "convert: " + item.getResource());
            tagView.setActualImageResource(item.getResource());
        }
    }


    public static class HomeMineAdapter extends BaseQuickAdapter<HomeMineBean, BaseViewHolder> {

        /**
         * Page handed to item clicks. renderHomePage sets it, and it is null before the first load
         * or after a null render.
         */
        MineHomePageBean homePage;

        public void setHomePage(MineHomePageBean homePage) {
            this.homePage = homePage;
        }

        public HomeMineAdapter(List<HomeMineBean> data) {
            super(R.layout.item_home_mine_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HomeMineBean item) {

            helper.setText(R.id.tv_title_group, item.getTitle());
            RecyclerView rv_item = helper.getView(R.id.rv_item);

            // Each bind creates a new sub-adapter and grid manager, so a recycled group row never
            // keeps the previous group's entries.
            HomeMineSubAdapter mineSubAdapter = new HomeMineSubAdapter(item.getSubBeans());
            mineSubAdapter.setParentBean(item);
            mineSubAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Here adapter is the sub-adapter passed to the callback, so position indexes
                    // this group's entries.
                    HomeMineBean.HomeMineSubBean subBean = (HomeMineBean.HomeMineSubBean) adapter.getData().get(position);
                    // The adapter's homePage is read when the click happens, not when the row was
                    // bound, so it reflects the latest render.
                    MineAdapter.handleItemClick(mContext, subBean.getPage(), false, homePage);
                }
            });

            // getColumn() sets the span count, and GridLayoutManager rejects a count below 1.
            rv_item.setLayoutManager(new GridLayoutManager(mContext, item.getColumn()));
            rv_item.setAdapter(mineSubAdapter);
        }
    }

    public static class HomeMineSubAdapter extends BaseQuickAdapter<HomeMineBean.HomeMineSubBean, BaseViewHolder> {

        /**
         * Parent group of these entries; its type decides whether the icons get the enlarged
         * style.
         */
        HomeMineBean parentBean;

        public void setParentBean(HomeMineBean parentBean) {
            this.parentBean = parentBean;
        }

        public HomeMineSubAdapter(List<HomeMineBean.HomeMineSubBean> data) {
            super(R.layout.item_home_mine_sub_layout, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, HomeMineBean.HomeMineSubBean item) {
            final ImageView iconView = helper.getView(R.id.iv_icon);
            final TextView descView = helper.getView(R.id.tv_desc);
            if (parentBean != null && parentBean.getType() == 1) {
                // Deferred with post so the icon's layout params are changed after the view has
                // them. Type-1 groups get 55dp square icons stretched with FIT_XY and a label with
                // no top padding.
                iconView.post(new Runnable() {
                    @Override
                    public void run() {
                        ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
                        layoutParams.width = DensityUtil2.dp2px(55f);
                        layoutParams.height = DensityUtil2.dp2px(55f);
                        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
                        descView.setPadding(descView.getPaddingLeft(), 0, descView.getPaddingRight(), descView.getPaddingBottom());
                    }
                });

            }

            // Each entry's dot follows its own flag, so only the coupon entry can show one.
            helper.setVisible(R.id.v_msg_dot, item.isRedDot());
            helper.setImageResource(R.id.iv_icon, item.getRes());
            helper.setText(R.id.tv_desc, item.getTitle());
        }
    }

    /**
     * LogoutRequestEvent is delivered on the main thread while the fragment is registered with
     * EventBusUtil.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logout(LogoutRequestEvent stateThree) {
    }
}
