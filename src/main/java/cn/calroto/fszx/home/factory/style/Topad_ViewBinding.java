/*
 * Butter Knife binding that assigns Topad's banner from the inflated view by id, failing if it is
 * absent or not a BGABanner; unbind nulls it and throws on a repeat.
 */
package cn.calroto.fszx.home.factory.style;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.calroto.fszx.R;

public class Topad_ViewBinding implements Unbinder {
  private Topad target;

  public Topad_ViewBinding(Topad target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BGABanner.class);
  }

  @Override
  public void unbind() {
    Topad target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
  }
}
