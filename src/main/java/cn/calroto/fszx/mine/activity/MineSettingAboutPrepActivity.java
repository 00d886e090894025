/*
 * Shows the About page: an app label and the version name from the package manager, plus contact
 * email, phone and WeChat text. Email and WeChat come from the global config's about section once
 * it loads, and from built-in defaults until then or if it fails. Tapping the WeChat row copies
 * the shown text to the clipboard. Tapping the version row fetches the config again and compares
 * its Android version with the installed app. The email row only records an analytics event, and
 * the terms link opens the user agreement.
 */
package cn.calroto.fszx.mine.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseActivity3;
import cn.calroto.fszx.common.manager.ConfigManager;
import cn.calroto.fszx.common.network.api.callback.ConfigSubscriber;
import cn.calroto.fszx.model.GlobalConfigBean;
import cn.calroto.fszx.util.AndroidVersionUtils;
import cn.calroto.fszx.util.Analytics;
import cn.calroto.fszx.util.ToastUtil;

public class MineSettingAboutPrepActivity extends BaseActivity3 {

    @BindView(R.id.tv_version)
    TextView tv_version;
    @BindView(R.id.rl_wx)
    RelativeLayout rl_wx;
    @BindView(R.id.tv_wx)
    TextView tv_wx;
    @BindView(R.id.rl_email)
    RelativeLayout rl_email;
    @BindView(R.id.tv_email)
    TextView tv_email;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.rl_ver)
    RelativeLayout rl_ver;
    @BindView(R.id.tv_ver)
    TextView tv_ver;
    @BindView(R.id.tv_terms_service)
    TextView tv_terms_service;


    /**
     * Null until the config loads; the getters fall back to the defaults while it is null.
     */
    GlobalConfigBean.AboutBean about;

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setTitle("关于我们");

        showVersion();

        loadAboutConfig();
    }

    private void loadAboutConfig() {
        ConfigManager.getGlobalConfig().subscribe(new ConfigSubscriber() {
            @Override
            public void onNext(Object object) {
                handleAboutConfig((GlobalConfigBean) object);
            }

            @Override
            public void onError(Throwable e) {
                // On failure the views are still filled, with defaults unless an earlier load had
                // set about.
                super.onError(e);
                updateAboutViews();
            }

            private void handleAboutConfig(GlobalConfigBean config) {
                // If the config has no about section this stays null and the defaults are shown.
                about = config.getAbout();
                updateAboutViews();
            }
        });
    }

    private void updateAboutViews() {
        tv_email.setText(getEmail());
        // The phone text comes only from the default and not from the config.
        tv_phone.setText(getPhone());
        tv_wx.setText(getWechat());
    }

    @OnClick(R.id.tv_terms_service)
    public void onPolicy() {
        LoginVerifyCodeActivity.showUserAgreement(mContext);
    }

    /**
     * 展示版本号。
     */
    private void showVersion() {
        try {
            PackageManager manager = mContext.getPackageManager();
            // Flag 0 asks for basic package info; if the lookup throws, neither text is set and
            // both keep their layout values.
            PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);
            tv_version.setText("示例应用");
            tv_ver.setText(info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.rl_email)
    public void onToEmail() {
        // Only records an analytics event; nothing is opened or sent.
        Analytics.trackEvent("我的-关于我们-Email-发送");
    }


    @OnClick(R.id.rl_ver)
    public void checkVer() {
        // Each tap fetches the config again and shows the result as a toast.
        ConfigManager.getGlobalConfig().subscribe(new ConfigSubscriber() {
            @Override
            public void onNext(Object object) {
                handleVersionCheck((GlobalConfigBean) object);
            }

            private void handleVersionCheck(GlobalConfigBean config) {
                if (config == null) return;

                if (hasNewVersion(config))
                    ToastUtil.show("有新版本：" + config.getApp().getAndroid_version());
                else
                    ToastUtil.show("当前已是最新版本！");
            }
        });
    }


    /**
     * 是否有最新的版本。
     *
     * @param config 配置。
     * @return 如果有最新版本，则true。
     */
    private boolean hasNewVersion(GlobalConfigBean config) {
        if (config == null) return false;
        int versionServer = 0;
        // The config value must be a whole number: e.g. "2.1" or null fails to parse, leaving
        // versionServer at 0, and 0 is then passed on.
        String android_version = config.getApp().getAndroid_version();
        try {
            versionServer = Integer.parseInt(android_version);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return AndroidVersionUtils.isNewerVersion(mContext, versionServer);
    }

    @OnClick(R.id.rl_wx)
    public void onCopyToClipboard() {
        Analytics.trackEvent("我的-关于我们-微信公众号");
        String copyText;
        // Copies whatever is shown, which is either the config value or the default.
        copyText = tv_wx.getText().toString();
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("Label", copyText));
        // One Toast is kept and reused, so repeated taps update one message instead of queueing
        // new ones.
        if (toast == null) {
            toast = Toast.makeText(getApplicationContext(), "已复制", Toast.LENGTH_LONG);
        }
        toast.setText("已复制");
        toast.show();
    }

    private Toast toast;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_about_us;
    }


    // region 获取联系信息。
    String defaultEmail = "service@mail.example",
            defaultPhone = "assistant01 assistant02",
            defaultWechat = "demo_account";

    private String getPhone() {
        return defaultPhone;
    }

    private String getEmail() {
        return about != null ? about.getEmail() : defaultEmail;
    }

    private String getWechat() {
        return about != null ? about.getWechat() : defaultWechat;
    }
    // endregion
}
