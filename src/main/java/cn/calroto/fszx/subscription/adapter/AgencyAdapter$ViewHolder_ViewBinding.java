/*
 * Wires each view field of an AgencyAdapter.ViewHolder to its view in an inflated row and later
 * releases those views. The constructor looks up every field by resource id under the given root
 * view. unbind drops the holder reference and sets each field back to null. A binding can be
 * released only once, because a second unbind finds no holder and throws.
 */
package cn.calroto.fszx.subscription.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class AgencyAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private AgencyAdapter.ViewHolder target;

  public AgencyAdapter$ViewHolder_ViewBinding(AgencyAdapter.ViewHolder target, View source) {
    this.target = target;

    // The divider is bound as a plain View with no type check. Every other lookup also checks the
    // widget class. Any id missing from the layout makes the call throw, with the quoted field
    // name in its message.
    target.view = Utils.findRequiredView(source, R.id.view_divider, "field 'view'");
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'time'", TextView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'duration'", TextView.class);
    target.length = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'length'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.iv_audio_play, "field 'icon'", ImageView.class);
    target.detail = Utils.findRequiredViewAsType(source, R.id.iv_audio_file, "field 'detail'", ImageView.class);
    target.download = Utils.findRequiredViewAsType(source, R.id.iv_audio_downloaded, "field 'download'", ImageView.class);
    target.playing = Utils.findRequiredViewAsType(source, R.id.tv_playing, "field 'playing'", TextView.class);
    target.tv_status_study = Utils.findRequiredViewAsType(source, R.id.tv_status_study, "field 'tv_status_study'", TextView.class);
    target.tv_ques_study = Utils.findRequiredViewAsType(source, R.id.tv_ques_study, "field 'tv_ques_study'", TextView.class);
    target.tv_study_details = Utils.findRequiredViewAsType(source, R.id.tv_study_details, "field 'tv_study_details'", TextView.class);
  }

  @Override
  public void unbind() {
    AgencyAdapter.ViewHolder target = this.target;
    // Later calls fail here instead of clearing fields on a holder that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding keeps no link to the
    // holder.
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
    target.tv_status_study = null;
    target.tv_ques_study = null;
    target.tv_study_details = null;
  }
}
