/*
 * Looks up the title, downloaded-size and file-size text views of a CategoryHolder in a row view
 * by resource id and writes them into the holder's fields, and unbind sets those fields back to
 * null.
 */
package cn.calroto.fszx.download.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class SubDownloadAdapter$CategoryHolder_ViewBinding implements Unbinder {
  private SubDownloadAdapter.CategoryHolder target;

  public SubDownloadAdapter$CategoryHolder_ViewBinding(SubDownloadAdapter.CategoryHolder target,
      View source) {
    this.target = target;

    target.tv_downloaded_size = Utils.findRequiredViewAsType(source, R.id.tv_downloaded_size, "field 'tv_downloaded_size'", TextView.class);
    target.tv_file_size = Utils.findRequiredViewAsType(source, R.id.tv_file_size, "field 'tv_file_size'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  public void unbind() {
    SubDownloadAdapter.CategoryHolder target = this.target;
    // The stored target is nulled first, so unbind works only once: a second call finds null and
    // throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_downloaded_size = null;
    target.tv_file_size = null;
    target.tv_title = null;
  }
}
