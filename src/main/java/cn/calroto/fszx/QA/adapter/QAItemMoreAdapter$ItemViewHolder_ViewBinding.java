/*
 * Connects the ten view fields of QAItemMoreAdapter.ItemViewHolder to the views of an inflated
 * comment row, and clears them again in unbind. ItemViewHolder's constructor triggers this through
 * ButterKnife.bind. The row layout must hold all ten ids, or construction fails with an
 * IllegalStateException that names the missing field.
 */
package cn.calroto.fszx.QA.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

import pl.droidsonroids.gif.GifImageView;

public class QAItemMoreAdapter$ItemViewHolder_ViewBinding implements Unbinder {
	private QAItemMoreAdapter.ItemViewHolder target;

	/**
	 * Lookups search only under source, the row's root view, so ids repeated in other rows do not
	 * collide.
	 */
	public QAItemMoreAdapter$ItemViewHolder_ViewBinding(QAItemMoreAdapter.ItemViewHolder target, View source) {
		this.target = target;

		target.iv_head_portrait = Utils.findRequiredViewAsType(source, R.id.iv_head_portrait, "field 'iv_head_portrait'", ImageView.class);
		target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
		target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
		target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
		target.rv_picture = Utils.findRequiredViewAsType(source, R.id.rv_picture, "field 'rv_picture'", RelativeLayout.class);
		target.iv_content = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'iv_content'", ImageView.class);
		target.gif_content = Utils.findRequiredViewAsType(source, R.id.gif_content, "field 'gif_content'", GifImageView.class);
		target.iv_detail = Utils.findRequiredViewAsType(source, R.id.iv_detail, "field 'iv_detail'", ImageView.class);
		target.iv_level = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'iv_level'", ImageView.class);
		// view_line is looked up without a type, so any View class in the layout is accepted, but
		// the id is still required.
		target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
	}

	@Override
	public void unbind() {
		QAItemMoreAdapter.ItemViewHolder target = this.target;
		// The first unbind sets target to null, so any second call throws here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.iv_head_portrait = null;
		target.tv_nickname = null;
		target.tv_content = null;
		target.tv_time = null;
		target.rv_picture = null;
		target.iv_content = null;
		target.gif_content = null;
		target.iv_detail = null;
		target.iv_level = null;
		target.view_line = null;
	}
}
