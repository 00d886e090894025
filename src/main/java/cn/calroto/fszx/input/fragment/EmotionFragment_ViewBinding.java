/*
 * Attaches EmotionFragment's pager and tab list fields to the views with those ids in its root
 * view, throwing on a missing or mistyped id, and clears them on unbind.
 */
package cn.calroto.fszx.input.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;
import cn.calroto.fszx.input.view.ScrollerViewPager;

public class EmotionFragment_ViewBinding implements Unbinder {
  private EmotionFragment target;

  public EmotionFragment_ViewBinding(EmotionFragment target, View source) {
    this.target = target;

    target.vp_info = Utils.findRequiredViewAsType(source, R.id.vp_info, "field 'vp_info'", ScrollerViewPager.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EmotionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind throw.
    this.target = null;

    target.vp_info = null;
    target.rv_list = null;
  }
}
