/*
 * Connects a SubscriptionDownloadFragment to its inflated layout. The constructor looks up five
 * required views into the fragment's fields. It also wires debounced click listeners on the
 * select-all and delete labels to selectAll() and delete(). unbind() reverses this by clearing the
 * fragment fields and detaching both listeners, so it must run once after construction and never a
 * second time.
 */
package cn.calroto.fszx.download.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import cn.calroto.fszx.R;

public class SubscriptionDownloadFragment_ViewBinding implements Unbinder {
  private SubscriptionDownloadFragment target;

  /**
   * Held apart from the fragment fields so unbind can still detach the click listeners after those
   * fields are nulled.
   */
  private View viewtv_choose_select_all;
  private View viewtv_choose_delete;

  public SubscriptionDownloadFragment_ViewBinding(final SubscriptionDownloadFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rl_tip = Utils.findRequiredViewAsType(source, R.id.rl_tip, "field 'rl_tip'", RelativeLayout.class);
    target.ll_choose = Utils.findRequiredViewAsType(source, R.id.ll_choose, "field 'll_choose'", LinearLayout.class);
    target.tv_choose_select_all = Utils.findRequiredViewAsType(source, R.id.tv_choose_select_all, "field 'tv_choose_select_all'", TextView.class);
    target.tv_choose_delete = Utils.findRequiredViewAsType(source, R.id.tv_choose_delete, "field 'tv_choose_delete'", TextView.class);
    // Looked up again as a plain View for the click wiring; a missing id throws with a message
    // naming the method it was needed for.
    view = Utils.findRequiredView(source, R.id.tv_choose_select_all, "method 'selectAll'");
    viewtv_choose_select_all = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose_delete, "method 'delete'");
    viewtv_choose_delete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
  }

  @Override
  public void unbind() {
    SubscriptionDownloadFragment target = this.target;
    // A second unbind call throws here instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.rl_tip = null;
    target.ll_choose = null;
    target.tv_choose_select_all = null;
    target.tv_choose_delete = null;

    // Removing the listeners drops the anonymous classes that capture the fragment, so the views
    // stop referencing it.
    viewtv_choose_select_all.setOnClickListener(null);
    viewtv_choose_select_all = null;
    viewtv_choose_delete.setOnClickListener(null);
    viewtv_choose_delete = null;
  }
}
