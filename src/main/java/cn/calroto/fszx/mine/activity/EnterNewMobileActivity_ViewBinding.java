/*
 * Connects EnterNewMobileActivity's area-code row, code label, phone input and next button to
 * views in an inflated layout, and releases them. The constructor looks up each view by id and
 * type. unbind nulls the same four fields and throws if called a second time.
 */
package cn.calroto.fszx.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class EnterNewMobileActivity_ViewBinding implements Unbinder {
  private EnterNewMobileActivity target;

  /**
   * Must finish before the activity uses these fields, since the click listeners in its onCreate
   * are set on ll_area_code and tv_next.
   */
  public EnterNewMobileActivity_ViewBinding(EnterNewMobileActivity target, View source) {
    this.target = target;

    target.ll_area_code = Utils.findRequiredViewAsType(source, R.id.ll_area_code, "field 'll_area_code'", LinearLayout.class);
    target.tv_area_code = Utils.findRequiredViewAsType(source, R.id.tv_area_code, "field 'tv_area_code'", TextView.class);
    target.et_phone_number = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'et_phone_number'", EditText.class);
    target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tv_next'", TextView.class);
  }

  @Override
  public void unbind() {
    EnterNewMobileActivity target = this.target;
    // The null target marks an earlier unbind, so a repeated call fails before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_area_code = null;
    target.tv_area_code = null;
    target.et_phone_number = null;
    target.tv_next = null;
  }
}
