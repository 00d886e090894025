/*
 * Connects the six view fields of a posts-adapter header row to the views with matching ids in the
 * row's layout, and clears them on unbind. Each lookup in the constructor throws if the id is
 * absent under the source view. unbind drops its own target reference first, so a repeated unbind
 * throws IllegalStateException.
 */
package cn.calroto.fszx.course.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class PostsAdapter$HeadViewHolder_ViewBinding implements Unbinder {
    private PostsAdapter.HeadViewHolder target;

    public PostsAdapter$HeadViewHolder_ViewBinding(PostsAdapter.HeadViewHolder target, View source) {
        this.target = target;

        target.rl_head = Utils.findRequiredView(source, R.id.rl_head, "field 'rl_head'");
        target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
        target.tv_team = Utils.findRequiredViewAsType(source, R.id.tv_team, "field 'tv_team'", TextView.class);
        target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
        // rl_tip is checked as a RelativeLayout because the adapter toggles its visibility to flag
        // an empty post list; a view of another class under that id makes binding throw.
        target.rl_tip = Utils.findRequiredViewAsType(source, R.id.rl_tip, "field 'rl_tip'", RelativeLayout.class);
        target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    }

    @Override
    public void unbind() {
        PostsAdapter.HeadViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_head = null;
        target.iv_icon = null;
        target.tv_team = null;
        target.tv_number = null;
        target.rl_tip = null;
        target.iv_bg = null;
    }
}
