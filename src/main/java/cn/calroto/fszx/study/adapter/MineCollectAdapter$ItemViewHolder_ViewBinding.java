/*
 * Binds the six views of MineCollectAdapter.ItemViewHolder from an inflated row and releases them
 * again. The constructor finds each view by id in source and stores it in the holder's
 * package-private fields. unbind drops the holder reference and nulls those fields, and a second
 * unbind throws.
 */
package cn.calroto.fszx.study.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class MineCollectAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private MineCollectAdapter.ItemViewHolder target;

    public MineCollectAdapter$ItemViewHolder_ViewBinding(MineCollectAdapter.ItemViewHolder target, View source) {
        this.target = target;

        // A missing id, or a view of another class, makes the lookup fail, with the quoted field
        // name in the error.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field \'tv_title\'", TextView.class);
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field \'rv_list\'", RecyclerView.class);
        target.tv_more = Utils.findRequiredViewAsType(source, R.id.tv_more, "field \'tv_more\'", TextView.class);
        target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field \'ll_content\'", LinearLayout.class);
        target.iv_unfold = Utils.findRequiredViewAsType(source, R.id.iv_unfold, "field \'iv_unfold\'", ImageView.class);
        target.rl_unfold = Utils.findRequiredViewAsType(source, R.id.rl_unfold, "field \'rl_unfold\'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        MineCollectAdapter.ItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before the fields is what lets the check above catch a repeated call.
        this.target = null;

        target.tv_title = null;
        target.rv_list = null;
        target.tv_more = null;
        target.ll_content = null;
        target.iv_unfold = null;
        target.rl_unfold = null;
    }
}
