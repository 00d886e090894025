package cn.calroto.fszx.live.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;
import cn.calroto.fszx.ui.view.LockedViewPager;

/**
 * Binds VideoActivity's layout to its view fields and clears them again. The constructor finds
 * each view by id under the source view, checks it against the field's type and assigns it to the
 * target. The binding keeps only the target, so unbind can null those same fields. No click
 * listeners are set, so unbind has nothing to detach. unbind must follow the constructor and may
 * run only once.
 */
public class VideoActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; null marks the binding as used up.
     */
    private VideoActivity target;

    public VideoActivity_ViewBinding(VideoActivity target, View source) {
        this.target = target;

        // A missing id or a wrong view type throws IllegalStateException here, naming the quoted
        // field, so binding fails outright rather than leaving some fields null.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", LockedViewPager.class);
        target.mTVTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTVTitle'", TextView.class);
        target.mTVNumber = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTVNumber'", TextView.class);

        target.mTVName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTVName'", TextView.class);
        target.mTVDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTVDate'", TextView.class);
        target.mTVPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTVPrice'", TextView.class);
        target.mButton = Utils.findRequiredViewAsType(source, R.id.button_pay, "field 'mButton'", Button.class);

        // mDivider, mVisible, mBuyingView and mBuyedView are stored as plain View, so only their
        // presence is checked, not their type.
        target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
        target.mVisible = Utils.findRequiredView(source, R.id.view_divider, "field 'mVisible'");
        target.mTVComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'mTVComment'", TextView.class);
        target.mTVBuyedComment = Utils.findRequiredViewAsType(source, R.id.tv_buyed_comment, "field 'mTVBuyedComment'", TextView.class);

        target.mTVDownload = Utils.findRequiredViewAsType(source, R.id.tv_buyed_download, "field 'mTVDownload'", TextView.class);
        target.mBuyingView = Utils.findRequiredView(source, R.id.rl_buying, "field 'mBuyingView'");
        target.mBuyedView = Utils.findRequiredView(source, R.id.ll_buyed, "field 'mBuyedView'");


        target.fl_video_container = Utils.findRequiredViewAsType(source, R.id.fl_video_container, "field 'fl_video_container'", FrameLayout.class);
        target.fl_video_fullscreen_container = Utils.findRequiredViewAsType(source, R.id.fl_video_fullscreen_container, "field 'fl_video_fullscreen_container'", FrameLayout.class);
        target.mine_toast_layout = Utils.findRequiredViewAsType(source, R.id.mine_toast_layout, "field 'mine_toast_layout'", LinearLayout.class);
        target.ll_video = Utils.findRequiredViewAsType(source, R.id.ll_video, "field 'll_video'", LinearLayout.class);
        target.tv_full_video = Utils.findRequiredViewAsType(source, R.id.tv_full_video, "field 'tv_full_video'", TextView.class);
    }

    @Override
    public void unbind() {
        VideoActivity target = this.target;
        // this.target is cleared first, so a second unbind throws instead of repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is nulled, so the activity stops referencing
        // views of the old layout. A field added to the constructor needs a matching line here.
        target.mViewPager = null;
        target.mTVTitle = null;
        target.mTVNumber = null;

        target.mTVName = null;
        target.mTVDate = null;
        target.mTVPrice = null;
        target.mButton = null;

        target.mDivider = null;
        target.mVisible = null;
        target.mTVComment = null;
        target.mTVBuyedComment = null;

        target.mTVDownload = null;
        target.mBuyingView = null;
        target.mBuyedView = null;
        target.fl_video_container = null;
        target.fl_video_fullscreen_container = null;
        target.mine_toast_layout = null;

        target.ll_video = null;
        target.tv_full_video = null;
    }
}
