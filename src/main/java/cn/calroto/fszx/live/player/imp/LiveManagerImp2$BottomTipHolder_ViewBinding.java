/*
 * Butter Knife binding for LiveManagerImp2.BottomTipHolder, created when the holder's constructor
 * calls ButterKnife.bind(this, view). The constructor finds the four bottom-bar views in the
 * source tree by ID, casts each one and stores it in the holder, and unbind() later sets those
 * fields back to null.
 */
package cn.calroto.fszx.live.player.imp;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class LiveManagerImp2$BottomTipHolder_ViewBinding implements Unbinder {
	private LiveManagerImp2.BottomTipHolder target;

	public LiveManagerImp2$BottomTipHolder_ViewBinding(LiveManagerImp2.BottomTipHolder target, View source) {
		this.target = target;

		// Each lookup fails with an exception naming the quoted field when the ID is missing or
		// the view has another type.
		target.rl_bottom_tip = Utils.findRequiredViewAsType(source, R.id.rl_bottom_tip, "field 'rl_bottom_tip'", RelativeLayout.class);
		target.tv_bottom_tip = Utils.findRequiredViewAsType(source, R.id.tv_bottom_tip, "field 'tv_bottom_tip'", TextView.class);
		target.bt_bottom_order = Utils.findRequiredViewAsType(source, R.id.bt_bottom_order, "field 'bt_bottom_order'", TextView.class);
		target.tv_rating = Utils.findRequiredViewAsType(source, R.id.tv_rating, "field 'tv_rating'", TextView.class);
	}

	@Override
	public void unbind() {
		LiveManagerImp2.BottomTipHolder target = this.target;
		// Target is cleared on the first call, so a second unbind throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.rl_bottom_tip = null;
		target.tv_bottom_tip = null;
		target.bt_bottom_order = null;
		target.tv_rating = null;
	}
}
