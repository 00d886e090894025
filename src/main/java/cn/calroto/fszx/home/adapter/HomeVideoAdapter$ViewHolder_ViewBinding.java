/*
 * Binds the six views of a home video row onto a HomeVideoAdapter.ViewHolder and later clears
 * them. The constructor resolves each id within the row and assigns it to the holder's field, and
 * unbind() nulls them, allowing only one call.
 */
package cn.calroto.fszx.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class HomeVideoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeVideoAdapter.ViewHolder target;

  /**
   * A missing id or a view of another class makes the lookup throw IllegalStateException naming
   * the quoted field, at the moment the holder is built.
   */
  public HomeVideoAdapter$ViewHolder_ViewBinding(HomeVideoAdapter.ViewHolder target, View source) {
    this.target = target;

    target.iv_home_video = Utils.findRequiredViewAsType(source, R.id.iv_home_video, "field 'iv_home_video'", ImageView.class);
    target.tv_video_time = Utils.findRequiredViewAsType(source, R.id.tv_video_time, "field 'tv_video_time'", TextView.class);
    target.tv_video_title = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tv_video_title'", TextView.class);
    target.tv_video_author = Utils.findRequiredViewAsType(source, R.id.tv_video_author, "field 'tv_video_author'", TextView.class);
    target.live_gv_jf = Utils.findRequiredViewAsType(source, R.id.live_gv_jf, "field 'live_gv_jf'", TextView.class);
    target.iv_play = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'iv_play'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Keeps the target in a local, clears the field, then nulls the views; a repeated call throws
    // because the field is already null.
    HomeVideoAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_home_video = null;
    target.tv_video_time = null;
    target.tv_video_title = null;
    target.tv_video_author = null;
    target.live_gv_jf = null;
    target.iv_play = null;
  }
}
