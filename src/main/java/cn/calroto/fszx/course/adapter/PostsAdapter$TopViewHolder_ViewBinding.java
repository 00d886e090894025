/*
 * Connects the four view fields of a pinned-post row to the views with matching ids in its layout,
 * and nulls them again on unbind. A second unbind throws because the target reference is already
 * cleared.
 */
package cn.calroto.fszx.course.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class PostsAdapter$TopViewHolder_ViewBinding implements Unbinder {
    private PostsAdapter.TopViewHolder target;

    public PostsAdapter$TopViewHolder_ViewBinding(PostsAdapter.TopViewHolder target, View source) {
        this.target = target;

        target.ll_study_top = Utils.findRequiredView(source, R.id.ll_study_top, "field 'll_study_top'");
        target.iv_hot = Utils.findRequiredViewAsType(source, R.id.iv_hot, "field 'iv_hot'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // blank is kept as a plain View; the adapter only toggles its visibility to mark the last
        // pinned row.
        target.blank = Utils.findRequiredView(source, R.id.blank, "field 'blank'");
    }

    @Override
    public void unbind() {
        PostsAdapter.TopViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_study_top = null;
        target.iv_hot = null;
        target.tv_title = null;
        target.blank = null;
    }
}
