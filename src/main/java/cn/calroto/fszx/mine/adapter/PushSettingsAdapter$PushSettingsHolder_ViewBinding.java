/*
 * Binds the push-setting row's title, switch and prompt views by id onto the holder, and clears
 * them on unbind. A missing id or a wrong view type throws when the binding is built. A second
 * unbind throws because the target is already cleared.
 */
package cn.calroto.fszx.mine.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class PushSettingsAdapter$PushSettingsHolder_ViewBinding implements Unbinder {
  private PushSettingsAdapter.PushSettingsHolder target;

  public PushSettingsAdapter$PushSettingsHolder_ViewBinding(
      PushSettingsAdapter.PushSettingsHolder target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.chk_switch = Utils.findRequiredViewAsType(source, R.id.chk_switch, "field 'chk_switch'", CheckBox.class);
    target.tv_prompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tv_prompt'", TextView.class);
  }

  @Override
  public void unbind() {
    PushSettingsAdapter.PushSettingsHolder target = this.target;
    // The target reference is dropped before the fields are nulled, so this binding cannot clear
    // the holder twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.chk_switch = null;
    target.tv_prompt = null;
  }
}
