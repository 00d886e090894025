/*
 * Binds PurchaseSucceedActivity's view fields by id from a source view and routes clicks on the
 * button and the icon to onClick and onIcon through ButterKnife's debouncing listeners. unbind
 * nulls those fields and removes both listeners. It may run once; a second call throws
 * IllegalStateException.
 */
package cn.calroto.fszx.course.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class PurchaseSucceedActivity_ViewBinding implements Unbinder {
  private PurchaseSucceedActivity target;

  /**
   * The two clickable views are kept here so unbind can detach their listeners.
   */
  private View viewButton;

  private View viewIcon;

  public PurchaseSucceedActivity_ViewBinding(final PurchaseSucceedActivity target, View source) {
    this.target = target;

    View view;
    target.mTVInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTVInfo'", TextView.class);
    // findRequiredView fails with the given description when the id is absent from the source
    // view, naming both the field and the click method.
    view = Utils.findRequiredView(source, R.id.button, "field 'mButton' and method 'onClick'");
    target.mButton = Utils.castView(view, R.id.button, "field 'mButton'", Button.class);
    viewButton = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so
    // onClick does not fire twice for a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_icon, "field 'mIVIcon' and method 'onIcon'");
    target.mIVIcon = Utils.castView(view, R.id.iv_icon, "field 'mIVIcon'", ImageView.class);
    viewIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIcon(p0);
      }
    });
    target.ll_prompt = Utils.findRequiredViewAsType(source, R.id.ll_prompt, "field 'll_prompt'", LinearLayout.class);
    target.tv_prompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tv_prompt'", TextView.class);
    target.title_name_tv = Utils.findRequiredViewAsType(source, R.id.title_name_tv, "field 'title_name_tv'", TextView.class);
    target.iv_face = Utils.findRequiredViewAsType(source, R.id.iv_face, "field 'iv_face'", ImageView.class);
    target.ll_train = Utils.findRequiredViewAsType(source, R.id.ll_train, "field 'll_train'", LinearLayout.class);
    target.iv_qrcode_train = Utils.findRequiredViewAsType(source, R.id.iv_qrcode_train, "field 'iv_qrcode_train'", ImageView.class);
  }

  @Override
  public void unbind() {
    PurchaseSucceedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes any repeat unbind hit the exception above.
    this.target = null;

    target.mTVInfo = null;
    target.mButton = null;
    target.mIVIcon = null;
    target.ll_prompt = null;
    target.tv_prompt = null;
    target.title_name_tv = null;
    target.iv_face = null;
    target.ll_train = null;
    target.iv_qrcode_train = null;

    viewButton.setOnClickListener(null);
    viewButton = null;
    viewIcon.setOnClickListener(null);
    viewIcon = null;
  }
}
