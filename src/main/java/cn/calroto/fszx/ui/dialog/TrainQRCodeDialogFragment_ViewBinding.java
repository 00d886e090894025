/*
 * Binds the three views of TrainQRCodeDialogFragment's layout to its fields and clears them again
 * on unbind.
 */
package cn.calroto.fszx.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class TrainQRCodeDialogFragment_ViewBinding implements Unbinder {
  private TrainQRCodeDialogFragment target;

  /**
   * Each lookup is required, so a missing id or wrong view type throws instead of leaving a field
   * null.
   */
  public TrainQRCodeDialogFragment_ViewBinding(TrainQRCodeDialogFragment target, View source) {
    this.target = target;

    target.iv_qrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'iv_qrcode'", ImageView.class);
    target.tv_qrcode = Utils.findRequiredViewAsType(source, R.id.tv_qrcode, "field 'tv_qrcode'", TextView.class);
    target.btn_close = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btn_close'", ImageView.class);
  }

  @Override
  public void unbind() {
    TrainQRCodeDialogFragment target = this.target;
    // A second unbind fails because the target reference was cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so the binding no longer holds the
    // fragment.
    this.target = null;

    target.iv_qrcode = null;
    target.tv_qrcode = null;
    target.btn_close = null;
  }
}
