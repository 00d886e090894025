/*
 * Binds the law list row holder's seven view fields to views found in a row by id. unbind later
 * sets those fields to null. The constructor must run before unbind, and unbind may run only once.
 */
package cn.calroto.fszx.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class LawListAdapter$TemplateHolder_ViewBinding implements Unbinder {
  private LawListAdapter.TemplateHolder target;

  public LawListAdapter$TemplateHolder_ViewBinding(LawListAdapter.TemplateHolder target,
      View source) {
    this.target = target;

    // The lookup is by R.id.rl_entry, even though the field is named fl_entry. It throws if that
    // id is missing or is not a RelativeLayout.
    target.fl_entry = Utils.findRequiredViewAsType(source, R.id.rl_entry, "field 'fl_entry'", RelativeLayout.class);
    target.news_item_iv = Utils.findRequiredViewAsType(source, R.id.cover, "field 'news_item_iv'", ImageView.class);
    target.videoMark = Utils.findRequiredViewAsType(source, R.id.videoMark, "field 'videoMark'", ImageView.class);
    target.news_item_title = Utils.findRequiredViewAsType(source, R.id.news_title, "field 'news_item_title'", TextView.class);
    target.news_item_type = Utils.findRequiredViewAsType(source, R.id.news_item_type, "field 'news_item_type'", TextView.class);
    target.news_item_time = Utils.findRequiredViewAsType(source, R.id.news_time, "field 'news_item_time'", TextView.class);
    // Every id listed here has to exist in the row layout with the matching view class.
    target.news_item_num = Utils.findRequiredViewAsType(source, R.id.news_item_num, "field 'news_item_num'", TextView.class);
  }

  @Override
  public void unbind() {
    LawListAdapter.TemplateHolder target = this.target;
    // Calling unbind a second time throws an IllegalStateException because target has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the holder's fields drops this binding's references to the row's views.
    target.fl_entry = null;
    target.news_item_iv = null;
    target.videoMark = null;
    target.news_item_title = null;
    target.news_item_type = null;
    target.news_item_time = null;
    target.news_item_num = null;
  }
}
