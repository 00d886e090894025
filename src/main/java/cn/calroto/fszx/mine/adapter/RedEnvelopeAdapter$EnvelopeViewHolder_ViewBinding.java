/*
 * Binds the coupon card's ten view fields onto the envelope holder. The use-now text also sends
 * its clicks to the holder's onNowClick through a debouncing listener. That view is kept so unbind
 * can detach the listener. unbind clears every bound field and throws if it is called a second
 * time.
 */
package cn.calroto.fszx.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class RedEnvelopeAdapter$EnvelopeViewHolder_ViewBinding implements Unbinder {
  private RedEnvelopeAdapter.EnvelopeViewHolder target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View nowView;

  public RedEnvelopeAdapter$EnvelopeViewHolder_ViewBinding(
      final RedEnvelopeAdapter.EnvelopeViewHolder target, View source) {
    this.target = target;

    View view;
    target.rmb = Utils.findRequiredViewAsType(source, R.id.tv_rmb, "field 'rmb'", TextView.class);
    target.value = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'value'", TextView.class);
    target.unit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'unit'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.condition = Utils.findRequiredViewAsType(source, R.id.tv_condition, "field 'condition'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'info'", TextView.class);
    // The view is first looked up untyped, so the same view can fill the field and also receive
    // the listener.
    view = Utils.findRequiredView(source, R.id.tv_now, "field 'now' and method 'onNowClick'");
    target.now = Utils.castView(view, R.id.tv_now, "field 'now'", TextView.class);
    nowView = view;
    // DebouncingOnClickListener filters out rapid repeated clicks, so a quick double tap reaches
    // onNowClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNowClick(v);
      }
    });
    target.property = Utils.findRequiredViewAsType(source, R.id.tv_property, "field 'property'", TextView.class);
    target.use = Utils.findRequiredViewAsType(source, R.id.iv_use, "field 'use'", ImageView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'state'", ImageView.class);
  }

  @Override
  public void unbind() {
    RedEnvelopeAdapter.EnvelopeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rmb = null;
    target.value = null;
    target.unit = null;
    target.title = null;
    target.condition = null;
    target.info = null;
    target.now = null;
    target.property = null;
    target.use = null;
    target.state = null;

    // The listener is detached as well because it refers to the target holder.
    nowView.setOnClickListener(null);
    nowView = null;
  }
}
