/*
 * Binds the views of a replay list row into LiveBackAdapter.LiveBackViewHolder. ButterKnife.bind
 * in the holder locates this class by name, and the constructor resolves each id in the row view
 * and assigns the typed view. unbind nulls the holder reference and then all ten fields, and a
 * repeated call throws.
 */
package cn.calroto.fszx.live.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.calroto.fszx.R;

public class LiveBackAdapter$LiveBackViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. The null check there turns a second unbind into
   * an IllegalStateException.
   */
  private LiveBackAdapter.LiveBackViewHolder target;

  public LiveBackAdapter$LiveBackViewHolder_ViewBinding(LiveBackAdapter.LiveBackViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the row view or the view has another
    // type, and the quoted field name appears in the error.
    target.iv_cover = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    target.iv_videoMark = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_videoMark, "field 'iv_videoMark'", ImageView.class);
    target.tv_tag = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    target.tv_title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_speaker = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_speaker, "field 'tv_speaker'", TextView.class);
    target.tv_download = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tv_download'", TextView.class);
    // vertical_line is taken as a plain View, so no type check runs on it.
    target.vertical_line = butterknife.internal.Utils.findRequiredView(source, R.id.vertical_line, "field 'vertical_line'");
    target.tv_look = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_look, "field 'tv_look'", TextView.class);
    target.tv_date = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_rating = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_rating, "field 'tv_rating'", TextView.class);
  }

  @Override
  public void unbind() {
    LiveBackAdapter.LiveBackViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_cover = null;
    target.iv_videoMark = null;
    target.tv_tag = null;
    target.tv_title = null;
    target.tv_speaker = null;
    target.tv_download = null;
    target.vertical_line = null;
    target.tv_look = null;
    target.tv_date = null;
    target.tv_rating = null;
  }
}
