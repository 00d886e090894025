/*
 * Connects a PushSettingDialog to its inflated layout. The constructor looks up the icon, message
 * and enter button into the dialog's fields and attaches debounced click listeners: the enter
 * button calls loginPush and the close area calls cancel. unbind reverses this by nulling the
 * fields and listeners, and it may run only once.
 */
package cn.calroto.fszx.util;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class DialogUtil$PushSettingDialog_ViewBinding implements Unbinder {
  private DialogUtil.PushSettingDialog target;

  private View enterView;

  private View closeView;

  public DialogUtil$PushSettingDialog_ViewBinding(final DialogUtil.PushSettingDialog target, View source) {
    this.target = target;

    View view;
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.tv_msg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv_msg'", TextView.class);
    // findRequiredView throws if the id is missing from the layout; the message names the field
    // and method that needed it.
    view = Utils.findRequiredView(source, R.id.bt_enter, "field 'bt_enter' and method 'loginPush'");
    target.bt_enter = Utils.castView(view, R.id.bt_enter, "field 'bt_enter'", Button.class);
    enterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginPush();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_close, "method 'cancel'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind() {
    DialogUtil.PushSettingDialog target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_icon = null;
    target.tv_msg = null;
    target.bt_enter = null;

    enterView.setOnClickListener(null);
    enterView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
