/*
 * Binds EnterVerifyCodeActivity's fields and click handlers. The code input is only looked up. The
 * resend label, clear icon, finish button and back area get debounced listeners that call
 * sendVerifyCode, deleteVerifyCode, onFinish and onBack. unbind nulls the activity fields,
 * detaches the four listeners and throws if it is called twice.
 */
package cn.calroto.fszx.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class EnterVerifyCodeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here means the bindings are already gone.
   */
  private EnterVerifyCodeActivity target;

  /**
   * Kept so that unbind can detach its listener.
   */
  private View obtainCodeView;

  private View deleteView;

  private View finishView;

  private View backView;

  public EnterVerifyCodeActivity_ViewBinding(final EnterVerifyCodeActivity target, View source) {
    this.target = target;

    View view;
    // Any missing id throws at bind time, with a description naming the field and method.
    target.et_enter_verify_code = Utils.findRequiredViewAsType(source, R.id.et_enter_verify_code, "field 'et_enter_verify_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_obtain_verify_code, "field 'tv_obtain_verify_code' and method 'sendVerifyCode'");
    target.tv_obtain_verify_code = Utils.castView(view, R.id.tv_obtain_verify_code, "field 'tv_obtain_verify_code'", TextView.class);
    obtainCodeView = view;
    // Touch clicks are not delivered to a disabled view, so this listener does not fire while
    // refreshCountdownText keeps the label disabled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendVerifyCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_verify_code, "field 'iv_delete_verify_code' and method 'deleteVerifyCode'");
    target.iv_delete_verify_code = Utils.castView(view, R.id.iv_delete_verify_code, "field 'iv_delete_verify_code'", ImageView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteVerifyCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tv_finish' and method 'onFinish'");
    target.tv_finish = Utils.castView(view, R.id.tv_finish, "field 'tv_finish'", TextView.class);
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinish();
      }
    });
    // Only a handler is bound here; the back area has no field in the activity.
    view = Utils.findRequiredView(source, R.id.title_back_rl, "method 'onBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    EnterVerifyCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields and listeners releases the references between the views and the
    // activity.
    target.et_enter_verify_code = null;
    target.tv_obtain_verify_code = null;
    target.iv_delete_verify_code = null;
    target.tv_finish = null;

    obtainCodeView.setOnClickListener(null);
    obtainCodeView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    finishView.setOnClickListener(null);
    finishView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
