/*
 * Connects CourseDownloadFragment to its inflated layout: the constructor looks up five required
 * views by id, assigns them straight into the fragment's fields and routes clicks on the delete
 * text to target.delete(). unbind reverses this by clearing the fields and the click listener. It
 * can be called only once per binding; a second call finds target already null and throws
 * IllegalStateException.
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

public class CourseDownloadFragment_ViewBinding implements Unbinder {
  private CourseDownloadFragment target;

  /**
   * Kept so unbind can detach the click listener from the same view it was set on.
   */
  private View viewChooseDelete;

  public CourseDownloadFragment_ViewBinding(final CourseDownloadFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once with the quoted field name in its message when the id is missing
    // or the view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rl_tip = Utils.findRequiredViewAsType(source, R.id.rl_tip, "field 'rl_tip'", RelativeLayout.class);
    target.ll_choose = Utils.findRequiredViewAsType(source, R.id.ll_choose, "field 'll_choose'", LinearLayout.class);
    target.tv_choose_select_all = Utils.findRequiredViewAsType(source, R.id.tv_choose_select_all, "field 'tv_choose_select_all'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_choose_delete, "field 'tv_choose_delete' and method 'delete'");
    target.tv_choose_delete = Utils.castView(view, R.id.tv_choose_delete, "field 'tv_choose_delete'", TextView.class);
    viewChooseDelete = view;
    // The debouncing listener drops clicks that follow too closely on an earlier one, so a quick
    // double tap opens one confirmation dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.delete();
      }
    });
  }

  @Override
  public void unbind() {
    CourseDownloadFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call fails at the check above.
    this.target = null;

    target.recyclerView = null;
    target.rl_tip = null;
    target.ll_choose = null;
    target.tv_choose_select_all = null;
    target.tv_choose_delete = null;

    viewChooseDelete.setOnClickListener(null);
    viewChooseDelete = null;
  }
}
