/*
 * Connects ShareRedEnvelopeDialogFragment to its layout. The two text views are found by id and
 * stored in the fragment's fields. The share button and the close icon each get a debouncing
 * listener that calls the fragment's onClick, which tells the two apart by view id. unbind may run
 * only once: it nulls the fields and removes both listeners, and a second call throws.
 */
package cn.calroto.fszx.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class ShareRedEnvelopeDialogFragment_ViewBinding implements Unbinder {
  private ShareRedEnvelopeDialogFragment target;

  /**
   * Kept only so unbind can detach the listener from the share button.
   */
  private View buttonView;

  /**
   * Kept only so unbind can detach the listener from the close icon.
   */
  private View closeView;

  public ShareRedEnvelopeDialogFragment_ViewBinding(final ShareRedEnvelopeDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.mTVInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTVInfo'", TextView.class);
    target.mTVValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'mTVValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button, "method 'onClick'");
    buttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ShareRedEnvelopeDialogFragment target = this.target;
    // A null target means the bindings were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTVInfo = null;
    target.mTVValue = null;

    buttonView.setOnClickListener(null);
    buttonView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
