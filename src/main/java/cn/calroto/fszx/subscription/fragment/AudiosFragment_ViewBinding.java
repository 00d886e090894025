/*
 * Binds an AudiosFragment's sort icon, sort label, download label and top bar from an inflated
 * view tree, and nulls them on unbind. ButterKnife's required-view helpers throw if an id is
 * absent or the view has the wrong type, naming the quoted field.
 */
package cn.calroto.fszx.subscription.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class AudiosFragment_ViewBinding implements Unbinder {
    private AudiosFragment target;

    public AudiosFragment_ViewBinding(AudiosFragment target, View source) {
        this.target = target;

        target.mIVSort = Utils.findRequiredViewAsType(source, R.id.iv_sort, "field 'mIVSort'", ImageView.class);
        target.mTVSort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'mTVSort'", TextView.class);
        target.mDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'mDownload'", TextView.class);
        target.mRLTop = Utils.findRequiredView(source, R.id.rl_top, "field 'mRLTop'");
    }

    @Override
    public void unbind() {
        AudiosFragment target = this.target;
        // Since target is nulled on the first call, a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIVSort = null;
        target.mTVSort = null;
        target.mDownload = null;
        target.mRLTop = null;
    }
}
