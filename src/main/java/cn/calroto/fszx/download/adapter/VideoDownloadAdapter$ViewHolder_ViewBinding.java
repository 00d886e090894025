/*
 * Connects the ViewHolder's view fields to the views of one inflated row, and later releases them.
 * The constructor looks up each id under source with Butter Knife's findRequiredViewAsType and
 * stores the view in the matching public field of target. That lookup fails when a view is absent
 * or has another type. unbind then clears those fields and its own reference, so each binding can
 * be released only once.
 */
package cn.calroto.fszx.download.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;
import cn.calroto.fszx.download.view.DownloadCircleView;
import cn.calroto.fszx.ui.widget.CheckBoxView;

public class VideoDownloadAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets this to null, which marks the binding as released.
   */
  private VideoDownloadAdapter.ViewHolder target;

  /**
   * Every field is read from the same source view, so all twelve ids, including ll_sub and
   * img_icon, must exist in the row layout or construction throws.
   */
  public VideoDownloadAdapter$ViewHolder_ViewBinding(VideoDownloadAdapter.ViewHolder target, View source) {
    this.target = target;
    target.iv_checkbox = Utils.findRequiredViewAsType(source, R.id.iv_checkbox, "field 'iv_checkbox'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_downloaded_size = Utils.findRequiredViewAsType(source, R.id.tv_downloaded_size, "field 'tv_downloaded_size'", TextView.class);
    target.tv_file_size = Utils.findRequiredViewAsType(source, R.id.tv_file_size, "field 'tv_file_size'", TextView.class);
    target.progress_download = Utils.findRequiredViewAsType(source, R.id.progress_download, "field 'progress_download'", DownloadCircleView.class);
    target.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", TextView.class);
    target.ll_progress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'll_progress'", LinearLayout.class);
    target.tv_error = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tv_error'", TextView.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBoxView.class);
    target.img_icon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'img_icon'", ImageView.class);
    target.ll_sub = Utils.findRequiredViewAsType(source, R.id.ll_sub, "field 'll_sub'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Read into a local so the check and the clearing use one snapshot; a second unbind finds null
    // and throws instead of clearing again.
    VideoDownloadAdapter.ViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
      target.iv_checkbox = null;
      target.tv_title = null;
      target.tv_downloaded_size = null;
      target.tv_file_size = null;
      target.progress_download = null;
      target.tv_progress = null;
      target.ll_progress = null;
      target.tv_error = null;
      target.iv_share = null;
      target.checkbox = null;
      target.img_icon = null;
      target.ll_sub = null;
    }
  }
}
