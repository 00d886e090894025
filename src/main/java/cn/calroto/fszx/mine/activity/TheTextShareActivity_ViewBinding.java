/*
 * Binds TheTextShareActivity's view fields to views in the inflated layout and wires the four
 * clickable views to their handler methods through debouncing listeners. Each clickable view is
 * also kept in its own field so unbind can detach its listener. unbind then nulls every field, and
 * a second call throws.
 */
package cn.calroto.fszx.mine.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class TheTextShareActivity_ViewBinding implements Unbinder {
  private TheTextShareActivity target;

  /**
   * Clickable views are held here only so their listeners can be removed in unbind.
   */
  private View viewChkWhite;

  private View viewChkBlack;

  private View viewTvCancel;

  private View viewTvShare;

  public TheTextShareActivity_ViewBinding(final TheTextShareActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: found once, cast into the target field, stored and given a
    // listener.
    View view;
    target.sclv_share = Utils.findRequiredViewAsType(source, R.id.sclv_share, "field 'sclv_share'", ScrollView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // line is kept as a plain View, so no cast is needed.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_reference = Utils.findRequiredViewAsType(source, R.id.tv_reference, "field 'tv_reference'", TextView.class);
    target.tv_article = Utils.findRequiredViewAsType(source, R.id.tv_article, "field 'tv_article'", TextView.class);
    target.iv_qrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'iv_qrcode'", ImageView.class);
    target.tv_text = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tv_text'", TextView.class);
    target.tv_app = Utils.findRequiredViewAsType(source, R.id.tv_app, "field 'tv_app'", TextView.class);
    // The message names both the field and the method, for the error thrown when the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.chk_white, "field 'chk_white' and method 'onSelectWhite'");
    target.chk_white = Utils.castView(view, R.id.chk_white, "field 'chk_white'", CheckBox.class);
    viewChkWhite = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that arrive before the previous one
    // has been handled, so one tap runs onSelectWhite once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectWhite();
      }
    });
    // The chk_black id is bound to the field chk_blank.
    view = Utils.findRequiredView(source, R.id.chk_black, "field 'chk_blank' and method 'onSelectBlack'");
    target.chk_blank = Utils.castView(view, R.id.chk_black, "field 'chk_blank'", CheckBox.class);
    viewChkBlack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectBlack();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onCancel'");
    target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tv_share' and method 'onShare'");
    target.tv_share = Utils.castView(view, R.id.tv_share, "field 'tv_share'", TextView.class);
    viewTvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShare();
      }
    });
  }

  @Override
  public void unbind() {
    TheTextShareActivity target = this.target;
    // A second unbind throws, since target is nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sclv_share = null;
    target.tv_title = null;
    target.line = null;
    target.tv_content = null;
    target.tv_reference = null;
    target.tv_article = null;
    target.iv_qrcode = null;
    target.tv_text = null;
    target.tv_app = null;
    target.chk_white = null;
    target.chk_blank = null;
    target.tv_cancel = null;
    target.tv_share = null;

    // Removing the listeners stops these views from calling into the activity after unbinding.
    viewChkWhite.setOnClickListener(null);
    viewChkWhite = null;
    viewChkBlack.setOnClickListener(null);
    viewChkBlack = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvShare.setOnClickListener(null);
    viewTvShare = null;
  }
}
