/*
 * Attaches the seven views of a course audio row to the fields of
 * CourseSubscribeAdapter.ViewHolder, and detaches them again. The constructor looks up each view
 * in the row and stores it on the holder. unbind clears those fields and may run only once.
 */
package cn.calroto.fszx.course.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

/**
 * Keeps the holder until unbind so that its fields can be nulled; a null target marks the bindings
 * as already cleared.
 */
public class CourseSubscribeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CourseSubscribeAdapter.ViewHolder target;

  public CourseSubscribeAdapter$ViewHolder_ViewBinding(CourseSubscribeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when the id is absent from the row
    // or the view has another type, so a layout lacking any of these ids fails when the holder is
    // created.
    target.cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'cover'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'duration'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'description'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.iv_audio_play, "field 'icon'", ImageView.class);
    target.download = Utils.findRequiredViewAsType(source, R.id.iv_audio_downloaded, "field 'download'", ImageView.class);
    target.playing = Utils.findRequiredViewAsType(source, R.id.tv_playing, "field 'playing'", TextView.class);
  }

  @Override
  public void unbind() {
    CourseSubscribeAdapter.ViewHolder target = this.target;
    // target is cleared before the fields, so a second call fails at this check instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cover = null;
    target.title = null;
    target.duration = null;
    target.description = null;
    target.icon = null;
    target.download = null;
    target.playing = null;
  }
}
