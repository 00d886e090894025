/*
 * Binds the five LinearLayout fields of NewNav to the views with matching ids inside a source
 * view, and nulls them again on unbind.
 */
package cn.calroto.fszx.home.factory.style.style2020;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class NewNav_ViewBinding implements Unbinder {
  private NewNav target;

  /**
   * Each lookup fails with an exception quoting the field description if the id is absent from
   * source or the view is not a LinearLayout, so the layout must hold all five views.
   */
  public NewNav_ViewBinding(NewNav target, View source) {
    this.target = target;

    target.ll_course = Utils.findRequiredViewAsType(source, R.id.ll_course, "field 'll_course'", LinearLayout.class);
    target.ll_train = Utils.findRequiredViewAsType(source, R.id.ll_train, "field 'll_train'", LinearLayout.class);
    target.ll_offline = Utils.findRequiredViewAsType(source, R.id.ll_offline, "field 'll_offline'", LinearLayout.class);
    target.ll_tools = Utils.findRequiredViewAsType(source, R.id.ll_tools, "field 'll_tools'", LinearLayout.class);
    target.ll_agd = Utils.findRequiredViewAsType(source, R.id.ll_agd, "field 'll_agd'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NewNav target = this.target;
    // A second unbind throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_course = null;
    target.ll_train = null;
    target.ll_offline = null;
    target.ll_tools = null;
    target.ll_agd = null;
  }
}
