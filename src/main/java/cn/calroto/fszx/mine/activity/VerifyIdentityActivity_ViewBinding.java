/*
 * Binds VerifyIdentityActivity's password field, visibility checkbox and next button to the
 * inflated layout, and clears them again on unbind.
 */
package cn.calroto.fszx.mine.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class VerifyIdentityActivity_ViewBinding implements Unbinder {
  private VerifyIdentityActivity target;

  public VerifyIdentityActivity_ViewBinding(VerifyIdentityActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted string names
    // the field in that error.
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.hide_or_show = Utils.findRequiredViewAsType(source, R.id.hide_or_show, "field 'hide_or_show'", CheckBox.class);
    target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tv_next'", TextView.class);
  }

  @Override
  public void unbind() {
    VerifyIdentityActivity target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_password = null;
    target.hide_or_show = null;
    target.tv_next = null;
  }
}
