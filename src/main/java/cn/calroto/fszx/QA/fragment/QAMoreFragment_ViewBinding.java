/*
 * Binds the rl_info layout of a QAMoreFragment from the given root view and clears it on unbind;
 * findRequiredViewAsType fails if the id is missing, and a second unbind throws
 * IllegalStateException.
 */
package cn.calroto.fszx.QA.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class QAMoreFragment_ViewBinding implements Unbinder {
  private QAMoreFragment target;

  public QAMoreFragment_ViewBinding(QAMoreFragment target, View source) {
    this.target = target;

    target.rl_info = Utils.findRequiredViewAsType(source, R.id.rl_info, "field 'rl_info'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    QAMoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_info = null;
  }
}
