/*
 * Copies the row views of a SubscriptionDownloadAdapter.CategoryHolder into its fields and later
 * clears them. The constructor looks up each view by id in the given root, and unbind nulls the
 * same fields so the holder stops referencing them. unbind is meant to be called once per binding.
 */
package cn.calroto.fszx.download.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;
import cn.calroto.fszx.ui.widget.CheckBoxView;

public class SubscriptionDownloadAdapter$CategoryHolder_ViewBinding implements Unbinder {
  private SubscriptionDownloadAdapter.CategoryHolder target;

  public SubscriptionDownloadAdapter$CategoryHolder_ViewBinding(SubscriptionDownloadAdapter.CategoryHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the id is missing or the view has
    // another type.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_schedule = Utils.findRequiredViewAsType(source, R.id.tv_schedule, "field 'tv_schedule'", TextView.class);
    target.ll_category = Utils.findRequiredViewAsType(source, R.id.ll_category, "field 'll_category'", LinearLayout.class);
    target.iv_checkbox = Utils.findRequiredViewAsType(source, R.id.iv_checkbox, "field 'iv_checkbox'", ImageView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBoxView.class);
  }

  @Override
  public void unbind() {
    SubscriptionDownloadAdapter.CategoryHolder target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_title = null;
    target.tv_schedule = null;
    target.ll_category = null;
    target.iv_checkbox = null;
    target.checkbox = null;
  }
}
