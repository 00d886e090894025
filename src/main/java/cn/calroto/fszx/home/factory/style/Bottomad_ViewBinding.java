/*
 * Connects the Bottomad fields to views in the inflated layout and wires each of the four image
 * slots to its click handler through a debouncing listener. The constructor first finds adt_foots.
 * For each slot it then finds the view once, casts it to ImageView for the field and keeps the
 * same view in an adtNClick field. unbind nulls the target's view fields, removes all four
 * listeners and drops the kept views. A second unbind throws IllegalStateException because the
 * target reference is cleared on the first call.
 */
package cn.calroto.fszx.home.factory.style;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class Bottomad_ViewBinding implements Unbinder{
    private Bottomad target;

    /**
     * These views are kept apart from the target's fields so their listeners can still be removed
     * after unbind nulls those fields.
     */
    private View adt1Click;
    private View adt2Click;
    private View adt3Click;
    private View adt4Click;

    public Bottomad_ViewBinding(final Bottomad target, View source){
        this.target = target;

        target.adt_foots = Utils.findRequiredView(source, R.id.adt_foots, "field 'adt_foots'");
        View view;
        // If the layout has no view with this id, the lookup throws an exception whose message
        // names both the field and the method.
        view = Utils.findRequiredView(source, R.id.adt1, "field 'adt1' and method 'goToAdt1'");
        target.adt1 = Utils.castView(view, R.id.adt1, "field 'adt1'", ImageView.class);
        adt1Click = view;
        // The debouncing listener suppresses repeated clicks that come in quick succession, so a
        // fast double tap routes only once.
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View v){
                target.goToAdt1(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.adt2, "field 'adt2' and method 'goToAdt2'");
        target.adt2 = Utils.castView(view, R.id.adt2, "field 'adt2'", ImageView.class);
        adt2Click = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View v){
                target.goToAdt2(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.adt3, "field 'adt3' and method 'goToAdt3'");
        target.adt3 = Utils.castView(view, R.id.adt3, "field 'adt3'", ImageView.class);
        adt3Click = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View v){
                target.goToAdt3(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.adt4, "field 'adt4' and method 'goToAdt4'");
        target.adt4 = Utils.castView(view, R.id.adt4, "field 'adt4'", ImageView.class);
        adt4Click = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View v){
                target.goToAdt4(v);
            }
        });
    }

    @Override
    public void unbind(){
        Bottomad target = this.target;
        if(target == null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind call fail at once instead of running the
        // clean-up again.
        this.target = null;

        target.adt_foots = null;
        target.adt1 = null;
        target.adt2 = null;
        target.adt3 = null;
        target.adt4 = null;

        // Each listener is detached before its reference is dropped, so the view no longer points
        // back at the Bottomad.
        adt1Click.setOnClickListener(null);
        adt1Click = null;
        adt2Click.setOnClickListener(null);
        adt2Click = null;
        adt3Click.setOnClickListener(null);
        adt3Click = null;
        adt4Click.setOnClickListener(null);
        adt4Click = null;
    }
}
