/*
 * Binds the ten view fields of SubscribeDownloadAdapter.ViewHolder to views looked up by id inside
 * one list item view, and clears them again. The constructor finds each id under the source view,
 * casts it to the field's type and stores it in the holder. unbind nulls the same ten fields and
 * drops the holder reference. A binding can therefore be unbound only once; a second call finds
 * the holder already cleared and throws.
 */
package cn.calroto.fszx.subscription.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;
import cn.calroto.fszx.ui.widget.DownloadCircleView;

import com.github.ybq.android.spinkit.SpinKitView;

public class SubscribeDownloadAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  private SubscribeDownloadAdapter.ViewHolder holder;

  /**
   * Every lookup is required. If an id is missing from the source view, or the view has another
   * type, the lookup throws and the quoted field name appears in the message. The item layout must
   * therefore contain all ten ids.
   */
  public SubscribeDownloadAdapter$ViewHolder_ViewBinding(SubscribeDownloadAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    holder.iv_play = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'iv_play'", ImageView.class);
    holder.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    holder.iv_downloaded = Utils.findRequiredViewAsType(source, R.id.iv_downloaded, "field 'iv_downloaded'", ImageView.class);
    holder.tv_size = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tv_size'", TextView.class);
    holder.iv_select = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'iv_select'", ImageView.class);
    holder.progress_download = Utils.findRequiredViewAsType(source, R.id.progress_download, "field 'progress_download'", DownloadCircleView.class);
    holder.fl_click = Utils.findRequiredViewAsType(source, R.id.fl_click, "field 'fl_click'", FrameLayout.class);
    holder.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", SpinKitView.class);
    holder.ll_play_choose = Utils.findRequiredViewAsType(source, R.id.ll_play_choose, "field 'll_play_choose'", LinearLayout.class);
    holder.tv_playing = Utils.findRequiredViewAsType(source, R.id.tv_playing, "field 'tv_playing'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies the holder into a local so the field can be cleared before the view fields are nulled
    // through the local.
    SubscribeDownloadAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.iv_play = null;
    holder.tv_title = null;
    holder.iv_downloaded = null;
    holder.tv_size = null;
    holder.iv_select = null;
    holder.progress_download = null;
    holder.fl_click = null;
    holder.progressBar = null;
    holder.ll_play_choose = null;
    holder.tv_playing = null;
  }
}
