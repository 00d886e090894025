/*
 * Connects an article search row's image, title and count views to the fields of a
 * BaseArticleSection.ItemViewHolder, and later releases them. The constructor finds each view by
 * id inside the inflated row and stores it in the holder. unbind drops those references and can
 * run only once per binding.
 */
package cn.calroto.fszx.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class BaseArticleSection$ItemViewHolder_ViewBinding implements Unbinder {

  private BaseArticleSection.ItemViewHolder target;

  public BaseArticleSection$ItemViewHolder_ViewBinding(BaseArticleSection.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup requires the id to exist in the row and to have the requested widget type. The
    // quoted field name only labels the error raised when it does not.
    target.iv_course = Utils.findRequiredViewAsType(source, R.id.iv_course, "field 'iv_course'",
        ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'",
        TextView.class);
    target.tv_registration_number = Utils.findRequiredViewAsType(source,
        R.id.tv_registration_number, "field 'tv_registration_number'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseArticleSection.ItemViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before the fields means a second unbind reaches the null check and throws
    // instead of silently nulling again.
    this.target = null;

    target.iv_course = null;
    target.tv_title = null;
    target.tv_registration_number = null;
  }
}
