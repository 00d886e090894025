/*
 * Connects the five views of a video-review search row to a ReviewSection.ItemViewHolder and
 * releases them on unbind. The constructor fetches each view by id and checks it is the widget
 * type the field expects; a missing or wrongly typed view raises an error naming the field. unbind
 * clears all five and refuses a second call.
 */
package cn.calroto.fszx.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class ReviewSection$ItemViewHolder_ViewBinding implements Unbinder {

  private ReviewSection.ItemViewHolder target;

  public ReviewSection$ItemViewHolder_ViewBinding(ReviewSection.ItemViewHolder target,
      View source) {
    this.target = target;

    target.iv_course = Utils.findRequiredViewAsType(source, R.id.iv_course, "field 'iv_course'",
        ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'",
        TextView.class);
    target.tv_speaker = Utils.findRequiredViewAsType(source, R.id.tv_speaker, "field 'tv_speaker'",
        TextView.class);
    target.tv_registration_number = Utils.findRequiredViewAsType(source,
        R.id.tv_registration_number, "field 'tv_registration_number'", TextView.class);
    // tv_date must be a TextView in item_search_review, as ReviewSection writes the publish time
    // straight into it.
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'",
        TextView.class);
  }

  @Override
  public void unbind() {
    ReviewSection.ItemViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is cleared first so a repeated unbind throws IllegalStateException rather than
    // touching the holder again.
    this.target = null;

    // The five fields cleared here must stay in step with the five assigned in the constructor.
    target.iv_course = null;
    target.tv_title = null;
    target.tv_speaker = null;
    target.tv_registration_number = null;
    target.tv_date = null;
  }
}
