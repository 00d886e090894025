/*
 * Wires CenterAd2 to its inflated views. It looks up adt_rl and adt_iv under source, throwing if
 * either is missing or of the wrong type, and puts a debouncing click listener on the image that
 * calls goToAdtHead. unbind clears the target's fields and removes that listener, and a second
 * call throws IllegalStateException.
 */
package cn.calroto.fszx.home.factory.style.style2020;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class CenterAd2_ViewBinding implements Unbinder {
    private CenterAd2 target;

    /**
     * Kept so unbind can detach the click listener from the same view after the target's field has
     * been nulled.
     */
    private View adtIvView;

    public CenterAd2_ViewBinding(final CenterAd2 target, View source) {
        this.target = target;

        target.adt_rl = Utils.findRequiredViewAsType(source, R.id.adt_rl, "field 'adt_rl'", RelativeLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.adt_iv, "field 'adt_iv' and method 'goToAdtHead'");
        target.adt_iv = Utils.castView(view, R.id.adt_iv, "field 'adt_iv'", SimpleDraweeView.class);
        adtIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goToAdtHead(v);
            }
        });
    }

    @Override
    public void unbind() {
        CenterAd2 target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.adt_rl = null;
        target.adt_iv = null;

        adtIvView.setOnClickListener(null);
        adtIvView = null;
    }
}
