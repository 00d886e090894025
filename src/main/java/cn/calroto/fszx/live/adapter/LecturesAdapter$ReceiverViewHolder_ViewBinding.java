/*
 * Fills each view field of a ReceiverViewHolder with the view that has the matching id inside the
 * given row, and clears those fields again on unbind. The constructor does every lookup at once.
 * unbind may run only once after construction, because a second call finds the target already null
 * and throws.
 */
package cn.calroto.fszx.live.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;
import cn.calroto.fszx.ui.widget.TweetTextView;

import com.makeramen.roundedimageview.RoundedImageView;

public class LecturesAdapter$ReceiverViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only so that unbind can reach the holder; it is set to null once the holder has been
   * released.
   */
  private LecturesAdapter.ReceiverViewHolder target;

  public LecturesAdapter$ReceiverViewHolder_ViewBinding(LecturesAdapter.ReceiverViewHolder target,
      View source) {
    this.target = target;

    // Each lookup also casts the view to the field's declared type; the quoted text names the
    // field in the error ButterKnife raises when the id is absent from the row.
    target.name = Utils.findRequiredViewAsType(source,R.id.tv_name,"field 'name'",TextView.class);
    target.face = Utils.findRequiredViewAsType(source,R.id.iv_face,"field 'face'",RoundedImageView.class);
    target.time = Utils.findRequiredViewAsType(source,R.id.tv_time,"field 'time'",TextView.class);
    target.message = Utils.findRequiredViewAsType(source,R.id.tv_message,"field 'message'",TweetTextView.class);
    target.image = Utils.findRequiredViewAsType(source,R.id.iv_image,"field 'image'",ImageView.class);
    target.gif = Utils.findRequiredViewAsType(source,R.id.iv_gif,"field 'gif'",ImageView.class);
    // container is declared as a plain View, so this lookup needs no cast.
    target.container = Utils.findRequiredView(source,R.id.rl_container,"field 'container'");
    target.llClap = Utils.findRequiredViewAsType(source,R.id.ll_clap,"field 'llClap'",LinearLayout.class);
    target.llTime = Utils.findRequiredViewAsType(source,R.id.ll_time,"field 'llTime'",LinearLayout.class);
    target.rlBox = Utils.findRequiredViewAsType(source,R.id.rl_multi_box,"field 'rlBox'",RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source,R.id.tv_title,"field 'title'",TextView.class);
    target.content = Utils.findRequiredViewAsType(source,R.id.tv_content,"field 'content'",TextView.class);
  }

  @Override
  public void unbind() {
    LecturesAdapter.ReceiverViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind hits the check above instead
    // of running twice.
    this.target = null;

    // Setting the fields to null drops the holder's references to the row's views.
    target.name = null;
    target.face = null;
    target.time = null;
    target.message = null;
    target.image = null;
    target.gif = null;
    target.container = null;
    target.llClap = null;
    target.llTime = null;
    target.rlBox = null;
    target.title = null;
    target.content = null;
  }
}
