/*
 * Wires the dialog's layout views into SalesTeamPosterFragment. Each required view is found by id
 * and cast into the matching field, and a missing view fails immediately. The edit button gets a
 * debouncing click listener that calls goEdit. unbind reverses this once by nulling the fields and
 * detaching the listener; a second call throws because the target is already cleared.
 */
package cn.calroto.fszx.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class SalesTeamPosterFragment_ViewBinding implements Unbinder {
  private SalesTeamPosterFragment target;

  /**
   * Kept only so unbind can remove the listener that was set on the edit button.
   */
  private View btnEditView;

  public SalesTeamPosterFragment_ViewBinding(final SalesTeamPosterFragment target, View source) {
    this.target = target;

    View view;
    target.iv_qrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'iv_qrcode'", ImageView.class);
    target.btn_close = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btn_close'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_edit, "field 'btn_edit' and method 'goEdit'");
    target.btn_edit = Utils.castView(view, R.id.btn_edit, "field 'btn_edit'", ImageView.class);
    btnEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goEdit();
      }
    });
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    SalesTeamPosterFragment target = this.target;
    // A cleared target marks the bindings as released, so unbind cannot run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_qrcode = null;
    target.btn_close = null;
    target.btn_edit = null;
    target.progress = null;

    btnEditView.setOnClickListener(null);
    btnEditView = null;
  }
}
