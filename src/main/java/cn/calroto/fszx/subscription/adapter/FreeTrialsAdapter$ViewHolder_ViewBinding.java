/*
 * Binds the four image views and three text views of a FreeTrialsAdapter.ViewHolder from an
 * inflated row and releases them later. Each field is found by resource id with a class check, and
 * a missing view throws with the field name. unbind clears the holder and all fields, and throws
 * on a repeat call.
 */
package cn.calroto.fszx.subscription.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class FreeTrialsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FreeTrialsAdapter.ViewHolder target;

  public FreeTrialsAdapter$ViewHolder_ViewBinding(FreeTrialsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.sub_iv = Utils.findRequiredViewAsType(source, R.id.sub_iv, "field 'sub_iv'", ImageView.class);
    target.sub_tag = Utils.findRequiredViewAsType(source, R.id.sub_tag, "field 'sub_tag'", ImageView.class);
    target.sub_photo = Utils.findRequiredViewAsType(source, R.id.sub_photo, "field 'sub_photo'", ImageView.class);
    target.sub_radio = Utils.findRequiredViewAsType(source, R.id.sub_radio, "field 'sub_radio'", ImageView.class);
    target.sub_title = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'sub_title'", TextView.class);
    target.sub_time = Utils.findRequiredViewAsType(source, R.id.sub_time, "field 'sub_time'", TextView.class);
    target.sub_num = Utils.findRequiredViewAsType(source, R.id.sub_num, "field 'sub_num'", TextView.class);
  }

  @Override
  public void unbind() {
    FreeTrialsAdapter.ViewHolder target = this.target;
    // Repeat calls throw because the holder reference was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sub_iv = null;
    target.sub_tag = null;
    target.sub_photo = null;
    target.sub_radio = null;
    target.sub_title = null;
    target.sub_time = null;
    target.sub_num = null;
  }
}
