/*
 * Settings screen: shows the cache size, hides the logout entry for logged-out users, and routes
 * taps to push settings, account binding, cache clearing and logout. Push settings and account
 * binding open only after a login check. The activity is registered with EventBus for its whole
 * life so onRefresh can receive the cache-cleared event, hide the loading view and show the new
 * size.
 */
package cn.calroto.fszx.mine.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseActivity3;
import cn.calroto.fszx.common.manager.CacheManager;
import cn.calroto.fszx.common.manager.UserManager;
import cn.calroto.fszx.common.media.background.BackgroundMediaManager;
import cn.calroto.fszx.event2.CacheClearedEvent;
import cn.calroto.fszx.util.Analytics;
import cn.calroto.fszx.util.DialogUtil;
import cn.calroto.fszx.util.ToastUtil;
import cn.calroto.fszx.util.ViewAnimUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineSettingActivity extends BaseActivity3 {

    @BindView(R.id.tv_cache_size)
    TextView tv_cache_size;

    @BindView(R.id.tv_back_login)
    TextView tv_back_login;
    @BindView(R.id.ll_load)
    LinearLayout ll_load;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any clear is started, or onRefresh would miss the completion event;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        setTitle("设置");
        // Login state is read once here to decide whether the logout entry is visible.
        boolean admin = UserManager.isLoggedIn(mContext);
        int state = admin ? View.VISIBLE : View.GONE;
        tv_back_login.setVisibility(state);
        tv_cache_size.setText(getCacheSize());

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_setting;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取缓存大小。
     */
    private String getCacheSize() {
        String size = "";
        try {
            size = CacheManager.getTotalCacheSize(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty result, including one left by an exception, is shown as "0MB".
        if (size.equals("")) size = "0MB";
        return size;
    }

    /**
     * 点击进入推送设置。
     */
    @OnClick(R.id.rl_push)
    public void onPush() {
        // The target screen opens only when requireLogin returns true.
        if (UserManager.requireLogin(mContext))
            startActivity(new Intent(mContext, PushSettingsActivity.class));
    }

    /**
     * 点击进入账户和绑定设置界面。
     */
    @OnClick(R.id.rl_bold)
    public void onBold() {
        if (UserManager.requireLogin(mContext))
            startActivity(new Intent(mContext, AccountsOrBindSetActivity.class));
    }

    /**
     * 点击清理缓存。
     */
    @OnClick(R.id.rl_cache)
    public void onCache() {
        // The skip check is an exact text match with "0K"; any other shown size, e.g. "1.2MB",
        // starts a clear.
        if (tv_cache_size.getText().toString().equals("0K")) {
            ToastUtil.showText("当前不需要清理哦~");
        } else {
            // The loading view shown here is hidden again in onRefresh.
            ViewAnimUtil.fadeIn(ll_load, 300L);
            // Clearing runs off the main thread; completion arrives as a CacheClearedEvent event
            // handled in onRefresh.
            new Thread() {
                @Override
                public void run() {
                    CacheManager.clearAllCache(mContext);
                }
            }.start();
        }
    }

    /**
     * 退出登录时退出账户。
     */
    @OnClick(R.id.tv_back_login)
    public void onBackLogin() {
        Analytics.trackEvent("设置-退出登录");
        // Nothing happens unless the user confirms; background media is stopped before the session
        // is cleared.
        DialogUtil.showConfirm(this, "您确定要退出登录吗？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                BackgroundMediaManager.stop();
                UserManager.logout();
                ToastUtil.show(mContext, "已退出登录");
            }
        });
    }


    /**
     * MAIN mode runs the view updates on the UI thread even though the event follows work on a
     * background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(CacheClearedEvent event) {
        ViewAnimUtil.fadeIn(tv_cache_size, 500L);
        ViewAnimUtil.fadeOut(ll_load, 300L);
        // Re-reads the size after clearing, through the same "0MB" fallback.
        tv_cache_size.setText(getCacheSize());
        ToastUtil.showText("清理完成");
    }
}
