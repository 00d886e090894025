/*
 * Wires LiveActivity's layout into its view fields and click handlers, and undoes that wiring on
 * unbind. The constructor looks up each view by id under the source view, checks it against the
 * field's type and stores it on the target. Two of those views, ll_ad and iv_act_1, also get
 * debounced click listeners that call onAdClick and onAct1. The binding keeps the target and those
 * two clickable views so that unbind can null every field and detach both listeners. unbind must
 * follow the constructor and may run only once; a second call throws.
 */
package cn.calroto.fszx.live.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.webview.APIWebView;
import cn.calroto.fszx.ui.view.LockedViewPager;
import cn.calroto.fszx.ui.view.PagerSlidingTabStrip;
import cn.calroto.fszx.ui.view.YALikeAnimationView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.makeramen.roundedimageview.RoundedImageView;

public class LiveActivity_ViewBinding implements Unbinder {
    private LiveActivity target;
    /**
     * Kept only so unbind can remove the listeners set in the constructor; the same views are also
     * reachable through the target's fields.
     */
    private View adClickView;
    private View act1ClickView;

    public LiveActivity_ViewBinding(final LiveActivity target, View source) {
        this.target = target;

        // Each findRequiredViewAsType call throws IllegalStateException when the id is absent
        // under source or the view has another type, so a layout lacking any of these views fails
        // at bind time. The quoted string names the field in that error message.
        target.mTabStrip = Utils.findRequiredViewAsType(source, R.id.tabstrip, "field 'mTabStrip'", PagerSlidingTabStrip.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", LockedViewPager.class);
        // mAdvertise is stored as a plain View, so only its presence is checked, not its type.
        target.mAdvertise = Utils.findRequiredView(source, R.id.ll_advertise, "field 'mAdvertise'");
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", APIWebView.class);
        target.mTVBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'mTVBack'", TextView.class);
        target.mIVAction = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIVAction'", ImageView.class);
        target.mTVMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTVMoney'", TextView.class);
        target.mLLBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLLBottom'", LinearLayout.class);
        target.mLLClick = Utils.findRequiredViewAsType(source, R.id.ll_click, "field 'mLLClick'", LinearLayout.class);


        target.fl_video_container = Utils.findRequiredViewAsType(source, R.id.fl_video_container, "field 'fl_video_container'", FrameLayout.class);
        target.fl_fullscreen = Utils.findRequiredViewAsType(source, R.id.fl_fullscreen, "field 'fl_fullscreen'", FrameLayout.class);
        target.tv_ad = Utils.findRequiredViewAsType(source, R.id.tv_ad, "field 'tv_ad'", TextView.class);
        // The view is looked up once and used twice, both as the ll_ad field and as the click
        // target, which is why the description names the field and the method.
        View view = Utils.findRequiredView(source, R.id.ll_ad, "field 'll_ad' and method 'onAdClick'");
        target.ll_ad = Utils.castView(view, R.id.ll_ad, "field 'll_ad'", LinearLayout.class);
        adClickView = view;
        // DebouncingOnClickListener drops a click that arrives right after another debounced
        // click, so a fast double tap calls onAdClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The listener captures the final constructor parameter, so the view keeps a
                // reference to the activity until unbind removes the listener.
                target.onAdClick();
            }
        });
        target.iv_ad = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'iv_ad'", RoundedImageView.class);
        target.v_like = Utils.findRequiredViewAsType(source, R.id.v_like, "field 'v_like'", YALikeAnimationView.class);

        // Reuses the local view for the second clickable view, following the same find, cast,
        // remember and listen steps as ll_ad.
        view = Utils.findRequiredView(source, R.id.iv_act_1, "field 'iv_act_1' and method 'onAct1'");
        target.iv_act_1 = Utils.castView(view, R.id.iv_act_1, "field 'iv_act_1'", SimpleDraweeView.class);
        act1ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAct1();
            }
        });
    }

    @Override
    public void unbind() {
        LiveActivity target = this.target;
        // this.target is cleared before the fields, so any later unbind call finds null and throws
        // instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabStrip = null;
        target.mViewPager = null;
        target.mAdvertise = null;
        target.mWebView = null;
        target.mTVBack = null;
        target.mIVAction = null;
        target.mTVMoney = null;
        target.mLLBottom = null;
        target.mLLClick = null;

        target.fl_video_container = null;
        target.fl_fullscreen = null;
        target.tv_ad = null;
        target.ll_ad = null;
        target.iv_ad = null;
        target.v_like = null;
        target.iv_act_1 = null;


        // Removing the listeners drops the views' hold on the activity through the anonymous
        // listeners. Both views are non-null here whenever the constructor finished.
        adClickView.setOnClickListener(null);
        adClickView = null;
        act1ClickView.setOnClickListener(null);
        act1ClickView = null;
    }
}
