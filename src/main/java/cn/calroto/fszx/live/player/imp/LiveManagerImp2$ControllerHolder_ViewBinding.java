/*
 * Butter Knife binding for LiveManagerImp2.ControllerHolder, created by ButterKnife.bind(this,
 * view) in that holder's constructor. There, view is rl_controller, so each ID must be found
 * inside that subtree. The constructor fills every controller field: back, barrage and share
 * buttons, the ratio selector, the video/voice selector, the message, spread and close buttons,
 * the message editor and the online count. unbind() nulls the same fields. The holder's
 * constructor attaches click listeners right after binding, so all of these views must be present
 * for it to succeed.
 */
package cn.calroto.fszx.live.player.imp;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;
import cn.calroto.fszx.ui.view.ListenerEditText;

public class LiveManagerImp2$ControllerHolder_ViewBinding implements Unbinder {
	private LiveManagerImp2.ControllerHolder target;

	public LiveManagerImp2$ControllerHolder_ViewBinding(LiveManagerImp2.ControllerHolder target, View source) {
		this.target = target;

		// Each call finds the view by ID, casts it to the given class and fails with an exception
		// quoting the field when the ID or type does not match.
		target.ib_back = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ib_back'", ImageButton.class);
		target.ib_barrage = Utils.findRequiredViewAsType(source, R.id.ib_barrage, "field 'ib_barrage'", ImageButton.class);
		target.ib_share = Utils.findRequiredViewAsType(source, R.id.ib_share, "field 'ib_share'", ImageButton.class);
		target.ll_ratio = Utils.findRequiredViewAsType(source, R.id.ll_ratio, "field 'll_ratio'", LinearLayout.class);
		target.tv_ratio0 = Utils.findRequiredViewAsType(source, R.id.tv_ratio0, "field 'tv_ratio0'", TextView.class);
		target.tv_ratio1 = Utils.findRequiredViewAsType(source, R.id.tv_ratio1, "field 'tv_ratio1'", TextView.class);
		target.fl_ratio0 = Utils.findRequiredViewAsType(source, R.id.fl_ratio0, "field 'fl_ratio0'", FrameLayout.class);
		target.fl_ratio1 = Utils.findRequiredViewAsType(source, R.id.fl_ratio1, "field 'fl_ratio1'", FrameLayout.class);
		target.rl_source = Utils.findRequiredViewAsType(source, R.id.rl_source, "field 'rl_source'", RelativeLayout.class);
		target.fl_video = Utils.findRequiredViewAsType(source, R.id.fl_video, "field 'fl_video'", FrameLayout.class);
		target.fl_voice = Utils.findRequiredViewAsType(source, R.id.fl_voice, "field 'fl_voice'", FrameLayout.class);
		target.tv_video = Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'tv_video'", TextView.class);
		target.tv_voice = Utils.findRequiredViewAsType(source, R.id.tv_voice, "field 'tv_voice'", TextView.class);
		target.ib_video = Utils.findRequiredViewAsType(source, R.id.ib_video, "field 'ib_video'", ImageButton.class);
		target.ib_voice = Utils.findRequiredViewAsType(source, R.id.ib_voice, "field 'ib_voice'", ImageButton.class);
		target.ib_message = Utils.findRequiredViewAsType(source, R.id.ib_message, "field 'ib_message'", ImageButton.class);
		target.ib_spread = Utils.findRequiredViewAsType(source, R.id.ib_spread, "field 'ib_spread'", ImageButton.class);
		target.ib_close = Utils.findRequiredViewAsType(source, R.id.ib_close, "field 'ib_close'", ImageButton.class);
		target.ll_edit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'll_edit'", LinearLayout.class);
		// et_input is cast to the app's ListenerEditText, because the holder relies on its
		// keyboard-hide listener; a plain EditText under this ID would fail the cast.
		target.et_input = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'et_input'", ListenerEditText.class);
		target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
	}

	@Override
	public void unbind() {
		LiveManagerImp2.ControllerHolder target = this.target;
		// The target reference is dropped before the fields are nulled, so a second unbind throws
		// instead of clearing twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// After this point the holder's view fields are all null, so none of its methods may touch
		// views until it is bound again.
		target.ib_back = null;
		target.ib_barrage = null;
		target.ib_share = null;
		target.ll_ratio = null;
		target.tv_ratio0 = null;
		target.tv_ratio1 = null;
		target.fl_ratio0 = null;
		target.fl_ratio1 = null;
		target.rl_source = null;
		target.fl_video = null;
		target.fl_voice = null;
		target.tv_video = null;
		target.tv_voice = null;
		target.ib_video = null;
		target.ib_voice = null;
		target.ib_message = null;
		target.ib_spread = null;
		target.ib_close = null;
		target.ll_edit = null;
		target.et_input = null;
		target.tv_count = null;
	}
}
