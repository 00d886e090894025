/*
 * Assigns the Centerad container and image view from the inflated layout and sends debounced
 * clicks on the image to goToAdtHead. The image view is found once, cast to SimpleDraweeView for
 * its field and kept in adtIvClick. Keeping it lets unbind remove the listener after it has nulled
 * the target's fields. A second unbind throws IllegalStateException.
 */
package cn.calroto.fszx.home.factory.style;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class Centerad_ViewBinding implements Unbinder{
    private Centerad target;

    private View adtIvClick;

    public Centerad_ViewBinding(final Centerad target, View source){
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not a RelativeLayout.
        target.adt_rl = Utils.findRequiredViewAsType(source, R.id.adt_rl, "field 'adt_rl'", RelativeLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.adt_iv, "field 'adt_iv' and method 'goToAdtHead'");
        target.adt_iv = Utils.castView(view, R.id.adt_iv, "field 'adt_iv'", SimpleDraweeView.class);
        adtIvClick = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View v){
                target.goToAdtHead(v);
            }
        });
    }

    @Override
    public void unbind(){
        Centerad target = this.target;
        if(target == null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.adt_rl = null;
        target.adt_iv = null;

        // The listener is removed through the kept view, because target.adt_iv has already been
        // set to null just above.
        adtIvClick.setOnClickListener(null);
        adtIvClick = null;
    }
}
