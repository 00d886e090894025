/*
 * Connects GetBackPasswordsActivity to its layout. The constructor looks up each view in source
 * and stores it in the activity's field; for clickable views it attaches a listener that calls the
 * matching activity method. The view fields kept here exist so that unbind can detach those
 * listeners later. unbind is the one-time reverse: it clears the activity's view fields and the
 * listeners, and it throws if called a second time.
 */
package cn.calroto.fszx.mine.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class GetBackPasswordsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here marks the bindings as already cleared.
   */
  private GetBackPasswordsActivity target;

  /**
   * Each of these views holds a listener that captures the activity, so the view is kept in order
   * to remove that listener in unbind.
   */
  private View deletePhoneNumberView;

  private View deleteVerifyCodeView;

  private View deletePasswordsView;

  private View hideOrShowView;

  private View finishView;

  private View obtainVerifyCodeView;

  private View areaCodeView;

  private View backView;

  public GetBackPasswordsActivity_ViewBinding(final GetBackPasswordsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and the quoted text names the
    // field and method in that error; castView then throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_delete_phone_number, "field 'iv_delete_phone_number' and method 'deletePhoneNumber'");
    target.iv_delete_phone_number = Utils.castView(view, R.id.iv_delete_phone_number, "field 'iv_delete_phone_number'", ImageView.class);
    deletePhoneNumberView = view;
    // DebouncingOnClickListener ignores any click that arrives before its posted re-enable has
    // run. That gate is shared by all such listeners, so a quick tap on a second view fires
    // nothing.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deletePhoneNumber();
      }
    });
    // Plain field with no click handler: lookup and cast happen in one call.
    target.et_enter_phone_number = Utils.findRequiredViewAsType(source, R.id.et_enter_phone_number, "field 'et_enter_phone_number'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_delete_verify_code, "field 'iv_delete_verify_code' and method 'deleteVerifyCode'");
    target.iv_delete_verify_code = Utils.castView(view, R.id.iv_delete_verify_code, "field 'iv_delete_verify_code'", ImageView.class);
    deleteVerifyCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteVerifyCode();
      }
    });
    target.et_enter_verify_code = Utils.findRequiredViewAsType(source, R.id.et_enter_verify_code, "field 'et_enter_verify_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_delete_passwords, "field 'iv_delete_passwords' and method 'deletePasswords'");
    target.iv_delete_passwords = Utils.castView(view, R.id.iv_delete_passwords, "field 'iv_delete_passwords'", ImageView.class);
    deletePasswordsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deletePasswords();
      }
    });
    target.et_enter_login_passwords = Utils.findRequiredViewAsType(source, R.id.et_enter_login_passwords, "field 'et_enter_login_passwords'", EditText.class);
    target.tv_area_code = Utils.findRequiredViewAsType(source, R.id.tv_area_code, "field 'tv_area_code'", TextView.class);
    // onHideOrShow is called from the click listener, which Android runs after CompoundButton has
    // already toggled its checked state.
    view = Utils.findRequiredView(source, R.id.chk_passwords_hide_or_show, "field 'chk_passwords_hide_or_show' and method 'onHideOrShow'");
    target.chk_passwords_hide_or_show = Utils.castView(view, R.id.chk_passwords_hide_or_show, "field 'chk_passwords_hide_or_show'", CheckBox.class);
    hideOrShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHideOrShow();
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
    view = Utils.findRequiredView(source, R.id.tv_obtain_verify_code, "field 'tv_obtain_verify_code' and method 'toObtainVerifyCode'");
    target.tv_obtain_verify_code = Utils.castView(view, R.id.tv_obtain_verify_code, "field 'tv_obtain_verify_code'", TextView.class);
    obtainVerifyCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toObtainVerifyCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_area_code, "field 'll_area_code' and method 'showAreaCode'");
    target.ll_area_code = Utils.castView(view, R.id.ll_area_code, "field 'll_area_code'", LinearLayout.class);
    areaCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showAreaCode();
      }
    });
    // The back area is bound for its click only; the activity gets no field for it, so backView is
    // the only reference to it.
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
    // The field is copied to a local so it can be nulled first; a second call then finds null and
    // throws.
    GetBackPasswordsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views of the released layout.
    target.iv_delete_phone_number = null;
    target.et_enter_phone_number = null;
    target.iv_delete_verify_code = null;
    target.et_enter_verify_code = null;
    target.iv_delete_passwords = null;
    target.et_enter_login_passwords = null;
    target.tv_area_code = null;
    target.chk_passwords_hide_or_show = null;
    target.tv_finish = null;
    target.tv_obtain_verify_code = null;
    target.ll_area_code = null;

    // Removing each listener drops the view's reference to the activity; each field is then nulled
    // so this binding holds no views either.
    deletePhoneNumberView.setOnClickListener(null);
    deletePhoneNumberView = null;
    deleteVerifyCodeView.setOnClickListener(null);
    deleteVerifyCodeView = null;
    deletePasswordsView.setOnClickListener(null);
    deletePasswordsView = null;
    hideOrShowView.setOnClickListener(null);
    hideOrShowView = null;
    finishView.setOnClickListener(null);
    finishView = null;
    obtainVerifyCodeView.setOnClickListener(null);
    obtainVerifyCodeView = null;
    areaCodeView.setOnClickListener(null);
    areaCodeView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
