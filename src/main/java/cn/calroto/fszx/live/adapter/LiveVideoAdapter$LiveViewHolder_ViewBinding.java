/*
 * Fills the view fields of a live-video row holder from its item view, and clears them again on
 * request. The constructor looks up each field by id and casts it to the field's type. unbind
 * drops the reference to the holder and sets every field to null.
 */
package cn.calroto.fszx.live.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

import com.github.siyamed.shapeimageview.mask.PorterShapeImageView;

public class LiveVideoAdapter$LiveViewHolder_ViewBinding implements Unbinder {
	private LiveVideoAdapter.LiveViewHolder target;

	/**
	 * Each lookup throws if the id is missing or the view has the wrong type. The quoted field
	 * name appears in that error.
	 */
	public LiveVideoAdapter$LiveViewHolder_ViewBinding(LiveVideoAdapter.LiveViewHolder target, View source) {
		this.target = target;
		target.live_lv_iv = Utils.findRequiredViewAsType(source, R.id.live_lv_iv, "field 'live_lv_iv'", PorterShapeImageView.class);
		target.play_iv = Utils.findRequiredViewAsType(source, R.id.play_iv, "field 'play_iv'", ImageView.class);
		target.look_num = Utils.findRequiredViewAsType(source, R.id.look_num, "field 'look_num'", TextView.class);
		target.live_lv_title = Utils.findRequiredViewAsType(source, R.id.live_lv_title, "field 'live_lv_title'", TextView.class);
		target.live_lv_name = Utils.findRequiredViewAsType(source, R.id.live_lv_name, "field 'live_lv_name'", TextView.class);
		target.tv_rating = Utils.findRequiredViewAsType(source, R.id.tv_rating, "field 'tv_rating'", TextView.class);
		target.ll_info = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'll_info'", LinearLayout.class);
	}

	@Override
	public void unbind() {
		LiveVideoAdapter.LiveViewHolder target = this.target;
		// A second unbind throws, because the first one already set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.live_lv_iv = null;
		target.play_iv = null;
		target.look_num = null;
		target.live_lv_title = null;
		target.live_lv_name = null;
		target.tv_rating = null;
		target.ll_info = null;
	}
}
