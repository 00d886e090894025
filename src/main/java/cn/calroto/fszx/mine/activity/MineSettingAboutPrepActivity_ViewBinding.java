/*
 * Binds MineSettingAboutPrepActivity's nine annotated view fields from the given root and attaches
 * debouncing click listeners to four views: the WeChat row, the email row, the version row and the
 * terms text. Each clickable view is also kept in a field of this class, so unbind can detach its
 * listener after it clears the activity's fields. unbind may run only once.
 */
package cn.calroto.fszx.mine.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class MineSettingAboutPrepActivity_ViewBinding implements Unbinder {
    private MineSettingAboutPrepActivity target;

    /**
     * Hold the four clickable views so unbind can remove their listeners.
     */
    private View rlWxView;
    private View rlEmailView;
    private View rlVerView;
    private View tvTermsServiceView;

    public MineSettingAboutPrepActivity_ViewBinding(final MineSettingAboutPrepActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws, naming the field, if the id is missing or the view has
        // another type.
        target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
        // The row is looked up once and serves as both a field and a click target, so the error
        // text names both.
        view = Utils.findRequiredView(source, R.id.rl_wx, "field 'rl_wx' and method 'onCopyToClipboard'");
        target.rl_wx = Utils.castView(view, R.id.rl_wx, "field 'rl_wx'", RelativeLayout.class);
        rlWxView = view;
        // Debouncing drops quick repeated taps, so one tap copies once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onCopyToClipboard();
            }
        });
        target.tv_wx = Utils.findRequiredViewAsType(source, R.id.tv_wx, "field 'tv_wx'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_email, "field 'rl_email' and method 'onToEmail'");
        target.rl_email = Utils.castView(view, R.id.rl_email, "field 'rl_email'", RelativeLayout.class);
        rlEmailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onToEmail();
            }
        });
        target.tv_email = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tv_email'", TextView.class);
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        // Each debounced tap on this row starts one config request in checkVer.
        view = Utils.findRequiredView(source, R.id.rl_ver, "field 'rl_ver' and method 'checkVer'");
        target.rl_ver = Utils.castView(view, R.id.rl_ver, "field 'rl_ver'", RelativeLayout.class);
        rlVerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.checkVer();
            }
        });
        target.tv_ver = Utils.findRequiredViewAsType(source, R.id.tv_ver, "field 'tv_ver'", TextView.class);
        // The terms text is both a bound field and the trigger for onPolicy.
        view = Utils.findRequiredView(source, R.id.tv_terms_service, "field 'tv_terms_service' and method 'onPolicy'");
        target.tv_terms_service = Utils.castView(view, R.id.tv_terms_service, "field 'tv_terms_service'", TextView.class);
        tvTermsServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onPolicy();
            }
        });
    }

    @Override
    public void unbind() {
        MineSettingAboutPrepActivity target = this.target;
        // target is nulled on the first call, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are cleared before the listeners, including those without click handlers such as
        // tv_phone.
        target.tv_version = null;
        target.rl_wx = null;
        target.tv_wx = null;
        target.rl_email = null;
        target.tv_email = null;
        target.tv_phone = null;
        target.rl_ver = null;
        target.tv_ver = null;
        target.tv_terms_service = null;

        // Removing each listener stops the views from keeping the activity alive after unbind.
        rlWxView.setOnClickListener(null);
        rlWxView = null;
        rlEmailView.setOnClickListener(null);
        rlEmailView = null;
        rlVerView.setOnClickListener(null);
        rlVerView = null;
        tvTermsServiceView.setOnClickListener(null);
        tvTermsServiceView = null;
    }
}
