/*
 * Binds the nine view fields of PictureTextAdapter.ViewHolder to views looked up by id in an item
 * layout, and clears them again on unbind. The constructor looks up each id in source. It casts
 * seven of the views to ImageView or TextView. If a view is missing or has the wrong type, the
 * lookup fails, and the quoted field name appears in the error message. Unbinding is allowed once
 * per binding.
 */
package cn.calroto.fszx.subscription.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class PictureTextAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. It is null after unbind, which is how a repeated unbind is
   * detected.
   */
  private PictureTextAdapter.ViewHolder target;

  public PictureTextAdapter$ViewHolder_ViewBinding(PictureTextAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Field names and ids here must match the @BindView annotations in
    // PictureTextAdapter.ViewHolder.
    target.sub_iv = Utils.findRequiredViewAsType(source, R.id.sub_iv, "field 'sub_iv'", ImageView.class);
    target.sub_tag = Utils.findRequiredViewAsType(source, R.id.sub_tag, "field 'sub_tag'", ImageView.class);
    target.sub_photo = Utils.findRequiredViewAsType(source, R.id.sub_photo, "field 'sub_photo'", ImageView.class);
    target.sub_radio = Utils.findRequiredViewAsType(source, R.id.sub_radio, "field 'sub_radio'", ImageView.class);
    target.sub_title = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'sub_title'", TextView.class);
    target.sub_time = Utils.findRequiredViewAsType(source, R.id.sub_time, "field 'sub_time'", TextView.class);
    target.sub_num = Utils.findRequiredViewAsType(source, R.id.sub_num, "field 'sub_num'", TextView.class);
    // container and divider are taken as plain View, so any view type under these ids is accepted.
    target.container = Utils.findRequiredView(source, R.id.rl_container, "field 'container'");
    target.divider = Utils.findRequiredView(source, R.id.view_divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    PictureTextAdapter.ViewHolder target = this.target;
    // A second unbind call lands here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so a failure part way through still
    // counts as unbound.
    this.target = null;

    target.sub_iv = null;
    target.sub_tag = null;
    target.sub_photo = null;
    target.sub_radio = null;
    target.sub_title = null;
    target.sub_time = null;
    target.sub_num = null;
    target.container = null;
    target.divider = null;
  }
}
