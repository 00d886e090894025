/*
 * Connects twenty fields of EditProfileActivity to views found by id in an inflated layout and
 * later releases them. The constructor fills them in a fixed order: one image view, nine row
 * layouts, nine text views and one frame layout. unbind nulls exactly the same twenty fields. It
 * also drops the activity reference, so calling unbind a second time throws instead of repeating
 * the work.
 */
package cn.calroto.fszx.mine.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class EditProfileActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind; unbind uses null to detect bindings
   * that were already cleared.
   */
  private EditProfileActivity target;

  /**
   * Lookups run in field order, and a missing or wrongly typed view stops the constructor at that
   * field, leaving the later fields unassigned.
   */
  public EditProfileActivity_ViewBinding(EditProfileActivity target, View source) {
    this.target = target;

    target.mine_head_img = Utils.findRequiredViewAsType(source, R.id.mine_head_img, "field 'mine_head_img'", ImageView.class);
    // Each rl_ row layout has a tv_ text field of the same suffix, bound further down, for nick,
    // sex, age, city, industry, birthday, company, position and wechat.
    target.rl_nick = Utils.findRequiredViewAsType(source, R.id.rl_nick, "field 'rl_nick'", RelativeLayout.class);
    target.rl_sex = Utils.findRequiredViewAsType(source, R.id.rl_sex, "field 'rl_sex'", RelativeLayout.class);
    target.rl_age = Utils.findRequiredViewAsType(source, R.id.rl_age, "field 'rl_age'", RelativeLayout.class);
    target.rl_city = Utils.findRequiredViewAsType(source, R.id.rl_city, "field 'rl_city'", RelativeLayout.class);
    target.rl_industry = Utils.findRequiredViewAsType(source, R.id.rl_industry, "field 'rl_industry'", RelativeLayout.class);
    target.rl_birthday = Utils.findRequiredViewAsType(source, R.id.rl_birthday, "field 'rl_birthday'", RelativeLayout.class);
    target.rl_company = Utils.findRequiredViewAsType(source, R.id.rl_company, "field 'rl_company'", RelativeLayout.class);
    target.rl_position = Utils.findRequiredViewAsType(source, R.id.rl_position, "field 'rl_position'", RelativeLayout.class);
    target.rl_wechat = Utils.findRequiredViewAsType(source, R.id.rl_wechat, "field 'rl_wechat'", RelativeLayout.class);
    target.tv_nick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tv_nick'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.tv_industry = Utils.findRequiredViewAsType(source, R.id.tv_industry, "field 'tv_industry'", TextView.class);
    target.tv_company = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tv_company'", TextView.class);
    target.tv_position = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tv_position'", TextView.class);
    target.tv_wechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tv_wechat'", TextView.class);
    target.tv_birthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tv_birthday'", TextView.class);
    // The frame layout is the only FrameLayout binding and the last lookup; anything added to this
    // list needs a matching null in unbind.
    target.fl_load = Utils.findRequiredViewAsType(source, R.id.fl_load, "field 'fl_load'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    EditProfileActivity target = this.target;
    // The check runs before anything is cleared, so a repeated call changes no fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing mirrors the constructor one for one, so the activity keeps no view references after
    // unbind.
    target.mine_head_img = null;
    target.rl_nick = null;
    target.rl_sex = null;
    target.rl_age = null;
    target.rl_city = null;
    target.rl_industry = null;
    target.rl_birthday = null;
    target.rl_company = null;
    target.rl_position = null;
    target.rl_wechat = null;
    target.tv_nick = null;
    target.tv_sex = null;
    target.tv_age = null;
    target.tv_city = null;
    target.tv_industry = null;
    target.tv_company = null;
    target.tv_position = null;
    target.tv_wechat = null;
    target.tv_birthday = null;
    target.fl_load = null;
  }
}
