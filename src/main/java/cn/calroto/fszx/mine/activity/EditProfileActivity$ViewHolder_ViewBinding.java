/*
 * Connects the gender popup's ViewHolder to its inflated view. The constructor looks up the three
 * required gender labels and puts debounced click listeners on the male, female, secret and cancel
 * views, and each listener calls the matching select method on the holder. The four clicked views
 * are kept in fields only so that unbind can detach their listeners later. unbind clears every
 * reference and can run only once, because a second call finds target null and throws.
 */
package cn.calroto.fszx.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class EditProfileActivity$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  private EditProfileActivity.ViewHolder target;

  private View maleRow;

  private View femaleRow;

  private View secretRow;

  private View cancelView;

  public EditProfileActivity$ViewHolder_ViewBinding(final EditProfileActivity.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is not a
    // TextView; the description string only names the field in that error.
    target.tv_male = Utils.findRequiredViewAsType(source, R.id.tv_male, "field 'tv_male'", TextView.class);
    target.tv_female = Utils.findRequiredViewAsType(source, R.id.tv_female, "field 'tv_female'", TextView.class);
    target.tv_secret = Utils.findRequiredViewAsType(source, R.id.tv_secret, "field 'tv_secret'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_male, "method 'selectMale'");
    maleRow = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the next
    // main-thread pass, so a fast double tap calls selectMale once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.selectMale();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_female, "method 'selectFemale'");
    femaleRow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.selectFemale();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_secret, "method 'selectSecret'");
    secretRow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.selectSecret();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'selectCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.selectCancel();
      }
    });
  }

  @Override
  public void unbind() {
    EditProfileActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_male = null;
    target.tv_female = null;
    target.tv_secret = null;

    // Each listener is removed before its view reference is dropped, so the views no longer hold
    // anonymous listeners that point at target.
    maleRow.setOnClickListener(null);
    maleRow = null;
    femaleRow.setOnClickListener(null);
    femaleRow = null;
    secretRow.setOnClickListener(null);
    secretRow = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
