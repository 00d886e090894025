/*
 * Looks up the six title-row views of a TitleViewHolder by id in the source view, stores them in
 * its public fields, and nulls them on unbind. The bindings for Selected, SeriesCourse, Story and
 * VodV2 extend this class, calling its constructor first and its unbind last.
 */
package cn.calroto.fszx.home.factory.style.style2020;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class TitleViewHolder_ViewBinding implements Unbinder {
  private TitleViewHolder target;

  public TitleViewHolder_ViewBinding(TitleViewHolder target, View source) {
    this.target = target;

    // Every view is required. A missing id or a view of another class fails with an exception
    // quoting the field description, so each section layout must include the full title row.
    target.tv_title_factory = Utils.findRequiredViewAsType(source, R.id.tv_title_factory, "field 'tv_title_factory'", TextView.class);
    target.ll_subtitle = Utils.findRequiredViewAsType(source, R.id.ll_subtitle, "field 'll_subtitle'", LinearLayout.class);
    target.tv_subtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tv_subtitle'", TextView.class);
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    target.tv_more_factory = Utils.findRequiredViewAsType(source, R.id.tv_more_factory, "field 'tv_more_factory'", TextView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    TitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title_factory = null;
    target.ll_subtitle = null;
    target.tv_subtitle = null;
    target.ll_title = null;
    target.tv_more_factory = null;
    target.iv_icon = null;
  }
}
