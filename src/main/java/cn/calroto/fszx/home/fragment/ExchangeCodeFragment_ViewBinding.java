/*
 * Binds the four views of ExchangeCodeFragment's layout by id into its package-private fields and
 * clears them again on unbind. ButterKnife's findRequiredViewAsType throws when a view is missing
 * or of another type, so the layout must hold all four.
 */
package cn.calroto.fszx.home.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class ExchangeCodeFragment_ViewBinding implements Unbinder {
  private ExchangeCodeFragment target;

  public ExchangeCodeFragment_ViewBinding(ExchangeCodeFragment target, View source) {
    this.target = target;

    target.et_exchange = Utils.findRequiredViewAsType(source, R.id.et_exchange, "field 'et_exchange'", EditText.class);
    target.iv_scan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'iv_scan'", ImageView.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", Button.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
  }

  @Override
  public void unbind() {
    ExchangeCodeFragment target = this.target;
    // unbind can run only once. It clears target, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_exchange = null;
    target.iv_scan = null;
    target.btn = null;
    target.tv_desc = null;
  }
}
