/*
 * Binds and releases the five ImageView fields of HowToInviteFragment. The constructor looks up
 * each view by id in the given root view and assigns it to the fragment. unbind clears all five
 * fields. findRequiredViewAsType fails when a view is missing or has another type.
 */
package cn.calroto.fszx.salesman;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import cn.calroto.fszx.R;

public class HowToInviteFragment_ViewBinding implements Unbinder {
    private HowToInviteFragment fragment;

    public HowToInviteFragment_ViewBinding(HowToInviteFragment fragment, View source) {
        this.fragment = fragment;
        fragment.iv_01 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_01, "field 'iv_01'", ImageView.class);
        fragment.iv_02 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_02, "field 'iv_02'", ImageView.class);
        fragment.iv_03 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_03, "field 'iv_03'", ImageView.class);
        fragment.iv_btn1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_btn1, "field 'iv_btn1'", ImageView.class);
        fragment.iv_btn2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_btn2, "field 'iv_btn2'", ImageView.class);
    }

    @Override
    public void unbind() {
        // unbind works once; a second call finds the stored fragment null and throws.
        HowToInviteFragment fragment = this.fragment;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The fragment reference is dropped before its fields are cleared, so the binding no
        // longer holds it.
        this.fragment = null;

        fragment.iv_01 = null;
        fragment.iv_02 = null;
        fragment.iv_03 = null;
        fragment.iv_btn1 = null;
        fragment.iv_btn2 = null;
    }
}
