/*
 * Butter Knife binding that assigns Vod's marqueeView from the inflated view by id, failing if it
 * is absent or not a MarqueeView; unbind nulls it and throws on a repeat.
 */
package cn.calroto.fszx.home.factory.style;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

import com.sunfusheng.marqueeview.MarqueeView;

public class Vod_ViewBinding implements Unbinder {
  private Vod target;

  public Vod_ViewBinding(Vod target, View source) {
    this.target = target;

    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
  }

  @Override
  public void unbind() {
    Vod target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.marqueeView = null;
  }
}
