/*
 * Assigns the fragment's single ImageView from the root view by id and clears it in unbind. A
 * second unbind throws, because the fragment reference is already null.
 */
package cn.calroto.fszx.salesman;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import cn.calroto.fszx.R;

public class ImageOnlyFragment_ViewBinding implements Unbinder {
    private ImageOnlyFragment fragment;

    public ImageOnlyFragment_ViewBinding(ImageOnlyFragment fragment, View source) {
        this.fragment = fragment;
        fragment.iv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    }

    @Override
    public void unbind() {
        ImageOnlyFragment fragment = this.fragment;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment = null;

        fragment.iv = null;
    }
}
