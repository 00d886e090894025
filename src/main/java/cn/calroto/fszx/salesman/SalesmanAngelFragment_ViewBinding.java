/*
 * Stores on a SalesmanAngelFragment the views it needs, found by resource id in a given root view,
 * and clears them again on unbind. The constructor looks up each view with Butterknife's
 * Utils.findRequiredViewAsType, which throws if a view is missing or has another type, and assigns
 * it to the matching fragment field. The fragment must be bound before it touches those fields,
 * and unbind can run only once.
 */
package cn.calroto.fszx.salesman;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;
import cn.calroto.fszx.ui.widget.TweetTextView;

public class SalesmanAngelFragment_ViewBinding implements Unbinder {
    /**
     * Held between construction and unbind(); a null value marks the bindings as cleared.
     */
    private SalesmanAngelFragment target;

    public SalesmanAngelFragment_ViewBinding(SalesmanAngelFragment target, View source) {
        this.target = target;

        // Each lookup casts to the stated class, so the layout must use that type or a subclass
        // for every id, e.g. both tv_title and tv_build must be TweetTextView.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        target.mRLContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'mRLContainer'", RelativeLayout.class);
        target.mIVPre = Utils.findRequiredViewAsType(source, R.id.iv_prev, "", ImageView.class);
        target.mIVNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'mIVNext'", ImageView.class);
        target.mButton = Utils.findRequiredViewAsType(source, R.id.button, "field 'mButton'", Button.class);
        target.mTweetTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTweetTextView'", TweetTextView.class);
        target.mTVBuild = Utils.findRequiredViewAsType(source, R.id.tv_build, "field 'mTVBuild'", TweetTextView.class);
        target.mButtonL = Utils.findRequiredViewAsType(source, R.id.button1, "field 'mButtonL'", Button.class);
        target.mButtonR = Utils.findRequiredViewAsType(source, R.id.button2, "field 'mButtonR'", Button.class);
    }

    @Override
    public void unbind() {
        SalesmanAngelFragment target = this.target;
        // Because target is nulled just below, a second unbind() fails here instead of clearing an
        // already cleared fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment's view fields are null, so fragment code that runs after unbind
        // must not use them.
        target.mViewPager = null;
        target.mRLContainer = null;
        target.mIVPre = null;
        target.mIVNext = null;
        target.mButton = null;
        target.mTweetTextView = null;
        target.mTVBuild = null;
        target.mButtonL = null;
        target.mButtonR = null;
    }
}
