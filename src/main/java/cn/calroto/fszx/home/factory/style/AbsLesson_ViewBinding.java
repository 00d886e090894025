/*
 * Looks up the RecyclerView that AbsLesson needs in the inflated view, after the parent binder has
 * set up the title views. unbind clears that field and then hands off to the parent. A second
 * unbind throws IllegalStateException, because the stored target is set to null on the first call.
 */
package cn.calroto.fszx.home.factory.style;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import cn.calroto.fszx.R;
import cn.calroto.fszx.home.factory.style.style2020.TitleViewHolder_ViewBinding;

public class AbsLesson_ViewBinding extends TitleViewHolder_ViewBinding{
    private AbsLesson target;

    public AbsLesson_ViewBinding(AbsLesson target, View source){
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the layout has no view with this id or the view is not
        // a RecyclerView.
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    }

    @Override
    public void unbind(){
        AbsLesson target = this.target;
        if(target == null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rv = null;

        super.unbind();
    }
}
