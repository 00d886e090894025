/*
 * Connects the view fields of a RewardRankingFragment to views found by id under a source view.
 * The constructor looks up each id as the field's type through Utils.findRequiredViewAsType, which
 * is given the field's name for its error message, and assigns it to the fragment. unbind nulls
 * the same seven fields and drops the stored fragment.
 */
package cn.calroto.fszx.live.fragment;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class RewardRankingFragment_ViewBinding implements Unbinder {
    private RewardRankingFragment target;

    public RewardRankingFragment_ViewBinding(RewardRankingFragment target, View source) {
        this.target = target;

        target.rv_ranking = Utils.findRequiredViewAsType(source, R.id.rv_ranking, "field 'rv_ranking'", RecyclerView.class);
        target.cl_my_rank = Utils.findRequiredViewAsType(source, R.id.cl_my_rank, "field 'cl_my_rank'", ConstraintLayout.class);
        target.tv_pos = Utils.findRequiredViewAsType(source, R.id.tv_pos, "field 'tv_pos'", TextView.class);
        target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", SimpleDraweeView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_gift = Utils.findRequiredViewAsType(source, R.id.tv_gift, "field 'tv_gift'", TextView.class);
        target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
    }

    @Override
    public void unbind() {
        RewardRankingFragment target = this.target;
        // A binding can be cleared only once: the first unbind sets target to null, so a second
        // call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_ranking = null;
        target.cl_my_rank = null;
        target.tv_pos = null;
        target.iv_head = null;
        target.tv_name = null;
        target.tv_gift = null;
        target.iv_vip = null;
    }
}
