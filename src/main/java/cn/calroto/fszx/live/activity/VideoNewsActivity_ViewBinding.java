package cn.calroto.fszx.live.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;
import cn.calroto.fszx.download.view.MineProgressCircleView;
import cn.calroto.fszx.ui.view.CustomActionWebView;
import cn.calroto.fszx.ui.view.FoNestedScrollView;

/**
 * Binds VideoNewsActivity's layout to its view fields and releases them on unbind. The constructor
 * resolves 23 views by id under the source view, checks each against its field's type and stores
 * it on the target. unbind nulls the same 23 fields. No listeners are attached, so the target
 * reference is the only state the binding keeps. unbind must follow the constructor and may run
 * only once.
 */
public class VideoNewsActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; once it is null, the binding counts as released.
     */
    private VideoNewsActivity target;

    public VideoNewsActivity_ViewBinding(VideoNewsActivity target, View source) {
        this.target = target;

        // Any missing id or mismatched view type throws IllegalStateException during construction,
        // with the quoted field name in the message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
        target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.author, "field 'tvAuthor'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'tvTime'", TextView.class);
        // The view under webview must be a CustomActionWebView; a different WebView class at that
        // id fails the type check.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", CustomActionWebView.class);
        target.fullscreen_container = Utils.findRequiredViewAsType(source, R.id.fullscreen_container, "field 'fullscreen_container'", FrameLayout.class);
        target.rl_container = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rl_container'", RelativeLayout.class);

        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", FoNestedScrollView.class);
        target.del_bt_1 = Utils.findRequiredViewAsType(source, R.id.del_bt_1, "field 'del_bt_1'", ImageView.class);
        // The field name and id differ here, since commentNum reads from del_num and tvTitle reads
        // from title. Search by id when changing the layout.
        target.commentNum = Utils.findRequiredViewAsType(source, R.id.del_num, "field 'commentNum'", TextView.class);
        target.del_bt_2 = Utils.findRequiredViewAsType(source, R.id.del_bt_2, "field 'del_bt_2'", ImageView.class);
        target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
        target.del_bt_3 = Utils.findRequiredViewAsType(source, R.id.del_bt_3, "field 'del_bt_3'", ImageView.class);

        target.ll_comment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'll_comment'", LinearLayout.class);
        target.ll_collect = Utils.findRequiredViewAsType(source, R.id.ll_collect, "field 'll_collect'", LinearLayout.class);
        target.ll_share = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'll_share'", LinearLayout.class);
        target.ll_detail_footer = Utils.findRequiredViewAsType(source, R.id.ll_detail_footer, "field 'll_detail_footer'", LinearLayout.class);

        target.ll_down = Utils.findRequiredViewAsType(source, R.id.ll_down, "field 'll_down'", LinearLayout.class);
        target.tv_down_state = Utils.findRequiredViewAsType(source, R.id.tv_down_state, "field 'tv_down_state'", TextView.class);
        target.mine_toast_layout = Utils.findRequiredViewAsType(source, R.id.mine_toast_layout, "field 'mine_toast_layout'", LinearLayout.class);
        target.mine_progress = Utils.findRequiredViewAsType(source, R.id.mine_progress, "field 'mine_progress'", MineProgressCircleView.class);
        // The buy frame and its text are bound alongside the download row, so a layout change has
        // to keep fl_buy and tv_buy present even when they are hidden.
        target.mFLBuy = Utils.findRequiredViewAsType(source, R.id.fl_buy, "field 'mFLBuy'", FrameLayout.class);
        target.mTVBuy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'mTVBuy'", TextView.class);
        target.ll_size = Utils.findRequiredViewAsType(source, R.id.ll_size, "field 'll_size'", LinearLayout.class);


    }

    @Override
    public void unbind() {
        VideoNewsActivity target = this.target;
        // Clearing this.target before the fields makes a repeated unbind throw instead of silently
        // running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to the old layout's views. The fields
        // here must match the constructor's list, one for one.
        target.tvTitle = null;
        target.tvAuthor = null;
        target.tvTime = null;
        target.webView = null;
        target.fullscreen_container = null;
        target.rl_container = null;

        target.scrollView = null;
        target.del_bt_1 = null;
        target.commentNum = null;
        target.del_bt_2 = null;
        target.text2 = null;
        target.del_bt_3 = null;

        target.ll_comment = null;
        target.ll_collect = null;
        target.ll_share = null;
        target.ll_detail_footer = null;

        target.ll_down = null;
        target.tv_down_state = null;
        target.mine_toast_layout = null;
        target.mine_progress = null;

        target.mFLBuy = null;
        target.mTVBuy = null;
        target.ll_size = null;
    }
}
