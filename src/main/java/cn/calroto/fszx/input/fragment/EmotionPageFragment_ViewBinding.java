/*
 * Attaches EmotionPageFragment's indicator row and pager fields to the views with those ids in its
 * root view, throwing on a missing or mistyped id, and clears them on unbind.
 */
package cn.calroto.fszx.input.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;
import cn.calroto.fszx.input.view.ScrollerViewPager;

public class EmotionPageFragment_ViewBinding implements Unbinder {
  private EmotionPageFragment target;

  public EmotionPageFragment_ViewBinding(EmotionPageFragment target, View source) {
    this.target = target;

    target.ll_emotion_icon = Utils.findRequiredViewAsType(source, R.id.ll_emotion_icon, "field 'll_emotion_icon'", LinearLayout.class);
    target.vp_emotion = Utils.findRequiredViewAsType(source, R.id.vp_emotion, "field 'vp_emotion'", ScrollerViewPager.class);
  }

  @Override
  public void unbind() {
    EmotionPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind throw.
    this.target = null;

    target.ll_emotion_icon = null;
    target.vp_emotion = null;
  }
}
