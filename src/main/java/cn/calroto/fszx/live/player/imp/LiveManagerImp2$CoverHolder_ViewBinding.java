/*
 * Butter Knife binding for LiveManagerImp2.CoverHolder: the constructor finds the cover container,
 * cover image, play-time text, loading view and wave animation in the source tree by ID, casts
 * each one and stores it in the holder. unbind() sets those fields back to null.
 */
package cn.calroto.fszx.live.player.imp;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

import com.doublewave.DoubleWaveView;

public class LiveManagerImp2$CoverHolder_ViewBinding implements Unbinder {
	private LiveManagerImp2.CoverHolder target;

	public LiveManagerImp2$CoverHolder_ViewBinding(LiveManagerImp2.CoverHolder target, View source) {
		this.target = target;

		target.rl_cover = Utils.findRequiredViewAsType(source, R.id.rl_cover, "field 'rl_cover'", RelativeLayout.class);
		target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
		target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
		target.ll_loading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'll_loading'", LinearLayout.class);
		// waveView must be the DoubleWaveView widget, because the holder starts and stops its
		// animation.
		target.waveView = Utils.findRequiredViewAsType(source, R.id.waveView, "field 'waveView'", DoubleWaveView.class);
	}

	@Override
	public void unbind() {
		LiveManagerImp2.CoverHolder target = this.target;
		// Unbinding twice throws, since target is null after the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.rl_cover = null;
		target.iv_cover = null;
		target.tv_time = null;
		target.ll_loading = null;
		target.waveView = null;
	}
}
