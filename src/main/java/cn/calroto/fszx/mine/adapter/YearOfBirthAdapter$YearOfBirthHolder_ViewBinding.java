/*
 * Binds the single year text view of YearOfBirthAdapter's holder by id when built and clears it on
 * unbind; a second unbind throws because target is already null.
 */
package cn.calroto.fszx.mine.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class YearOfBirthAdapter$YearOfBirthHolder_ViewBinding implements Unbinder {
  private YearOfBirthAdapter.YearOfBirthHolder target;

  public YearOfBirthAdapter$YearOfBirthHolder_ViewBinding(YearOfBirthAdapter.YearOfBirthHolder target,
      View source) {
    this.target = target;

    target.tv_year = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tv_year'", TextView.class);
  }

  @Override
  public void unbind() {
    YearOfBirthAdapter.YearOfBirthHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_year = null;
  }
}
