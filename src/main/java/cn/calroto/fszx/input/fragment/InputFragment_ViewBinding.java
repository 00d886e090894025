/*
 * Fills InputFragment's eight @BindView fields with views looked up by id in the inflated layout,
 * and nulls them again on unbind.
 */
package cn.calroto.fszx.input.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;
import cn.calroto.fszx.input.view.ScrollerViewPager;

public class InputFragment_ViewBinding implements Unbinder {
    private InputFragment target;

    public InputFragment_ViewBinding(InputFragment target, View source) {
        this.target = target;

        // Each lookup throws when its id is missing or the view has another type, naming the field
        // from the description string, so a layout lacking any of these views cannot be bound.
        target.vp_input_info = Utils.findRequiredViewAsType(source, R.id.vp_input_info, "field 'vp_input_info'", ScrollerViewPager.class);
        target.ll_input_write = Utils.findRequiredViewAsType(source, R.id.ll_input_write, "field 'll_input_write'", LinearLayout.class);
        target.ll_icon = Utils.findRequiredViewAsType(source, R.id.ll_icon, "field 'll_icon'", LinearLayout.class);
        target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
        target.tv_send_message = Utils.findRequiredViewAsType(source, R.id.tv_send_message, "field 'tv_send_message'", TextView.class);
        target.rl_input_voice = Utils.findRequiredViewAsType(source, R.id.rl_input_voice, "field 'rl_input_voice'", RelativeLayout.class);
        target.iv_voice_back = Utils.findRequiredViewAsType(source, R.id.iv_voice_back, "field 'iv_voice_back'", ImageView.class);
        target.tv_voice_hint = Utils.findRequiredViewAsType(source, R.id.tv_voice_hint, "field 'tv_voice_hint'", TextView.class);
    }

    @Override
    public void unbind() {
        InputFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vp_input_info = null;
        target.ll_input_write = null;
        target.ll_icon = null;
        target.et_content = null;
        target.tv_send_message = null;
        target.rl_input_voice = null;
        target.iv_voice_back = null;
        target.tv_voice_hint = null;
    }
}
