/*
 * Links ChangePasswordActivity's four view fields to views in an inflated layout and clears them
 * again. The constructor looks up each view by id in source and assigns it to the matching field.
 * unbind nulls those same fields and can run only once.
 */
package cn.calroto.fszx.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type; the quoted
    // field name identifies which binding failed.
    target.et_original_pwd = Utils.findRequiredViewAsType(source, R.id.et_original_pwd, "field 'et_original_pwd'", EditText.class);
    target.et_new_pwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'et_new_pwd'", EditText.class);
    target.et_affirm_pwd = Utils.findRequiredViewAsType(source, R.id.et_affirm_pwd, "field 'et_affirm_pwd'", EditText.class);
    target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
  }

  @Override
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, because the null target marks
    // bindings already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_original_pwd = null;
    target.et_new_pwd = null;
    target.et_affirm_pwd = null;
    target.tv_save = null;
  }
}
