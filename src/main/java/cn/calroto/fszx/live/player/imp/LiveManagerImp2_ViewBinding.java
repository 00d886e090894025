/*
 * Butter Knife view binding that fills the player's view fields from an inflated layout. The
 * constructor looks up seven views in source by id, type-checks each and stores it in the matching
 * field of target. unbind later sets every one of those fields back to null. The constructor must
 * run first, and unbind may be called only once.
 */
package cn.calroto.fszx.live.player.imp;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

import master.flame.danmaku.ui.widget.DanmakuView;

public class LiveManagerImp2_ViewBinding implements Unbinder {
  /**
   * Holds the bound object until unbind; a null here marks the bindings as already cleared.
   */
  private LiveManagerImp2 target;

  public LiveManagerImp2_ViewBinding(LiveManagerImp2 target, View source) {
    this.target = target;

    // If an id is missing or has another view type, Butter Knife fails here with an exception that
    // names the field in the quoted description.
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'surfaceView'", SurfaceView.class);
    target.rl_controller = Utils.findRequiredViewAsType(source, R.id.rl_controller, "field 'rl_controller'", RelativeLayout.class);
    target.rl_controller_display = Utils.findRequiredViewAsType(source, R.id.rl_controller_display, "field 'rl_controller_display'", RelativeLayout.class);
    target.mDanmakuView = Utils.findRequiredViewAsType(source, R.id.danmaku_view, "field 'mDanmakuView'", DanmakuView.class);
    target.ll_ad = Utils.findRequiredViewAsType(source, R.id.ll_ad, "field 'll_ad'", LinearLayout.class);
    target.iv_ad = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'iv_ad'", ImageView.class);
    target.tv_ad = Utils.findRequiredViewAsType(source, R.id.tv_ad, "field 'tv_ad'", TextView.class);
  }

  @Override
  public void unbind() {
    LiveManagerImp2 target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.surfaceView = null;
    target.rl_controller = null;
    target.rl_controller_display = null;
    target.mDanmakuView = null;
    target.ll_ad = null;
    target.iv_ad = null;
    target.tv_ad = null;
  }
}
