/*
 * Binds the views of an AudiosAdapter.ViewHolder from an inflated row and releases them again. The
 * constructor resolves each field by resource id under the root view, and fails if a view is
 * absent or of the wrong class. unbind forgets the holder and nulls every field, and a second call
 * throws because the holder is already gone.
 */
package cn.calroto.fszx.subscription.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class AudiosAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is the signal that the binding was released.
   */
  private AudiosAdapter.ViewHolder target;

  public AudiosAdapter$ViewHolder_ViewBinding(AudiosAdapter.ViewHolder target, View source) {
    this.target = target;

    // Only the divider is looked up untyped; the rest are checked against TextView or ImageView.
    target.view = Utils.findRequiredView(source, R.id.view_divider, "field 'view'");
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'time'", TextView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'duration'", TextView.class);
    target.length = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'length'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.iv_audio_play, "field 'icon'", ImageView.class);
    target.detail = Utils.findRequiredViewAsType(source, R.id.iv_audio_file, "field 'detail'", ImageView.class);
    target.download = Utils.findRequiredViewAsType(source, R.id.iv_audio_downloaded, "field 'download'", ImageView.class);
    target.playing = Utils.findRequiredViewAsType(source, R.id.tv_playing, "field 'playing'", TextView.class);
  }

  @Override
  public void unbind() {
    AudiosAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Reference dropped first so the binding holds nothing after release.
    this.target = null;

    target.view = null;
    target.title = null;
    target.time = null;
    target.duration = null;
    target.length = null;
    target.icon = null;
    target.detail = null;
    target.download = null;
    target.playing = null;
  }
}
