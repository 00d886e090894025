/*
 * Binds six views of a QADetailFragment from the given root view into its fields and clears them
 * on unbind. The constructor looks each view up with Utils.findRequiredViewAsType, which fails
 * with the quoted field name if the id is missing or the view has the wrong type.
 */
package cn.calroto.fszx.QA.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class QADetailFragment_ViewBinding implements Unbinder {
  private QADetailFragment target;

  public QADetailFragment_ViewBinding(QADetailFragment target, View source) {
    this.target = target;

    target.rl_info = Utils.findRequiredViewAsType(source, R.id.rl_info, "field 'rl_info'", RelativeLayout.class);
    target.fl_bar = Utils.findRequiredViewAsType(source, R.id.fl_bar, "field 'fl_bar'", FrameLayout.class);
    target.rl_refund = Utils.findRequiredViewAsType(source,R.id.rl_refund,"field 'rl_refund'",RelativeLayout.class);
    target.tv_refund_look = Utils.findRequiredViewAsType(source,R.id.tv_refund_look,"field 'tv_refund_look'", TextView.class);
    target.tv_refund_anew = Utils.findRequiredViewAsType(source,R.id.tv_refund_anew,"field 'tv_refund_anew'", TextView.class);
    target.tv_refund_delete = Utils.findRequiredViewAsType(source,R.id.tv_refund_delete,"field 'tv_refund_delete'", TextView.class);
  }

  @Override
  public void unbind() {
    QADetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared before the fields, so a second unbind call hits the exception
    // above.
    this.target = null;

    target.rl_info = null;
    target.fl_bar = null;
    target.rl_refund=null;
    target.tv_refund_anew=null;
    target.tv_refund_look=null;
    target.tv_refund_delete=null;
  }
}
