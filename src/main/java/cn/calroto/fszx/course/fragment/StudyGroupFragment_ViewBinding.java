/*
 * Binds the post button field by id from the given root view, and unbind clears it.
 */
package cn.calroto.fszx.course.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class StudyGroupFragment_ViewBinding implements Unbinder {
    private StudyGroupFragment target;

    /**
     * Fails, naming the field, when the id is missing or is not an ImageView.
     */
    public StudyGroupFragment_ViewBinding(StudyGroupFragment target, View source) {
        this.target = target;

        target.iv_posted = Utils.findRequiredViewAsType(source, R.id.iv_posted, "field 'iv_posted'", ImageView.class);
    }

    @Override
    public void unbind() {
        StudyGroupFragment target = this.target;
        // A second unbind throws because the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_posted = null;
    }
}
