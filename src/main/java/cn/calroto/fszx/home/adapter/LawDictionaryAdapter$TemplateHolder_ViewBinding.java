/*
 * Binds the law dictionary row holder's view fields to the views of an inflated row. unbind clears
 * those fields again. The constructor looks up each field by id, and unbind is meant to be called
 * once afterwards.
 */
package cn.calroto.fszx.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class LawDictionaryAdapter$TemplateHolder_ViewBinding implements Unbinder {
  private LawDictionaryAdapter.TemplateHolder target;

  public LawDictionaryAdapter$TemplateHolder_ViewBinding(LawDictionaryAdapter.TemplateHolder target,
      View source) {
    this.target = target;

    // The field fl_entry is bound to the view with id rl_entry. findRequiredViewAsType fails if
    // that view is absent or is not a RelativeLayout.
    target.fl_entry = Utils.findRequiredViewAsType(source, R.id.rl_entry, "field 'fl_entry'", RelativeLayout.class);
    target.news_item_iv = Utils.findRequiredViewAsType(source, R.id.cover, "field 'news_item_iv'", ImageView.class);
    target.videoMark = Utils.findRequiredViewAsType(source, R.id.videoMark, "field 'videoMark'", ImageView.class);
    target.news_item_title = Utils.findRequiredViewAsType(source, R.id.news_title, "field 'news_item_title'", TextView.class);
    target.news_item_type = Utils.findRequiredViewAsType(source, R.id.news_item_type, "field 'news_item_type'", TextView.class);
    target.news_item_time = Utils.findRequiredViewAsType(source, R.id.news_time, "field 'news_item_time'", TextView.class);
    // All seven lookups must succeed. A layout without any one of these ids cannot be bound to
    // this holder.
    target.news_item_num = Utils.findRequiredViewAsType(source, R.id.news_item_num, "field 'news_item_num'", TextView.class);
  }

  @Override
  public void unbind() {
    LawDictionaryAdapter.TemplateHolder target = this.target;
    // A second call to unbind finds the target already null. It throws instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields are nulled. After this point the binding holds no
    // reference to the holder.
    this.target = null;

    target.fl_entry = null;
    target.news_item_iv = null;
    target.videoMark = null;
    target.news_item_title = null;
    target.news_item_type = null;
    target.news_item_time = null;
    target.news_item_num = null;
  }
}
