/*
 * Resolves LessonTrainingCamp's rv and its own tv_more_factory from the views with those ids under
 * source, after the parent binding has bound its views. unbind nulls both before the parent clears
 * its fields. A missing or mistyped view makes the lookup throw, and a repeated unbind throws
 * IllegalStateException.
 */
package cn.calroto.fszx.home.factory.style.style2020;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class LessonTrainingCamp_ViewBinding extends TitleViewHolder_ViewBinding {
    private LessonTrainingCamp target;

    public LessonTrainingCamp_ViewBinding(LessonTrainingCamp target, View source) {
        super(target, source);
        this.target = target;

        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.tv_more_factory = Utils.findRequiredViewAsType(source, R.id.tv_more_factory, "field 'tv_more_factory'", TextView.class);
    }

    @Override
    public void unbind() {
        LessonTrainingCamp target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rv = null;
        target.tv_more_factory = null;

        super.unbind();
    }
}
