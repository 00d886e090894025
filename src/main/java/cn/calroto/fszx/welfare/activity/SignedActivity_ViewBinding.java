/*
 * Generated-style ButterKnife binder for SignedActivity. The constructor looks up each bound view
 * in the source view, assigns it to the activity's field and attaches the share click handler.
 * unbind reverses this so the activity's views and listener can be released. Each lookup is
 * required: a missing id or a view of the wrong type throws, with the quoted field description
 * used in the error message.
 */
package cn.calroto.fszx.welfare.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class SignedActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind and used as the marker that bindings are gone.
     */
    private SignedActivity target;

    /**
     * Kept separately so unbind can remove the listener after the activity's btn_share field is
     * nulled.
     */
    private View btnShareView;

    public SignedActivity_ViewBinding(final SignedActivity target, View source) {
        this.target = target;

        View view;
        target.tv_signed_days = Utils.findRequiredViewAsType(source, R.id.tv_signed_days, "field 'tv_signed_days'", TextView.class);
        target.iv_signed_bg = Utils.findRequiredViewAsType(source, R.id.iv_signed_bg, "field 'iv_signed_bg'", ImageView.class);
        target.tv_sign_soundbite = Utils.findRequiredViewAsType(source, R.id.tv_sign_soundbite, "field 'tv_sign_soundbite'", TextView.class);
        target.iv_sign_avatar = Utils.findRequiredViewAsType(source, R.id.iv_sign_avatar, "field 'iv_sign_avatar'", ImageView.class);
        target.tv_sign_name = Utils.findRequiredViewAsType(source, R.id.tv_sign_name, "field 'tv_sign_name'", TextView.class);
        target.tv_sign_when = Utils.findRequiredViewAsType(source, R.id.tv_sign_when, "field 'tv_sign_when'", TextView.class);
        target.tv_sign_day = Utils.findRequiredViewAsType(source, R.id.tv_sign_day, "field 'tv_sign_day'", TextView.class);
        target.tv_sign_study_time = Utils.findRequiredViewAsType(source, R.id.tv_sign_study_time, "field 'tv_sign_study_time'", TextView.class);
        target.iv_sign_code = Utils.findRequiredViewAsType(source, R.id.iv_sign_code, "field 'iv_sign_code'", ImageView.class);
        // Looked up once as a plain View because the same view serves both the field cast and the
        // click listener.
        view = Utils.findRequiredView(source, R.id.btn_share, "field 'btn_share' and method 'onShareClick'");
        target.btn_share = Utils.castView(view, R.id.btn_share, "field 'btn_share'", Button.class);
        btnShareView = view;
        // DebouncingOnClickListener ignores a second click that arrives before the first has been
        // handled on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShareClick();
            }
        });
        target.tv_study_time_unit = Utils.findRequiredViewAsType(source, R.id.tv_study_time_unit, "field 'tv_study_time_unit'", TextView.class);
        target.rl_share_content = Utils.findRequiredView(source, R.id.rl_share_content, "field 'rl_share_content'");
        target.tv_soundbite_author = Utils.findRequiredViewAsType(source, R.id.tv_soundbite_author, "field 'tv_soundbite_author'", TextView.class);
    }

    @Override
    public void unbind() {
        SignedActivity target = this.target;
        // Calling unbind a second time fails instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_signed_days = null;
        target.iv_signed_bg = null;
        target.tv_sign_soundbite = null;
        target.iv_sign_avatar = null;
        target.tv_sign_name = null;
        target.tv_sign_when = null;
        target.tv_sign_day = null;
        target.tv_sign_study_time = null;
        target.iv_sign_code = null;
        target.btn_share = null;
        target.tv_study_time_unit = null;
        target.rl_share_content = null;
        target.tv_soundbite_author = null;

        // Removing the listener drops the anonymous class's reference back to the activity.
        btnShareView.setOnClickListener(null);
        btnShareView = null;
    }
}
