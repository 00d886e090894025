/*
 * Connects EnterPhoneNumberActivity's annotated fields and click handlers to the views under a
 * given root. The constructor looks up each view, stores it in the activity and attaches a
 * debounced listener that calls the matching method; unbind later clears both. The four clicked
 * views are kept in fields so that unbind can detach their listeners.
 */
package cn.calroto.fszx.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class EnterPhoneNumberActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to detect a repeated call.
   */
  private EnterPhoneNumberActivity target;

  private View areaCodeView;

  private View deleteView;

  private View nextView;

  private View backView;

  public EnterPhoneNumberActivity_ViewBinding(final EnterPhoneNumberActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is absent from source, so a
    // layout missing any of these ids fails at bind time rather than on the first click.
    view = Utils.findRequiredView(source, R.id.ll_area_code, "field 'll_area_code' and method 'showAreaCode'");
    target.ll_area_code = Utils.castView(view, R.id.ll_area_code, "field 'll_area_code'", LinearLayout.class);
    areaCodeView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding to the activity
    // method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showAreaCode();
      }
    });
    target.tv_area_code = Utils.findRequiredViewAsType(source, R.id.tv_area_code, "field 'tv_area_code'", TextView.class);
    target.et_enter_phone_number = Utils.findRequiredViewAsType(source, R.id.et_enter_phone_number, "field 'et_enter_phone_number'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_delete_phone_number, "field 'iv_delete_phone_number' and method 'deletePhoneNumber'");
    target.iv_delete_phone_number = Utils.castView(view, R.id.iv_delete_phone_number, "field 'iv_delete_phone_number'", ImageView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deletePhoneNumber();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'toNext'");
    target.tv_next = Utils.castView(view, R.id.tv_next, "field 'tv_next'", TextView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toNext();
      }
    });
    // The back area gets only a click handler and no field, so unbind just detaches its listener.
    view = Utils.findRequiredView(source, R.id.title_back_rl, "method 'onFinish'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinish();
      }
    });
  }

  @Override
  public void unbind() {
    EnterPhoneNumberActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields and listeners drops the references between the views and the activity.
    target.ll_area_code = null;
    target.tv_area_code = null;
    target.et_enter_phone_number = null;
    target.iv_delete_phone_number = null;
    target.tv_next = null;

    areaCodeView.setOnClickListener(null);
    areaCodeView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
