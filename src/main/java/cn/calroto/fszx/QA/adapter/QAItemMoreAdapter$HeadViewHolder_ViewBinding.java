/*
 * Connects each view field of QAItemMoreAdapter.HeadViewHolder to its view in the inflated head
 * layout, and later clears those fields. The constructor runs once per holder, when HeadViewHolder
 * calls ButterKnife.bind, and looks up all eighteen ids under the given source view. unbind
 * reverses this. The calls must happen in that order, and unbind may run only once, because it
 * drops its reference to the holder.
 */
package cn.calroto.fszx.QA.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

import pl.droidsonroids.gif.GifImageView;

/**
 * The holder's fields are package-private, so this class in the same package can assign them
 * directly.
 */
public class QAItemMoreAdapter$HeadViewHolder_ViewBinding implements Unbinder {
	private QAItemMoreAdapter.HeadViewHolder target;

	/**
	 * source is the head row's root view, so every id is searched only inside that row and not
	 * across the whole screen.
	 */
	public QAItemMoreAdapter$HeadViewHolder_ViewBinding(QAItemMoreAdapter.HeadViewHolder target, View source) {
		this.target = target;

		// findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the
		// id is missing or the view has another type. The head layout must therefore contain every
		// id below with a matching class.
		target.iv_head_portrait = Utils.findRequiredViewAsType(source, R.id.iv_head_portrait, "field 'iv_head_portrait'", ImageView.class);
		target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
		target.rl_reply = Utils.findRequiredViewAsType(source, R.id.rl_reply, "field 'rl_reply'", RelativeLayout.class);
		target.iv_reply = Utils.findRequiredViewAsType(source, R.id.iv_reply, "field 'iv_reply'", ImageView.class);
		target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
		target.tv_look_count = Utils.findRequiredViewAsType(source, R.id.tv_look_count, "field 'tv_look_count'", TextView.class);
		target.iv_praise = Utils.findRequiredViewAsType(source, R.id.iv_praise, "field 'iv_praise'", ImageView.class);
		target.tv_praise = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'tv_praise'", TextView.class);
		target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
		target.rl_assign = Utils.findRequiredViewAsType(source, R.id.rl_assign, "field 'rl_assign'", RelativeLayout.class);
		target.iv_detail = Utils.findRequiredViewAsType(source, R.id.iv_detail, "field 'iv_detail'", ImageView.class);
		target.iv_level = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'iv_level'", ImageView.class);
		target.iv_content = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'iv_content'", ImageView.class);
		// gif_content must be a GifImageView from the android-gif-drawable library, not a plain
		// ImageView, or the typed lookup fails.
		target.gif_content = Utils.findRequiredViewAsType(source, R.id.gif_content, "field 'gif_content'", GifImageView.class);
		target.rv_picture = Utils.findRequiredViewAsType(source, R.id.rv_picture, "field 'rv_picture'", RelativeLayout.class);
		target.ll_praise = Utils.findRequiredViewAsType(source, R.id.ll_praise, "field 'll_praise'", LinearLayout.class);
		target.tv_create_time = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tv_create_time'", TextView.class);
		target.tv_anew_voice = Utils.findRequiredViewAsType(source, R.id.tv_anew_voice, "field 'tv_anew_voice'", TextView.class);
	}

	@Override
	public void unbind() {
		QAItemMoreAdapter.HeadViewHolder target = this.target;
		// On a second call target is already null, so unbind throws instead of clearing twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// The binding's own reference is cleared before the fields, so afterwards it no longer
		// points at the holder.
		this.target = null;

		// Each assignment drops one of the holder's references to a view in the row.
		target.iv_head_portrait = null;
		target.tv_nickname = null;
		target.rl_reply = null;
		target.iv_reply = null;
		target.tv_state = null;
		target.tv_look_count = null;
		target.iv_praise = null;
		target.tv_praise = null;
		target.tv_content = null;
		target.rl_assign = null;
		target.iv_detail = null;
		target.iv_level = null;
		target.iv_content = null;
		target.gif_content = null;
		target.rv_picture = null;
		target.ll_praise = null;
		target.tv_create_time = null;
		target.tv_anew_voice = null;
	}
}
