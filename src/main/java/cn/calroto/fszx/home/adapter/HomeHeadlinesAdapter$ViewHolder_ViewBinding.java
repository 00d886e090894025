/*
 * Binds the headline row's title text and its new and hot badge images to views found by id, and
 * clears the three references on unbind.
 */
package cn.calroto.fszx.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class HomeHeadlinesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeHeadlinesAdapter.ViewHolder target;

  public HomeHeadlinesAdapter$ViewHolder_ViewBinding(HomeHeadlinesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing or has another view class, so the
    // headline layout must hold all three views.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_new = Utils.findRequiredViewAsType(source, R.id.iv_new, "field 'iv_new'", ImageView.class);
    target.iv_hot = Utils.findRequiredViewAsType(source, R.id.iv_hot, "field 'iv_hot'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeHeadlinesAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.iv_new = null;
    target.iv_hot = null;
  }
}
