/*
 * Binds the views of a SignedV2Activity layout to that activity's fields, connects two buttons to
 * its click methods, and later undoes all of it. The constructor looks up each view by id in
 * `source`, casts it and assigns it to `target`. The share and download buttons get debouncing
 * listeners that forward clicks to the activity, and those two views are kept so `unbind` can
 * detach their listeners. `unbind` must run at most once, because a second call throws.
 */
package cn.calroto.fszx.welfare.activity;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class SignedV2Activity_ViewBinding implements Unbinder {
  /**
   * Stays set until `unbind`; a null value means the bindings were already cleared and makes a
   * second `unbind` fail.
   */
  private SignedV2Activity target;

  /**
   * Held only so `unbind` can remove the click listener, since the anonymous listener captures
   * `target`.
   */
  private View btnShareView;

  private View btnDownView;

  public SignedV2Activity_ViewBinding(final SignedV2Activity target, View source) {
    this.target = target;

    View view;
    target.iv_signed_bg = Utils.findRequiredViewAsType(source, R.id.iv_signed_bg, "field 'iv_signed_bg'", SimpleDraweeView.class);
    target.iv_sign_avatar = Utils.findRequiredViewAsType(source, R.id.iv_sign_avatar, "field 'iv_sign_avatar'", ImageView.class);
    target.tv_sign_name = Utils.findRequiredViewAsType(source, R.id.tv_sign_name, "field 'tv_sign_name'", TextView.class);
    target.tv_sign_when = Utils.findRequiredViewAsType(source, R.id.tv_sign_when, "field 'tv_sign_when'", TextView.class);
    target.tv_sign_day = Utils.findRequiredViewAsType(source, R.id.tv_sign_day, "field 'tv_sign_day'", TextView.class);
    target.tv_sign_study_time = Utils.findRequiredViewAsType(source, R.id.tv_sign_study_time, "field 'tv_sign_study_time'", TextView.class);
    target.iv_sign_code = Utils.findRequiredViewAsType(source, R.id.iv_sign_code, "field 'iv_sign_code'", ImageView.class);
    // Required lookup, so a missing `btn_share` fails at bind time; the description string naming
    // both field and method is used in that error message.
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btn_share' and method 'onShareClick'");
    target.btn_share = Utils.castView(view, R.id.btn_share, "field 'btn_share'", Button.class);
    btnShareView = view;
    // Debouncing drops extra clicks that arrive in quick succession, so one tap triggers
    // `onShareClick` once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick();
      }
    });
    target.tv_study_time_unit = Utils.findRequiredViewAsType(source, R.id.tv_study_time_unit, "field 'tv_study_time_unit'", TextView.class);
    target.rl_share_content = Utils.findRequiredViewAsType(source, R.id.rl_share_content, "field 'rl_share_content'", NestedScrollView.class);
    target.tv_sign_soundbite = Utils.findRequiredViewAsType(source, R.id.tv_sign_soundbite, "field 'tv_sign_soundbite'", TextView.class);
    target.tv_soundbite_author = Utils.findRequiredViewAsType(source, R.id.tv_soundbite_author, "field 'tv_soundbite_author'", TextView.class);
    // Only a click method is bound for `btn_down`; the activity has no field for it, so this class
    // alone holds the view.
    view = Utils.findRequiredView(source, R.id.btn_down, "method 'onDownLoadImgClicked'");
    btnDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownLoadImgClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SignedV2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later call hits the guard above.
    this.target = null;

    target.iv_signed_bg = null;
    target.iv_sign_avatar = null;
    target.tv_sign_name = null;
    target.tv_sign_when = null;
    target.tv_sign_day = null;
    target.tv_sign_study_time = null;
    target.iv_sign_code = null;
    target.btn_share = null;
    target.tv_study_time_unit = null;
    target.rl_share_content = null;
    target.tv_sign_soundbite = null;
    target.tv_soundbite_author = null;

    // Removing both listeners drops their references to the activity after unbinding.
    btnShareView.setOnClickListener(null);
    btnShareView = null;
    btnDownView.setOnClickListener(null);
    btnDownView = null;
  }
}
