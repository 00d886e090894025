/*
 * Assigns the five view fields of Free from the inflated layout and sends debounced clicks on the
 * play text to playFreeColumn, which takes no View argument. The play view is found once, cast to
 * TextView for its field and kept in playClick. Keeping it lets unbind remove the listener after
 * it has nulled the target's fields. Every lookup is required, so a layout missing any of these
 * ids fails at bind time.
 */
package cn.calroto.fszx.home.factory.style;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class Free_ViewBinding implements Unbinder{
    private Free target;

    private View playClick;

    public Free_ViewBinding(final Free target, View source){
        this.target = target;

        target.rl_free_column = Utils.findRequiredViewAsType(source, R.id.rl_free_column, "field 'rl_free_column'", RelativeLayout.class);
        target.rv_home_free_column = Utils.findRequiredViewAsType(source, R.id.rv_home_free_column, "field 'rv_home_free_column'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_free_column_play, "field 'tv_free_column_play' and method 'playFreeColumn'");
        target.tv_free_column_play = Utils.castView(view, R.id.tv_free_column_play, "field 'tv_free_column_play'", TextView.class);
        playClick = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View v){
                target.playFreeColumn();
            }
        });
        // Title and tip are looked up after the click wiring, but every field is assigned before
        // the constructor returns.
        target.tv_free_column_title = Utils.findRequiredViewAsType(source, R.id.tv_free_column_title, "field 'tv_free_column_title'", TextView.class);
        target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    }

    @Override
    public void unbind(){
        Free target = this.target;
        if(target == null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first turns any repeated unbind into an IllegalStateException instead of
        // a second clean-up pass.
        this.target = null;

        target.rl_free_column = null;
        target.rv_home_free_column = null;
        target.tv_free_column_play = null;
        target.tv_free_column_title = null;
        target.tv_tip = null;

        // Detaching the listener drops the view's reference back to the Free instance.
        playClick.setOnClickListener(null);
        playClick = null;
    }
}
