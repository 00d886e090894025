/*
 * Drives a list screen for a user's account. Position 0 is a header showing avatar, nickname, VIP
 * state, balance, points and purchase count, and each later position shows one menu entry from
 * items, offset by one. Callers push data through setHomePage, setGlobalConfig and
 * setShowPortPrompt, and each call triggers a rebind that reads those fields. Taps on menu rows go
 * to the static handleItemClick, which checks login and then routes by entry id to screens, bus
 * events or the server-switch dialog. Header taps go through the holder's own handlers.
 */
package cn.calroto.fszx.mine.adapter;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.SimpleBackActivity;
import cn.calroto.fszx.common.glide.transform.CircleCropTransform;
import cn.calroto.fszx.common.manager.CustomerServiceLauncher;
import cn.calroto.fszx.common.manager.LoginManager;
import cn.calroto.fszx.common.manager.UserManager;
import cn.calroto.fszx.common.network.api.APIHost;
import cn.calroto.fszx.event2.CheckUpdateEvent;
import cn.calroto.fszx.fo_active.VIPDetailActivity;
import cn.calroto.fszx.home.activity.LearningActivity;
import cn.calroto.fszx.home.activity.WebViewActivity;
import cn.calroto.fszx.home.fragment.HomeMineFragment;
import cn.calroto.fszx.mine.activity.EditProfileActivity;
import cn.calroto.fszx.mine.activity.FeedBackActivity;
import cn.calroto.fszx.mine.activity.LoginVerifyCodeActivity;
import cn.calroto.fszx.mine.activity.MineBalanceActivity;
import cn.calroto.fszx.mine.activity.MineIntegralActivity;
import cn.calroto.fszx.mine.activity.MineSettingAboutPrepActivity;
import cn.calroto.fszx.mine.activity.MineSettingActivity;
import cn.calroto.fszx.mine.activity.MineTopActivity;
import cn.calroto.fszx.mine.api.MineHomePageBean;
import cn.calroto.fszx.mine.api.MineItemBean;
import cn.calroto.fszx.model.GlobalConfigBean;
import cn.calroto.fszx.model.SimpleBackPage;
import cn.calroto.fszx.salesman.SalesmanIncomeActivity;
import cn.calroto.fszx.salesman.TeamActivity;
import cn.calroto.fszx.event.state.LogoutRequestEvent;
import cn.calroto.fszx.util.AndroidVersionUtils;
import cn.calroto.fszx.util.Analytics;
import cn.calroto.fszx.util.StringUtils;
import cn.calroto.fszx.util.ToastUtil;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

public class MineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType and tested in onCreateViewHolder. Only position 0
     * gets headViewType.
     */
    private final int headViewType = 0;
    private final int itemViewType = 1;
    /**
     * Stored as passed in, not copied, so setItemRedDot edits the caller's list in place.
     */
    private List<MineItemBean> items;
    /**
     * Null until setHomePage is called. In that state the header shows the logged-out layout and
     * the coupon prompt stays hidden.
     */
    private MineHomePageBean homePage;
    private Context context;
    private GlobalConfigBean globalConfig;
    /**
     * One-shot flag: setShowPortPrompt sets it, and the next header bind clears it.
     */
    boolean showPortPrompt = false; // 是否显示头像提示
    /**
     * Used to show the guide after the portrait prompt has been hidden.
     */
    private HomeMineFragment fragment;

    /**
     * The context is read once from the fragment's activity here and then used for all inflation,
     * image loading and navigation.
     */
    public MineAdapter(HomeMineFragment fragment, List<MineItemBean> items) {
        this.context = fragment.getActivity();
        this.fragment = fragment;
        this.items = items;
    }

    /**
     * Same shake with factor 1, a swing of plus or minus 3 degrees.
     */
    public static ObjectAnimator createShakeAnimator(View item) {
        return createShakeAnimator(item, 1.0f);
    }

    /**
     * Builds a looping pulse-and-wiggle for a view. In each 1000 ms cycle it shrinks to 90% by the
     * 10% mark, stays at 110% from 30% to 90%, and returns to full size at the end. Rotation
     * alternates between -3·factor and +3·factor degrees at each tenth, so factor 2 swings 6
     * degrees each way. The caller must start it.
     */
    public static ObjectAnimator createShakeAnimator(View item, float factor) {
        PropertyValuesHolder scaleXHolder =
                PropertyValuesHolder.ofKeyframe(View.SCALE_X, Keyframe.ofFloat(0.0f, 1.0f),
                        Keyframe.ofFloat(0.1f, 0.9f), Keyframe.ofFloat(0.20f, 0.9f),
                        Keyframe.ofFloat(0.30f, 1.1f), Keyframe.ofFloat(0.40f, 1.1f),
                        Keyframe.ofFloat(0.50f, 1.1f), Keyframe.ofFloat(0.60f, 1.1f),
                        Keyframe.ofFloat(0.70f, 1.1f), Keyframe.ofFloat(0.80f, 1.1f),
                        Keyframe.ofFloat(0.90f, 1.1f), Keyframe.ofFloat(1.0f, 1.0f));
        PropertyValuesHolder scaleYHolder =
                PropertyValuesHolder.ofKeyframe(View.SCALE_Y, Keyframe.ofFloat(0.0f, 1.0f),
                        Keyframe.ofFloat(0.1f, 0.9f), Keyframe.ofFloat(0.20f, 0.9f),
                        Keyframe.ofFloat(0.30f, 1.1f), Keyframe.ofFloat(0.40f, 1.1f),
                        Keyframe.ofFloat(0.50f, 1.1f), Keyframe.ofFloat(0.60f, 1.1f),
                        Keyframe.ofFloat(0.70f, 1.1f), Keyframe.ofFloat(0.80f, 1.1f),
                        Keyframe.ofFloat(0.90f, 1.1f), Keyframe.ofFloat(1.0f, 1.0f));
        PropertyValuesHolder rotateHolder =
                PropertyValuesHolder.ofKeyframe(View.ROTATION, Keyframe.ofFloat(0.0f, 0.0f),
                        Keyframe.ofFloat(0.10f, -3f * factor),
                        Keyframe.ofFloat(0.20f, -3f * factor), Keyframe.ofFloat(0.30f, 3f * factor),
                        Keyframe.ofFloat(0.40f, -3f * factor), Keyframe.ofFloat(0.50f, 3f * factor),
                        Keyframe.ofFloat(0.60f, -3f * factor), Keyframe.ofFloat(0.70f, 3f * factor),
                        Keyframe.ofFloat(0.80f, -3f * factor), Keyframe.ofFloat(0.90f, 3f * factor),
                        Keyframe.ofFloat(1.0f, 0.0f));

        final ObjectAnimator objectAnimator =
                ObjectAnimator.ofPropertyValuesHolder(item, scaleXHolder, scaleYHolder, rotateHolder)
                              .setDuration(1000);
        // It never ends by itself. The 2000 ms start delay applies once before the first cycle,
        // not between cycles.
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.setRepeatMode(ValueAnimator.RESTART);
        objectAnimator.setStartDelay(2000);
        return objectAnimator;
    }

    /**
     * 设置后台配置数据
     *
     * @param globalConfig 全局配置对象类
     */
    public void setGlobalConfig(GlobalConfigBean globalConfig) {
        // Rebinds every row, since the new-version prompt on entry id 8 depends on this config.
        this.globalConfig = globalConfig;
        notifyDataSetChanged();
    }

    /**
     * Returns false when no config has been set. Otherwise the server's Android version string is
     * parsed and compared with the installed app. An unparsable string such as "abc" leaves
     * versionCode at 0, and 0 is what gets compared.
     */
    private boolean hasNewAppVersion() {
        if (globalConfig == null) return false;
        int versionCode = 0;
        String serverVersion = globalConfig.getApp().getAndroid_version();
        try {
            versionCode = Integer.parseInt(serverVersion);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return AndroidVersionUtils.hasNewerVersion(context, versionCode);
    }

    /**
     * 设置个人中心首页数据
     *
     * @param bean 数据类
     */
    public void setHomePage(MineHomePageBean bean) {
        // Full rebind, because the header and the coupon count on entry id 2 are both read from
        // this bean.
        this.homePage = bean;
        notifyDataSetChanged();
    }

    /**
     * 我的-> 设置页面 -> 设置红点
     */
    public void setItemRedDot(boolean value) {
        // Marks the entry at list index 5 (adapter position 6) whichever value is passed. It does
        // not notify, so the dot changes only when that row is next bound.
        if (items == null || items.isEmpty()) return;
        int index = value ? 5 : 5;
        items.get(index).setShowRedDot(value);
    }

    /**
     * 绑定头视图属性
     *
     * @param holder 头 VH
     */
    private void bindHeadView(final HeadViewHolder holder) {
        // 如果没有登录 显示默认头像
        if (homePage == null || homePage.getLogin_flag() == 0) {
            // Logged-out state: only the default avatar shows, and the tag, badge and end time are
            // hidden.
            holder.iv_login_out.setVisibility(View.VISIBLE);
            holder.iv_login.setVisibility(View.GONE);
            holder.iv_vip_tag.setVisibility(View.GONE);
            holder.iv_vip_badge.setVisibility(View.GONE);
            holder.tv_vip_endtime.setVisibility(View.GONE);
        } else {
            holder.iv_login_out.setVisibility(View.GONE);
            holder.iv_login.setVisibility(View.VISIBLE);
            // VIP state comes from LoginManager rather than homePage, so the badge and end time
            // follow the login session.
            if (LoginManager.getInstance()
                            .isVip()) {
                holder.tv_vip_endtime.setVisibility(View.VISIBLE);
                holder.tv_vip_endtime.setText("会员到期时间：" + LoginManager.getInstance()
                                                            .getVipEndTime());
                holder.iv_vip_badge.setVisibility(View.VISIBLE);
            } else {
                holder.tv_vip_endtime.setVisibility(View.GONE);
                holder.iv_vip_badge.setVisibility(View.GONE);
            }
            Glide.with(context)
                       .load(homePage.getAvatar_url())
                       .transform(new CircleCropTransform(context))
                       .placeholder(R.drawable.user_icon)
                       .into(holder.iv_login);
            holder.iv_vip_tag.setVisibility(View.VISIBLE);
            // Levels "1", "2" and "3" each pick a tag drawable. Any other value hides the tag that
            // was just made visible.
            switch (homePage.getLevel()) {
                case "1":
                    holder.iv_vip_tag.setVisibility(View.VISIBLE);
                    holder.iv_vip_tag.setBackgroundResource(R.drawable.user_vip_level_v);
                    break;
                case "2":
                    holder.iv_vip_tag.setVisibility(View.VISIBLE);
                    holder.iv_vip_tag.setBackgroundResource(R.drawable.user_vip_level_r);
                    break;
                case "3":
                    holder.iv_vip_tag.setVisibility(View.VISIBLE);
                    holder.iv_vip_tag.setBackgroundResource(R.drawable.user_vip_level_x);
                    break;
                default:
                    holder.iv_vip_tag.setVisibility(View.GONE);
                    break;
            }
        }

        // 设置昵称
        if (homePage != null && homePage.getLogin_flag() == 1) {
            holder.tv_login.setText(homePage.getNick_name());
            holder.tv_login.getPaint()
                           .setFakeBoldText(true);

            // 余额 积分 购买数量
            holder.tv_balance.setText(new DecimalFormat("0.00").format(homePage.getCoins()));
            holder.tv_integral.setText(homePage.getPoints() + "");
            holder.tv_record.setText(homePage.getBuy_num() + "");
            if (!TextUtils.isEmpty(homePage.getGrade())) {
                holder.ll_grade.setVisibility(View.VISIBLE);
                holder.tv_level.setText("等级 " + homePage.getGrade());
            } else {
                holder.ll_grade.setVisibility(View.GONE);
            }
            // fill_all 0 shows the profile tip and keeps it shaking. Any other value hides it.
            if (homePage.getFill_all() == 0) {
                holder.ll_edit_info_tips.setVisibility(View.VISIBLE);
                // One infinite animator is kept per header holder and reused on later binds while
                // the profile is incomplete.
                if (holder.shakeAnimator == null) {
                    holder.shakeAnimator = createShakeAnimator(holder.ll_edit_info_tips);
                }
                // isStarted stays true through the start delay and the endless repeats, so
                // rebinding the header does not restart the animation.
                if (!holder.shakeAnimator.isStarted()) holder.shakeAnimator.start();
            } else {
                holder.ll_edit_info_tips.setVisibility(View.GONE);
            }
        }
        //未登录
        else {
            holder.ll_edit_info_tips.setVisibility(View.GONE);
            holder.tv_login.setText("请登录");
            holder.tv_balance.setText("0.00");
            holder.tv_integral.setText("0");
            holder.tv_record.setText("0");
            holder.ll_grade.setVisibility(View.GONE);
        }
        // Bold is applied in both logged-in and logged-out states.
        holder.tv_balance.getPaint()
                         .setFakeBoldText(true);
        holder.tv_integral.getPaint()
                          .setFakeBoldText(true);
        holder.tv_record.getPaint()
                        .setFakeBoldText(true);

        if (showPortPrompt) {
            holder.iv_head_port_prompt.setVisibility(View.VISIBLE);
            // The Handler is tied to the binding thread's looper, the main thread here. After 3000
            // ms it hides the prompt and asks the fragment to show its guide.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    holder.iv_head_port_prompt.setVisibility(View.GONE);
                    fragment.showMineGuide();
                }
            }, 3000);
        }
        showPortPrompt = false; // 用完清除标志位
    }

    /**
     * 具体子项内容绑定
     * // 0 法商天使
     * // 8 版本对比
     *
     * @param holder   item view holder
     * @param position 数据下标
     */
    private void bindItemView(final MineViewHolder holder, final int position) {
        // Adapter position p maps to items[p - 1] because position 0 is the header, so position 3
        // binds items[2].
        final MineItemBean item = items.get(position - 1);
        // The icon is converted to an Integer so Glide loads it as a drawable resource id.
        Glide.with(context)
                   .load(Integer.valueOf(item.getDrawIcon()))
                   .into(holder.iv_icon);
        holder.tv_title.setText(item.getTitle());
        // 绘制分割线 0 - 细线, 1 - 粗线
        switch (item.getIsEnd()) {
            case 0:
                holder.thin_line.setVisibility(View.VISIBLE);
                holder.bold_line.setVisibility(View.GONE);
                break;
            case 1:
                holder.thin_line.setVisibility(View.GONE);
                holder.bold_line.setVisibility(View.VISIBLE);
                break;
        }

        // 法商天使>>  0
        if (item.getId() == 0) {
            holder.tv_title.setTextColor(Color.parseColor("#fd6161"));
            holder.tv_angle.setVisibility(View.VISIBLE);
        } else {
            holder.tv_title.setTextColor(Color.parseColor("#303030"));
            holder.tv_angle.setVisibility(View.GONE);
        }

        // 显示可用数量
        if (item.getId() == 2) {
            if (homePage != null && homePage.getCoupon_num() > 0) {
                holder.tv_prompt.setText("    " + homePage.getCoupon_num() + "个可用    ");
                holder.tv_prompt.setVisibility(View.VISIBLE);
            } else {
                holder.tv_prompt.setVisibility(View.GONE);
            }
        }
        // 标记为 new 的显示 New 标记
        else if (item.isNew()) {
            holder.tv_prompt.setVisibility(View.VISIBLE);
            if (item.getTitle()
                    .equals("我的团队")) {
                holder.tv_prompt.setText("   查看团公告   ");
            } else {
                holder.tv_prompt.setText("   New   ");
            }
        } else {
            holder.tv_prompt.setVisibility(View.GONE);
        }

        // 版本项：显示当前版本号，如果有新版本就显示提示, 否则隐藏
        if (item.getId() == 8) {
            // 获取当前版本号
            PackageManager mPackageManager = context.getPackageManager();
            PackageInfo mPackageInfo = null;
            try {
                mPackageInfo = mPackageManager.getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // 显示当前版本号
            holder.tv_version.setVisibility(View.VISIBLE);
            String prefix = "当前版本V";
            String versionStr = prefix + mPackageInfo.versionName;
            holder.tv_version.setText(versionStr);

            // 检查版本
            if (hasNewAppVersion()) {
                holder.tv_prompt.setText("    有新版本    ");
                holder.tv_prompt.setVisibility(View.VISIBLE);
            } else {
                holder.tv_prompt.setVisibility(View.GONE);
            }
        } else {
            holder.tv_version.setVisibility(View.GONE);
        }

        // 事件响应
        holder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleItemClick(context, item.getId(), item.isLogin(), homePage);
            }
        });
        // Follows the entry's flag, which setItemRedDot changes.
        if (item.isShowRedDot()) holder.view_doc.setVisibility(View.VISIBLE);
        else holder.view_doc.setVisibility(View.GONE);
    }

    /**
     * 我的页面各项事件处理方法
     */
    public static void handleItemClick(Context context, int id, boolean isLogin, MineHomePageBean homePage) {
        // An entry flagged isLogin sends a logged-out user to the verification-code login screen
        // with a toast and stops. Other entries go ahead even when logged out.
        if (!UserManager.isLoggedIn(context) && isLogin) {
            ToastUtil.show("请先登录哦！");
            context.startActivity(new Intent(context, LoginVerifyCodeActivity.class));
            return;
        }
        // Ids not listed below do nothing.
        switch (id) {
            case 0:
                SimpleBackActivity.start(context, SimpleBackPage.SALESMAN_ANGLE);
                Analytics.trackEvent("我的-法商天使");
                break;
            case 1:
                context.startActivity(new Intent(context, MineBalanceActivity.class));
                Analytics.trackEvent("我的-可用法商值");
                break;
            case 2:
                SimpleBackActivity.start(context, SimpleBackPage.RED_ENVELOPE_CENTER);
                Analytics.trackEvent("我的-我的红包");
                break;
            case 3:
                SimpleBackActivity.start(context, SimpleBackPage.GROUP_LIST);
                Analytics.trackEvent("我的-学习小组");
                break;
            case 4:
                context.startActivity(new Intent(context, MineTopActivity.class));
                Analytics.trackEvent("我的-排行榜");
                break;
            case 5:
                // The help page opens only when its URL is non-empty, but the event is tracked
                // either way.
                if (homePage != null && StringUtils.isNotEmpty(homePage.getHelp_url())) {
                    WebViewActivity.start(context, homePage.getHelp_url());
                }
                Analytics.trackEvent("我的-帮助中心");
                break;
            case 6:
                context.startActivity(new Intent(context, FeedBackActivity.class));
                Analytics.trackEvent("我的-意见反馈");
                break;
            case 7:
                context.startActivity(new Intent(context, MineSettingAboutPrepActivity.class));
                Analytics.trackEvent("我的-关于我们");
                break;
            case 8:
                // Ids 8 and 17 post EventBus events instead of navigating, leaving the update
                // check and logout to whatever subscribes.
                org.greenrobot.eventbus.EventBus.getDefault()
                      .post(new CheckUpdateEvent());
                break;
            case 9:
                CustomerServiceLauncher.openCustomerService(context);
                break;
            case 10:
                Analytics.trackEvent("我的-法商商城");
                // The mall URL is built from the current API host.
                WebViewActivity.start(context, "商城", APIHost.host + "/front/mall/goods");
                break;

            case 11:
                LearningActivity.launch(context);
                Analytics.trackEvent("我的-学习");
                break;
            case 12:
                // Tracked before the login check, so the event is logged even when requireLogin
                // stops the navigation.
                Analytics.trackEvent("我的-可赠送课程");
                if (!UserManager.requireLogin(context)) {
                    return;
                }
                SimpleBackActivity.start(context, SimpleBackPage.MY_AVAILABLE_GIFT, null);
                break;
            case 13:
                if (UserManager.requireLogin(context)) {
                    SimpleBackActivity.start(context, SimpleBackPage.MEDAL_LIST, null);
                }
                // Tracked whether or not the login check let the medal list open.
                Analytics.trackEvent("我的-我的勋章");
                break;
            case 14:
                showServerSwitchDialog(context);
                break;
            case 15:
                SalesmanIncomeActivity.start(context, SimpleBackPage.SALESMAN_INCOME);
                Analytics.trackEvent("我的-我的收入");
                break;
            case 16:
                context.startActivity(new Intent(context, MineSettingActivity.class));
                Analytics.trackEvent("我的-设置");
                break;
            case 17:
                org.greenrobot.eventbus.EventBus.getDefault()
                      .post(new LogoutRequestEvent());
                break;
            case 18:
                TeamActivity.start(context);
                break;
            case 19:
                SimpleBackActivity.start(context, SimpleBackPage.EXCHANGE_CODE);
                break;
            case 20:
                SimpleBackActivity.start(context, SimpleBackPage.DOWNLOAD_V2);
                break;
            case 21:
                SimpleBackActivity.start(context, SimpleBackPage.COLLECT_V2);
                break;
        }
    }

    /**
     * 切换服务器地址
     *
     * @param context 上下文
     */
    public static void showServerSwitchDialog(Context context) {
        // Display order must match the which indices handled in the callback: 0 release, 1 test, 2
        // dev.
        String[] items = {"正式服(RELEASE)", "测试服(TEST)", "开发服(DEV)"};
        // Preselects the current environment. A name matching none of the three keeps index 2.
        int defaultIndex = 2;
        String serverDomain = APIHost.currentEnvironment()
                                     .getName();
        if (serverDomain.equals(APIHost.ENVIRONMENT.release.name())) {
            defaultIndex = 0;
        } else if (serverDomain.equals(APIHost.ENVIRONMENT.test.name())) {
            defaultIndex = 1;
        } else if (serverDomain.equals(APIHost.ENVIRONMENT.dev.name())) {
            defaultIndex = 2;
        }
        new MaterialDialog.Builder(context).items(items)
                             .title("选择服务器")
                             .itemsCallbackSingleChoice(defaultIndex, new MaterialDialog.ListCallbackSingleChoice() {
                                 @Override
                                 public boolean onSelection(MaterialDialog dialog, View itemView, int which,
                                                  CharSequence text) {
                                     ToastUtil.show(text.toString());
                                     // Starts from the current environment, so an index outside
                                     // 0–2 leaves it unchanged.
                                     APIHost.ENVIRONMENT environment = APIHost.currentEnvironment();
                                     switch (which) {
                                         case 0:
                                             environment = APIHost.ENVIRONMENT.release;
                                             break;
                                         case 1:
                                             environment = APIHost.ENVIRONMENT.test;
                                             break;
                                         case 2:
                                             environment = APIHost.ENVIRONMENT.dev;
                                             break;
                                     }
                                     APIHost.setEnvironment(environment.getName());
                                     // 退出app
                                     new Handler().postDelayed(new Runnable() {
                                         public void run() {
                                             System.exit(0);
                                         }
                                     }, 500);
                                     return false;
                                 }
                             })
                             .show();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == headViewType) {
            // Inflated without a parent, so any layout_ attributes on these layouts' root views
            // are not applied.
            View view = View.inflate(context, R.layout.item_my_head, null);
            return new HeadViewHolder(view);
        }
        View view = View.inflate(context, R.layout.item_my_home, null);
        return new MineViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder class, which getItemViewType fixes by position.
        if (holder instanceof HeadViewHolder)
            bindHeadView((HeadViewHolder) holder);
        else // item layout
            bindItemView((MineViewHolder) holder, position);
    }

    @Override
    public int getItemCount() { return items.size() + 1; }

    /**
     * 显示头像编辑提示
     */
    public void setShowPortPrompt(boolean value) {
        // Only the header is rebound, and the flag is consumed there.
        showPortPrompt = value;
        notifyItemChanged(0);
    }

    @Override
    public int getItemViewType(int position) { return (position == 0) ? headViewType : itemViewType; }

    /**
     * 框架页面头视图持有者
     */
    class HeadViewHolder extends RecyclerView.ViewHolder {

        /**
         * Each field is filled from the layout by ButterKnife.bind in the constructor and cleared
         * again by the binding's unbind.
         */
        @BindView(R.id.tv_edit_my_info) TextView tv_edit_my_info; // 完善资料提示
        @BindView(R.id.ll_edit_info_tips) LinearLayout ll_edit_info_tips; // 完善资料提示
        @BindView(R.id.rl_line) RelativeLayout rl_line; // 用户信息点击栏目
        @BindView(R.id.iv_login_out) ImageView iv_login_out; // 登录之前显示的头像
        @BindView(R.id.iv_login) ImageView iv_login; // 登录之后显示的头像
        @BindView(R.id.iv_vip_tag) ImageView iv_vip_tag; // 登录之后显示的等级标识
        @BindView(R.id.tv_login) TextView tv_login; // 学员名
        @BindView(R.id.ll_grade) LinearLayout ll_grade; // 我的等级
        @BindView(R.id.tv_level) TextView tv_level; // 等级
        @BindView(R.id.ll_balance) LinearLayout ll_balance; // 我的余额
        @BindView(R.id.tv_balance) TextView tv_balance; // 余额显示
        @BindView(R.id.ll_integral) LinearLayout ll_integral; // 我的积分
        @BindView(R.id.tv_integral) TextView tv_integral; // 积分显示
        @BindView(R.id.ll_record) LinearLayout ll_record; // 购买记录
        @BindView(R.id.tv_record) TextView tv_record; // 购买记录显示
        @BindView(R.id.iv_head_port_prompt) ImageView iv_head_port_prompt; // 完善头像提示
        @BindView(R.id.iv_vip_badge) ImageView iv_vip_badge; // VIP标志
        @BindView(R.id.ll_edit) LinearLayout ll_edit; // 编辑个人信息
        @BindView(R.id.iv_vip_banner) ImageView iv_vip_banner; // VIP banner
        @BindView(R.id.tv_vip_endtime) TextView tv_vip_endtime; // vip 到期时间
        /**
         * Created on the first bind that shows the profile tip, then reused for the life of this
         * holder.
         */
        ObjectAnimator shakeAnimator; // 完善资料提示动画

        public HeadViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields and connects the header views to the @OnClick handlers
            // below.
            ButterKnife.bind(this, itemView);
        }

        // 点击头像部分 编辑个人信息
        @OnClick(R.id.rl_line) public void onPortrait() {
            // Tracked before any check. The handler stops if login is required or homePage has not
            // arrived. Otherwise fill_all 0 opens the web page for completing the profile, and any
            // other value opens the profile editor.
            Analytics.trackEvent("我的-头像");
            if (!UserManager.requireLoginActivity(context)) return;
            if (homePage == null) return;
            if (homePage.getFill_all() == 0) {
                final String url = APIHost.host + "/front/complete_my_info";
                WebViewActivity.start(context, "福利中心-完善信息", url);
            } else {
                context.startActivity(new Intent(context, EditProfileActivity.class));
            }
        }

        @OnClick(R.id.iv_vip_banner) public void onVipBanner() {
            VIPDetailActivity.start(context);
        }

        // 点击 等级
        @OnClick(R.id.ll_grade) public void onGrade() {
            // The grade attribute is added only when present, so an empty grade sends an empty
            // map.
            HashMap<String, String> map = new HashMap<>();
            if (!TextUtils.isEmpty(homePage.getGrade()))
                map.put("等级信息", homePage.getGrade());
            Analytics.track("我的-等级", map);
            if (!UserManager.requireLogin(context)) return;
            SimpleBackActivity.start(context, SimpleBackPage.LAW_QUOTIENT_ANGEL_GRADE);
        }

        // 点击 我的余额 -> 余额页面
        @OnClick(R.id.ll_balance) public void onBalance() {
            // Tracked before the login check, like the integral and record handlers below.
            Analytics.trackEvent("我的-可用法商值");
            if (!UserManager.requireLogin(context)) return;
            context.startActivity(new Intent(context, MineBalanceActivity.class));
        }

        // 点击 我的积分 -> 积分页面
        @OnClick(R.id.ll_integral) public void onIntegral() {
            Analytics.trackEvent("我的-可用积分");
            if (!UserManager.requireLogin(context)) return;
            context.startActivity(new Intent(context, MineIntegralActivity.class));
        }

        // 点击 购买记录 -> 购买历史
        @OnClick(R.id.ll_record) public void onRecord() {
            Analytics.trackEvent("我的-购买记录");
            if (!UserManager.requireLogin(context)) return;
            SimpleBackActivity.start(context, SimpleBackPage.BUY_HISTORY, null);
        }

        // VIP 徽章点击
        @OnClick(R.id.iv_vip_badge) public void showVipTip() {

        }

    }

    /**
     * 其他项目视图持有者
     */
    class MineViewHolder extends RecyclerView.ViewHolder {
        /**
         * Filled by ButterKnife.bind in the constructor. bindItemView resets their text and
         * visibility on each bind.
         */
        @BindView(R.id.rl_item) RelativeLayout rl_item; // 单项
        @BindView(R.id.iv_icon) ImageView iv_icon; // 单项图标
        @BindView(R.id.tv_title) TextView tv_title; // 单项标题
        @BindView(R.id.tv_angle) TextView tv_angle; // 法商天使标识
        @BindView(R.id.tv_version) TextView tv_version; // 版本号显示
        @BindView(R.id.tv_prompt) TextView tv_prompt; // 显示info提示
        @BindView(R.id.thin_line) View thin_line; // 分割细线
        @BindView(R.id.bold_line) View bold_line; // 分隔粗线
        @BindView(R.id.ll_item) View ll_item;
        @BindView(R.id.view_doc) View view_doc; // 小红点

        public MineViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
