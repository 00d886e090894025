/*
 * Fills a PictureTextFragment's sort icon, picture and text mode icons, sort and update labels and
 * top bar from an inflated view tree, and nulls them all on unbind. Typed fields go through
 * findRequiredViewAsType, which throws if the id is missing or the view is of another class,
 * naming the quoted field in the message.
 */
package cn.calroto.fszx.subscription.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class PictureTextFragment_ViewBinding implements Unbinder {
    private PictureTextFragment target;

    public PictureTextFragment_ViewBinding(PictureTextFragment target, View source) {
        this.target = target;

        target.mSortImageView = Utils.findRequiredViewAsType(source, R.id.iv_sort, "field 'mSortImageView'", ImageView.class);
        target.mPictureImageView = Utils.findRequiredViewAsType(source, R.id.iv_picture_list, "field 'mPictureImageView'", ImageView.class);
        target.mTextImageView = Utils.findRequiredViewAsType(source, R.id.iv_text_list, "field 'mTextImageView'", ImageView.class);
        target.mSortTextView = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'mSortTextView'", TextView.class);
        target.mUpdate = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'mUpdate'", TextView.class);
        // The top bar is fetched without a type check, since the field is a plain View.
        target.mRLTop = Utils.findRequiredView(source, R.id.rl_top, "field 'mRLTop'");
    }

    @Override
    public void unbind() {
        PictureTextFragment target = this.target;
        // Unbinding twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSortImageView = null;
        target.mPictureImageView = null;
        target.mTextImageView = null;
        target.mSortTextView = null;
        target.mUpdate = null;
        target.mRLTop = null;
    }
}
