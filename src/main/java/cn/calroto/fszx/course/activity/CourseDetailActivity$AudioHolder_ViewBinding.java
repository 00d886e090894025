/*
 * Wires a CourseDetailActivity.AudioHolder to its inflated layout. The constructor looks up the
 * play button and the two text views by id and stores them on the holder. It also sends debounced
 * clicks on the button to the holder's onPlay. unbind undoes this and can run only once per
 * binding.
 */
package cn.calroto.fszx.course.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class CourseDetailActivity$AudioHolder_ViewBinding implements Unbinder {
  private CourseDetailActivity.AudioHolder target;

  private View playView;

  public CourseDetailActivity$AudioHolder_ViewBinding(final CourseDetailActivity.AudioHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'iv_play' and method 'onPlay'");
    target.iv_play = Utils.castView(view, R.id.iv_play, "field 'iv_play'", ImageView.class);
    // Kept in its own field so unbind can still detach the click listener after the holder's
    // fields and target have been cleared.
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlay();
      }
    });
    target.tv_play_title = Utils.findRequiredViewAsType(source, R.id.tv_play_title, "field 'tv_play_title'", TextView.class);
    target.tv_play_schedule = Utils.findRequiredViewAsType(source, R.id.tv_play_schedule, "field 'tv_play_schedule'", TextView.class);
  }

  @Override
  public void unbind() {
    CourseDetailActivity.AudioHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_play = null;
    target.tv_play_title = null;
    target.tv_play_schedule = null;

    playView.setOnClickListener(null);
    playView = null;
  }
}
