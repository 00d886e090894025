/*
 * Wires a gift row's views into LiveActionAdapter.RewardHolder and releases them again.
 * ButterKnife.bind on the holder finds this class by its name and runs the constructor. The
 * constructor looks up each id in the row view and stores the typed view in the matching holder
 * field, and unbind later nulls the same seven fields.
 */
package cn.calroto.fszx.live.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.calroto.fszx.R;

import com.makeramen.roundedimageview.RoundedImageView;

public class LiveActionAdapter$RewardHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets it to null, so a second unbind call can be detected.
   */
  private LiveActionAdapter.RewardHolder target;

  public LiveActionAdapter$RewardHolder_ViewBinding(LiveActionAdapter.RewardHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from the row view or the view has another
    // type, and the quoted field name appears in the error.
    target.time = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'time'", TextView.class);
    target.face = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_face, "field 'face'", RoundedImageView.class);
    target.name = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
    target.tv_content = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_gift_count = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_gift_count, "field 'tv_gift_count'", TextView.class);
    target.iv_vip = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
    target.iv_gift = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_gift, "field 'iv_gift'", ImageView.class);
  }

  @Override
  public void unbind() {
    LiveActionAdapter.RewardHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.face = null;
    target.name = null;
    target.tv_content = null;
    target.tv_gift_count = null;
    target.iv_vip = null;
    target.iv_gift = null;
  }
}
