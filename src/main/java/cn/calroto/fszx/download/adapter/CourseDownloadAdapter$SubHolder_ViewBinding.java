/*
 * Binds the row views of a SubHolder. The constructor looks up each required view in the inflated
 * row by resource id and stores it in the matching holder field. unbind later clears every one of
 * those fields. The constructor must run before the holder's views are used, and each binding can
 * be unbound only once.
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

public class CourseDownloadAdapter$SubHolder_ViewBinding implements Unbinder {
   private CourseDownloadAdapter.SubHolder target;

   /**
    * Each lookup throws when its view is missing from the row or has another type, so the layout
    * must hold all twelve ids. The icon field is filled from the view with id img_icon.
    */
   public CourseDownloadAdapter$SubHolder_ViewBinding(CourseDownloadAdapter.SubHolder target, View source) {
      this.target = target;
      target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
      target.progress_download = Utils.findRequiredViewAsType(source, R.id.progress_download, "field 'progress_download'", DownloadCircleView.class);
      target.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", TextView.class);
      target.ll_progress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'll_progress'", LinearLayout.class);
      target.tv_error = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tv_error'", TextView.class);
      target.ll_sub = Utils.findRequiredViewAsType(source, R.id.ll_sub, "field 'll_sub'", LinearLayout.class);
      target.tv_downloaded_size = Utils.findRequiredViewAsType(source, R.id.tv_downloaded_size, "field 'tv_downloaded_size'", TextView.class);
      target.tv_file_size = Utils.findRequiredViewAsType(source, R.id.tv_file_size, "field 'tv_file_size'", TextView.class);
      target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
      target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBoxView.class);
      target.iv_checkbox = Utils.findRequiredViewAsType(source, R.id.iv_checkbox, "field 'iv_checkbox'", ImageView.class);
      target.iv_icon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'iv_icon'", ImageView.class);
   }

   @Override
   public void unbind() {
      CourseDownloadAdapter.SubHolder target = this.target;
      // A null target means unbind already ran, so a second call throws instead of doing nothing.
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      }
      // Clearing the stored target first makes any later unbind hit the check above. The resets
      // below drop the holder's references to its row views.
      this.target = null;
      target.tv_title = null;
      target.progress_download = null;
      target.tv_progress = null;
      target.ll_progress = null;
      target.tv_error = null;
      target.ll_sub = null;
      target.tv_downloaded_size = null;
      target.tv_file_size = null;
      target.iv_share = null;
      target.checkbox = null;
      target.iv_checkbox = null;
      target.iv_icon = null;
   }
}
