/*
 * Connects VoiceFragment's four views from an inflated layout and routes clicks on the re-record,
 * voice and submit views to onVoiceAnew, onVoicePlay and onVoiceSubmit. The constructor fills the
 * target's fields and keeps the three clickable views so unbind can detach their listeners later.
 * unbind clears everything and may run only once.
 */
package cn.calroto.fszx.input.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

import pl.droidsonroids.gif.GifImageView;

public class VoiceFragment_ViewBinding implements Unbinder {
  private VoiceFragment target;

  private View anewView;
  private View voiceView;
  private View submitView;

  public VoiceFragment_ViewBinding(final VoiceFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the layout lacks the id, and castView
    // fails if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_anew, "field 'tv_anew' and method 'onVoiceAnew'");
    target.tv_anew = Utils.castView(view, R.id.tv_anew, "field 'tv_anew'", TextView.class);
    anewView = view;
    // ButterKnife's debouncing listener wraps each handler so that rapid repeated taps do not all
    // reach the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onVoiceAnew();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_voice, "field 'iv_voice' and method 'onVoicePlay'");
    target.iv_voice = Utils.castView(view, R.id.iv_voice, "field 'iv_voice'", GifImageView.class);
    voiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onVoicePlay();
      }
    });
    // tv_time has no click handler, so it is only looked up and cast, and no view reference is
    // kept for it.
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onVoiceSubmit'");
    target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onVoiceSubmit();
      }
    });
  }

  @Override public void unbind() {
    VoiceFragment target = this.target;
    // target is cleared next, so a second unbind call ends here with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_anew = null;
    target.iv_voice = null;
    target.tv_time = null;
    target.tv_submit = null;

    anewView.setOnClickListener(null);
    anewView = null;
    voiceView.setOnClickListener(null);
    voiceView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
