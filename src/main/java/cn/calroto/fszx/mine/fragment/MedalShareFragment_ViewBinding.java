/*
 * Connects a MedalShareFragment to its layout: the constructor finds seven required views by id in
 * the source view, checks their types and assigns them to the target's fields. unbind reverses
 * this by clearing every field and the target reference, so the views are no longer held once the
 * binding is released.
 */
package cn.calroto.fszx.mine.fragment;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class MedalShareFragment_ViewBinding implements Unbinder {
    private MedalShareFragment target;

    public MedalShareFragment_ViewBinding(MedalShareFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has a different type; the
        // quoted field name appears in that error.
        target.cl_share = Utils.findRequiredViewAsType(source, R.id.cl_share, "field 'cl_share'", ConstraintLayout.class);
        target.iv_medal = Utils.findRequiredViewAsType(source, R.id.iv_medal, "field 'iv_medal'", SimpleDraweeView.class);
        target.tv_medal = Utils.findRequiredViewAsType(source, R.id.tv_medal, "field 'tv_medal'", TextView.class);
        target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", SimpleDraweeView.class);
        target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
        target.iv_qrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'iv_qrcode'", ImageView.class);
        target.btn_share = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btn_share'", Button.class);
    }

    @Override
    public void unbind() {
        MedalShareFragment target = this.target;
        // A second unbind throws, because the target was cleared by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cl_share = null;
        target.iv_medal = null;
        target.tv_medal = null;
        target.iv_head = null;
        target.tv_desc = null;
        target.iv_qrcode = null;
        target.btn_share = null;
    }
}
