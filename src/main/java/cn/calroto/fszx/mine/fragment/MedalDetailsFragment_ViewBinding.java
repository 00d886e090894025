/*
 * Binds the list and both arrow images of the medal details fragment, and routes taps on the
 * arrows to onLeft and onRight through debouncing listeners. The arrow views are kept in fields so
 * that unbind can detach their listeners. unbind also clears the fragment's fields and throws if
 * it is called a second time.
 */
package cn.calroto.fszx.mine.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class MedalDetailsFragment_ViewBinding implements Unbinder {
  private MedalDetailsFragment target;

  private View leftView;

  private View rightView;

  public MedalDetailsFragment_ViewBinding(final MedalDetailsFragment target, View source) {
    this.target = target;

    View view;
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'iv_left' and method 'onLeft'");
    target.iv_left = Utils.castView(view, R.id.iv_left, "field 'iv_left'", ImageView.class);
    leftView = view;
    // DebouncingOnClickListener drops a click that comes right after another one, so rapid taps do
    // not queue up several scrolls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLeft();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'iv_right' and method 'onRight'");
    target.iv_right = Utils.castView(view, R.id.iv_right, "field 'iv_right'", ImageView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRight();
      }
    });
  }

  @Override
  public void unbind() {
    MedalDetailsFragment target = this.target;
    // target also serves as the already-unbound flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.iv_left = null;
    target.iv_right = null;

    // Detaching the listeners releases their references to the fragment.
    leftView.setOnClickListener(null);
    leftView = null;
    rightView.setOnClickListener(null);
    rightView = null;
  }
}
