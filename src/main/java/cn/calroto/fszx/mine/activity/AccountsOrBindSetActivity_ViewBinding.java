/*
 * Fills the activity's five annotated view fields by looking up their ids in the given root view,
 * and clears them again on unbind. Each lookup fails with an error naming the field if the view is
 * missing or has another type.
 */
package cn.calroto.fszx.mine.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class AccountsOrBindSetActivity_ViewBinding implements Unbinder {
  private AccountsOrBindSetActivity activity;

  public AccountsOrBindSetActivity_ViewBinding(AccountsOrBindSetActivity activity, View view) {
    this.activity = activity;

    activity.tv_phone = Utils.findRequiredViewAsType(view, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    activity.rl_change_pwd = Utils.findRequiredViewAsType(view, R.id.rl_change_pwd, "field 'rl_change_pwd'", RelativeLayout.class);
    activity.rl_change_phone_number = Utils.findRequiredViewAsType(view, R.id.rl_change_phone_number, "field 'rl_change_phone_number'", RelativeLayout.class);
    activity.rl_wechat_enter = Utils.findRequiredViewAsType(view, R.id.rl_wechat_enter, "field 'rl_wechat_enter'", RelativeLayout.class);
    activity.tv_is_bind = Utils.findRequiredViewAsType(view, R.id.tv_is_bind, "field 'tv_is_bind'", TextView.class);
  }

  @Override
  public void unbind() {
    AccountsOrBindSetActivity target = this.activity;
    // Unbinding can run only once: the activity reference is cleared first, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    // After unbind the activity no longer references the inflated views.
    target.tv_phone = null;
    target.rl_change_pwd = null;
    target.rl_change_phone_number = null;
    target.rl_wechat_enter = null;
    target.tv_is_bind = null;
  }
}
