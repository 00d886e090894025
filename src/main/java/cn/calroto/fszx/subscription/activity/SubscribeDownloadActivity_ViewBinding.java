/*
 * Generated ButterKnife binding that puts the view with id recyclerView into
 * SubscribeDownloadActivity.rl_down_list and clears it again on unbind.
 */
package cn.calroto.fszx.subscription.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class SubscribeDownloadActivity_ViewBinding implements Unbinder {
  private SubscribeDownloadActivity target;

  public SubscribeDownloadActivity_ViewBinding(SubscribeDownloadActivity target, View source) {
    this.target = target;

    target.rl_down_list = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rl_down_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SubscribeDownloadActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_down_list = null;
  }
}
