/*
 * Binds the five views TrainCalenderFragment uses from source by id: the session grid, the detail
 * list, the calendar container, the empty label and the content layout. unbind clears them. Each
 * lookup throws when its id is missing or the view has another class.
 */
package cn.calroto.fszx.course.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class TrainCalenderFragment_ViewBinding implements Unbinder {
  private TrainCalenderFragment target;

  public TrainCalenderFragment_ViewBinding(TrainCalenderFragment target, View source) {
    this.target = target;

    target.rv_calendar = Utils.findRequiredViewAsType(source, R.id.rv_calendar, "field 'rv_calendar'", RecyclerView.class);
    target.rv_details = Utils.findRequiredViewAsType(source, R.id.rv_details, "field 'rv_details'", RecyclerView.class);
    target.fl_calender = Utils.findRequiredViewAsType(source, R.id.fl_calender, "field 'fl_calender'", FrameLayout.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TrainCalenderFragment target = this.target;
    // A second unbind call throws here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_calendar = null;
    target.rv_details = null;
    target.fl_calender = null;
    target.tv_empty = null;
    target.ll_content = null;
  }
}
