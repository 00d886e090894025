/*
 * Connects VideoPlayFragment's annotated fields and close click to the views in its layout, and
 * undoes that on unbind. The constructor looks up each view by id, stores it in the fragment, and
 * wires iv_close to onClose. unbind clears those fields and the listener, and may run only once
 * per binding.
 */
package cn.calroto.fszx.download.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class VideoPlayFragment_ViewBinding implements Unbinder {
    private VideoPlayFragment target;
    private View closeView;

    /**
     * Each findRequired lookup throws if the id is missing from source, so the layout must contain
     * rl_video, iv_close and fl_full.
     */
    public VideoPlayFragment_ViewBinding(final VideoPlayFragment target, View source) {
        this.target = target;

        target.rl_video = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rl_video'", RelativeLayout.class);
        View iv_close = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onClose'");
        target.iv_close = Utils.castView(iv_close, R.id.iv_close, "field 'iv_close'", ImageView.class);
        closeView = iv_close;
        // The debouncing listener drops a click that arrives before the previous one has been
        // handled, so a fast double tap calls onClose once.
        iv_close.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClose();
            }
        });
        target.fl_full = Utils.findRequiredViewAsType(source, R.id.fl_full, "field 'fl_full'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        VideoPlayFragment target = this.target;
        // target becomes null on the first call, so a second unbind throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_video = null;
        target.iv_close = null;
        target.fl_full = null;

        // Removing the listener drops the view's reference to the anonymous class, which holds the
        // fragment.
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
