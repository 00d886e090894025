/*
 * Connects a QACommentFragment to the views of its layout using Butter Knife's Unbinder contract.
 * The constructor finds each view by its resource id inside the given root view and stores it in
 * the matching fragment field. unbind later sets all of those fields back to null. The constructor
 * must run once, with a root view that holds every listed id, before the fragment touches these
 * fields. unbind may then succeed only once.
 */
package cn.calroto.fszx.QA.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.QA.view.CustomSwitchView;
import cn.calroto.fszx.QA.view.EditTextRestrictView;
import cn.calroto.fszx.QA.view.LoadTextView;
import cn.calroto.fszx.QA.view.ScrollToRecycleView;
import cn.calroto.fszx.R;

public class QACommentFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. It is non-null from construction until unbind, and null
     * afterwards, which is what makes a second unbind fail.
     */
    private QACommentFragment target;

    /**
     * Butter Knife's findRequiredViewAsType throws IllegalStateException if an id is missing from
     * source or the view has the wrong type. The quoted field name only appears in that error
     * message. Because the lookups run in order, a failure partway through leaves the earlier
     * fields already assigned.
     */
    public QACommentFragment_ViewBinding(QACommentFragment target, View source) {
        this.target = target;

        target.tv_help = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'tv_help'", TextView.class);
        target.ed_content = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'ed_content'", EditTextRestrictView.class);
        target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
        target.rv_images = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'rv_images'", RecyclerView.class);
        target.switch_assign = Utils.findRequiredViewAsType(source, R.id.switch_assign, "field 'switch_assign'", CustomSwitchView.class);
        target.tv_assign = Utils.findRequiredViewAsType(source, R.id.tv_assign, "field 'tv_assign'", TextView.class);
        target.rv_teacher = Utils.findRequiredViewAsType(source, R.id.rv_teacher, "field 'rv_teacher'", ScrollToRecycleView.class);
        target.switch_type = Utils.findRequiredViewAsType(source, R.id.switch_type, "field 'switch_type'", CustomSwitchView.class);
        target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
        target.switch_public = Utils.findRequiredViewAsType(source, R.id.switch_public, "field 'switch_public'", CustomSwitchView.class);
        target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
        target.tv_commit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tv_commit'", LoadTextView.class);
        target.ll_assign = Utils.findRequiredViewAsType(source, R.id.ll_assign, "field 'll_assign'", LinearLayout.class);
        target.tv_type_info = Utils.findRequiredViewAsType(source, R.id.tv_type_info, "field 'tv_type_info'", TextView.class);
        target.tv_state_info = Utils.findRequiredViewAsType(source, R.id.tv_state_info, "field 'tv_state_info'", TextView.class);
        target.fl_load = Utils.findRequiredViewAsType(source, R.id.fl_load, "field 'fl_load'", FrameLayout.class);
        target.rl_hint_bubble = Utils.findRequiredViewAsType(source, R.id.rl_hint_bubble, "field 'rl_hint_bubble'", RelativeLayout.class);
        target.tv_teacher_info = Utils.findRequiredViewAsType(source, R.id.tv_teacher_info, "field 'tv_teacher_info'", TextView.class);
        target.iv_angle = Utils.findRequiredViewAsType(source, R.id.iv_angle, "field 'iv_angle'", ImageView.class);

        // The quick and coupon controls are bound the same way and are just as required, so a
        // layout without them fails here too.
        target.switch_quick = Utils.findRequiredViewAsType(source, R.id.switch_quick, "field 'switch_quick'", CustomSwitchView.class);
        target.tv_quick = Utils.findRequiredViewAsType(source, R.id.tv_quick, "field 'tv_quick'", TextView.class);
        target.tv_quick_tips = Utils.findRequiredViewAsType(source, R.id.tv_quick_tips, "field 'tv_quick_tips'", TextView.class);
        target.ll_coupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'll_coupon'", LinearLayout.class);
        target.switch_coupon = Utils.findRequiredViewAsType(source, R.id.switch_coupon, "field 'switch_coupon'", CustomSwitchView.class);
        target.tv_coupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tv_coupon'", TextView.class);
        target.tv_coupon_tips = Utils.findRequiredViewAsType(source, R.id.tv_coupon_tips, "field 'tv_coupon_tips'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is copied into a local and the field is cleared first. This means a repeated
        // or re-entrant call hits the guard below, while the fragment fields are still reset
        // through the local.
        QACommentFragment target = this.target;
        // Calling unbind twice is treated as an error rather than silently ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releasing each view reference lets the old view hierarchy be garbage-collected while the
        // fragment object lives on. After this point, fragment code must not use these fields
        // until a new binding is created.
        target.tv_help = null;
        target.ed_content = null;
        target.tv_num = null;
        target.rv_images = null;
        target.switch_assign = null;
        target.tv_assign = null;
        target.rv_teacher = null;
        target.switch_type = null;
        target.tv_type = null;
        target.switch_public = null;
        target.tv_state = null;
        target.tv_commit = null;
        target.ll_assign = null;
        target.tv_type_info = null;
        target.tv_state_info = null;
        target.fl_load = null;
        target.rl_hint_bubble = null;
        target.tv_teacher_info = null;
        target.iv_angle = null;

        // This list must mirror the constructor's assignments, so a field bound there but not
        // nulled here would keep its view alive after unbind.
        target.switch_quick = null;
        target.tv_quick = null;
        target.tv_quick_tips = null;
        target.ll_coupon = null;
        target.switch_coupon = null;
        target.tv_coupon = null;
        target.tv_coupon_tips = null;

    }
}
