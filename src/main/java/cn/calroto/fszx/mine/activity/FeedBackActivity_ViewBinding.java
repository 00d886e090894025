/*
 * Binds FeedBackActivity's annotated view fields and its submit click. The constructor looks up
 * each view by ID and throws if one is missing, while unbind clears the fields and the listener
 * and throws on a second call.
 */
package cn.calroto.fszx.mine.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  private View submitView;

  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    target.rv_state = Utils.findRequiredViewAsType(source, R.id.rv_state, "field 'rv_state'", RecyclerView.class);
    target.ed_content = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'ed_content'", EditText.class);
    target.rv_img = Utils.findRequiredViewAsType(source, R.id.rv_img, "field 'rv_img'", RecyclerView.class);
    target.ed_phone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'ed_phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onSubmit'");
    target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    submitView = view;
    // The debouncing listener drops clicks that arrive too quickly after one another, which adds
    // to the submitting guard in onSubmit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
    target.fl_load = Utils.findRequiredView(source, R.id.fl_load, "field 'fl_load'");
  }

  @Override
  public void unbind() {
    FeedBackActivity target = this.target;
    // The target is nulled first, so a repeated unbind is detected as an error and does not run
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_state = null;
    target.ed_content = null;
    target.rv_img = null;
    target.ed_phone = null;
    target.tv_submit = null;
    target.fl_load = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
