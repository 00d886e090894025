/*
 * Binds the fields of CourseAudioPlayer.ViewHolder to views under a source view and sends clicks
 * on iv_play to playClick. The constructor looks up each required view by id and fails if one is
 * absent. unbind clears the fields and the listener and may be called only once.
 */
package cn.calroto.fszx.common.media.player.imp;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class CourseAudioPlayer$ViewHolder_ViewBinding implements Unbinder {
  private CourseAudioPlayer.ViewHolder target;

  private View playView;

  public CourseAudioPlayer$ViewHolder_ViewBinding(final CourseAudioPlayer.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_play_title = Utils.findRequiredViewAsType(source, R.id.tv_play_title, "field 'tv_play_title'", TextView.class);
    target.tv_play_schedule = Utils.findRequiredViewAsType(source, R.id.tv_play_schedule, "field 'tv_play_schedule'", TextView.class);
    View view;
    // iv_play is fetched as a plain View so the same reference can carry the click listener and be
    // kept in playView for unbind.
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'iv_play' and method 'playClick'");
    target.iv_play = Utils.castView(view, R.id.iv_play, "field 'iv_play'", ImageView.class);
    playView = view;
    // The debouncing listener drops a click that comes right after another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playClick();
      }
    });
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.tv_play_length = Utils.findRequiredViewAsType(source, R.id.tv_play_length, "field 'tv_play_length'", TextView.class);
    target.tv_cache_tip = Utils.findRequiredViewAsType(source, R.id.tv_cache_tip, "field 'tv_cache_tip'", TextView.class);
  }

  @Override
  public void unbind() {
    CourseAudioPlayer.ViewHolder target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_play_title = null;
    target.tv_play_schedule = null;
    target.iv_play = null;
    target.seekBar = null;
    target.tv_play_length = null;
    target.tv_cache_tip = null;

    // Removing the listener stops the view from holding a reference to the holder.
    playView.setOnClickListener(null);
    playView = null;
  }
}
