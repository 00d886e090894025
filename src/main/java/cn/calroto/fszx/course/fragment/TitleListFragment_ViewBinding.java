/*
 * Connects TitleListFragment's view fields to the inflated layout and later releases them. The
 * constructor looks up each of the fifteen ids in source and stores the view in the matching field
 * of the target. unbind clears those same fields and its own reference. A binding instance can be
 * unbound once; a second call throws.
 */
package cn.calroto.fszx.course.fragment;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.QA.view.CustomSwitchView;
import cn.calroto.fszx.R;

public class TitleListFragment_ViewBinding implements Unbinder {
  private TitleListFragment target;

  public TitleListFragment_ViewBinding(TitleListFragment target, View source) {
    this.target = target;

    // findRequiredView throws IllegalStateException when the id is missing from source, using the
    // quoted field description in the message; the typed variants below also reject a view of the
    // wrong class.
    target.ll_option1 = Utils.findRequiredView(source, R.id.ll_option1, "field 'll_option1'");
    target.ll_option2 = Utils.findRequiredView(source, R.id.ll_option2, "field 'll_option2'");
    target.ll_option3 = Utils.findRequiredView(source, R.id.ll_option3, "field 'll_option3'");
    target.tv_answer1 = Utils.findRequiredViewAsType(source, R.id.tv_answer1, "field 'tv_answer1'", TextView.class);
    target.tv_answer2 = Utils.findRequiredViewAsType(source, R.id.tv_answer2, "field 'tv_answer2'", TextView.class);
    target.tv_answer3 = Utils.findRequiredViewAsType(source, R.id.tv_answer3, "field 'tv_answer3'", TextView.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_title1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tv_title1'", TextView.class);
    target.tv_title2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tv_title2'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.cl = Utils.findRequiredViewAsType(source, R.id.cl, "field 'cl'", ConstraintLayout.class);
    target.et_answer = Utils.findRequiredViewAsType(source, R.id.et_answer, "field 'et_answer'", EditText.class);
    target.switch_public = Utils.findRequiredViewAsType(source, R.id.switch_public, "field 'switch_public'", CustomSwitchView.class);
    target.ll_option = Utils.findRequiredViewAsType(source, R.id.ll_option, "field 'll_option'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TitleListFragment target = this.target;
    // Clearing target first makes a repeated unbind fail here instead of clearing the fields a
    // second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here the fragment's view fields are null, so a click listener or checkAnswer call that
    // runs afterwards would see null views.
    target.ll_option1 = null;
    target.ll_option2 = null;
    target.ll_option3 = null;
    target.tv_answer1 = null;
    target.tv_answer2 = null;
    target.tv_answer3 = null;
    target.tv_number = null;
    target.tv_content = null;
    target.tv_title1 = null;
    target.tv_title2 = null;
    target.tv_count = null;
    target.cl = null;
    target.et_answer = null;
    target.switch_public = null;
    target.ll_option = null;
  }
}
