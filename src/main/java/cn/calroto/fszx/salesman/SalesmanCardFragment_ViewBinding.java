/*
 * Stores on a SalesmanCardFragment its five card views, found by resource id in a given root view,
 * and nulls them on unbind. Utils.findRequiredViewAsType throws if an id is missing or the view
 * has another type. unbind() clears the target first, so a second call throws
 * IllegalStateException.
 */
package cn.calroto.fszx.salesman;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

import com.github.siyamed.shapeimageview.mask.PorterShapeImageView;

public class SalesmanCardFragment_ViewBinding implements Unbinder {
    /**
     * Null once unbind() has run, which is how a repeated unbind is detected.
     */
    private SalesmanCardFragment target;

    public SalesmanCardFragment_ViewBinding(SalesmanCardFragment target, View source) {
        this.target = target;

        // rl_content is the view the fragment captures as the card bitmap and listens to for long
        // presses.
        target.mRLContent = Utils.findRequiredViewAsType(source,R.id.rl_content,"field 'mRLContent'", RelativeLayout.class);
        target.mIVBG = Utils.findRequiredViewAsType(source, R.id.iv_background, "", PorterShapeImageView.class);
        target.mIVCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIVCover'", PorterShapeImageView.class);
        target.mIVQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'mIVQrcode'", ImageView.class);
        target.mTVName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTVName'", TextView.class);
    }

    @Override
    public void unbind() {
        SalesmanCardFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fragment's view fields are null from here on, so fragment code that runs after
        // unbind must not touch them.
        target.mRLContent = null;
        target.mIVBG = null;
        target.mIVCover = null;
        target.mIVQrcode = null;
        target.mTVName = null;
    }
}
