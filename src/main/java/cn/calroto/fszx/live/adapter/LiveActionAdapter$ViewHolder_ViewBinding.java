/*
 * Connects the views of a chat message row to LiveActionAdapter.ViewHolder. The constructor runs
 * through ButterKnife.bind in the holder's constructor; it resolves each id under the inflated row
 * and assigns the view to its field. unbind clears the holder reference first and then every
 * field, and throws if called twice. rl_multi_box is not handled here, because the holder looks
 * that view up itself.
 */
package cn.calroto.fszx.live.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.calroto.fszx.R;
import cn.calroto.fszx.ui.widget.TweetTextView;

import com.makeramen.roundedimageview.RoundedImageView;

public class LiveActionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LiveActionAdapter.ViewHolder target;

  public LiveActionAdapter$ViewHolder_ViewBinding(LiveActionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.time = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'time'", TextView.class);
    target.face = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_face, "field 'face'", RoundedImageView.class);
    target.name = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
    target.message = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'message'", TweetTextView.class);
    target.image = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'image'", ImageView.class);
    target.gif = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_gif, "field 'gif'", ImageView.class);
    // container is fetched as a plain View with no type check, so the layout can put any view type
    // under rl_container.
    target.container = butterknife.internal.Utils.findRequiredView(source, R.id.rl_container, "field 'container'");
    target.llClap = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_clap, "field 'llClap'", LinearLayout.class);
    target.llTime = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    target.iv_vip = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
  }

  @Override
  public void unbind() {
    LiveActionAdapter.ViewHolder target = this.target;
    // A null target means unbind has already run, so the exception blocks a second clear instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.face = null;
    target.name = null;
    target.message = null;
    target.image = null;
    target.gif = null;
    target.container = null;
    target.llClap = null;
    target.llTime = null;
    target.iv_vip = null;
  }
}
