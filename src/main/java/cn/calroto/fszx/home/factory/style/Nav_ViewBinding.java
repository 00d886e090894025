/*
 * Butter Knife binding for Nav: the constructor looks up the five LinearLayout entries by id and
 * assigns them to Nav's fields, failing on any view that is missing or of the wrong type.
 */
package cn.calroto.fszx.home.factory.style;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class Nav_ViewBinding implements Unbinder {
  private Nav target;

  public Nav_ViewBinding(Nav target, View source) {
    this.target = target;

    target.mLLLive = Utils.findRequiredViewAsType(source, R.id.ll_live, "field 'mLLLive'", LinearLayout.class);
    target.mLLVideo = Utils.findRequiredViewAsType(source, R.id.ll_video, "field 'mLLVideo'", LinearLayout.class);
    target.mLLMall = Utils.findRequiredViewAsType(source, R.id.ll_mall, "field 'mLLMall'", LinearLayout.class);
    target.mLLRisk = Utils.findRequiredViewAsType(source, R.id.ll_risk, "field 'mLLRisk'", LinearLayout.class);
    target.mLLDict = Utils.findRequiredViewAsType(source, R.id.ll_dict, "field 'mLLDict'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    Nav target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind reaches the null check and throws.
    this.target = null;

    // All five fields are nulled, so Nav stops referencing the views it was bound to.
    target.mLLLive = null;
    target.mLLVideo = null;
    target.mLLMall = null;
    target.mLLRisk = null;
    target.mLLDict = null;
  }
}
