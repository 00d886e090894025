/*
 * Butter Knife binding for LiveManagerImp2.CenterTipHolder: the constructor looks up fl_tip and
 * its three tip TextViews in the source tree, casts them and assigns them to the holder, and
 * unbind() clears them again.
 */
package cn.calroto.fszx.live.player.imp;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class LiveManagerImp2$CenterTipHolder_ViewBinding implements Unbinder {
	private LiveManagerImp2.CenterTipHolder target;

	public LiveManagerImp2$CenterTipHolder_ViewBinding(LiveManagerImp2.CenterTipHolder target, View source) {
		this.target = target;

		// A missing ID or a wrong view type makes this fail with an exception naming the field.
		target.fl_tip = Utils.findRequiredViewAsType(source, R.id.fl_tip, "field 'fl_tip'", FrameLayout.class);
		target.tv_tip0 = Utils.findRequiredViewAsType(source, R.id.tv_tip0, "field 'tv_tip0'", TextView.class);
		target.tv_tip1 = Utils.findRequiredViewAsType(source, R.id.tv_tip1, "field 'tv_tip1'", TextView.class);
		target.tv_tip2 = Utils.findRequiredViewAsType(source, R.id.tv_tip2, "field 'tv_tip2'", TextView.class);
	}

	@Override
	public void unbind() {
		LiveManagerImp2.CenterTipHolder target = this.target;
		// Only the first unbind does any work; a repeat throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.fl_tip = null;
		target.tv_tip0 = null;
		target.tv_tip1 = null;
		target.tv_tip2 = null;
	}
}
