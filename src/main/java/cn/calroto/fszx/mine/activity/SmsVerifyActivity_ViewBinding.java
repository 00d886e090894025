/*
 * Connects SmsVerifyActivity's three view fields to views in the inflated layout and clears them
 * again on unbind.
 */
package cn.calroto.fszx.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class SmsVerifyActivity_ViewBinding implements Unbinder {
  private SmsVerifyActivity target;

  public SmsVerifyActivity_ViewBinding(SmsVerifyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // string names the field in that error.
    target.et_sms_verify = Utils.findRequiredViewAsType(source, R.id.et_sms_verify, "field 'et_sms_verify'", EditText.class);
    target.tv_again_acquire = Utils.findRequiredViewAsType(source, R.id.tv_again_acquire, "field 'tv_again_acquire'", TextView.class);
    target.tv_finish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tv_finish'", TextView.class);
  }

  @Override
  public void unbind() {
    SmsVerifyActivity target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_sms_verify = null;
    target.tv_again_acquire = null;
    target.tv_finish = null;
  }
}
