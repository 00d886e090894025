/*
 * Binds LiveActionFragment's views by id and connects its buttons to its click handlers. The
 * constructor looks up each required view, casts it and stores it in the fragment's field. It also
 * gives the clap, rating, gift and rank buttons debounced listeners that call the matching
 * fragment method. It keeps those four button views so that unbind can remove their listeners.
 * unbind clears every field it set and may be called only once.
 */
package cn.calroto.fszx.live.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class LiveActionFragment_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null and uses that to detect a second call.
     */
    private LiveActionFragment target;

    private View clapButtonView;
    private View thumbUpButtonView;
    private View giftButtonView;
    private View rankButtonView;

    public LiveActionFragment_ViewBinding(final LiveActionFragment target, View source) {
        this.target = target;

        View view;
        // A view that is missing from the layout makes the lookup fail here, and the description
        // text names the field and method in that failure.
        view = Utils.findRequiredView(source, R.id.button_clap, "field 'mButtonClap' and method 'onHandClap'");
        target.mButtonClap = Utils.castView(view, R.id.button_clap, "field 'mButtonClap'", Button.class);
        clapButtonView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so each clap reaches onHandClap
        // at most once per debounce window.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHandClap(v);
            }
        });
        target.mFLInputBar = Utils.findRequiredViewAsType(source, R.id.fl_input_bar, "field 'mFLInputBar'", FrameLayout.class);
        target.mRLContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRLContent'", RelativeLayout.class);
        // The thumb-up button opens the rating dialog.
        view = Utils.findRequiredView(source, R.id.btn_thumb_up, "field 'btn_thumb_up' and method 'showRatingDialog'");
        target.btn_thumb_up = Utils.castView(view, R.id.btn_thumb_up, "field 'btn_thumb_up'", Button.class);
        thumbUpButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showRatingDialog();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_gift, "field 'btn_gift' and method 'onReward'");
        target.btn_gift = Utils.castView(view, R.id.btn_gift, "field 'btn_gift'", Button.class);
        giftButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onReward();
            }
        });
        target.ll_action = Utils.findRequiredViewAsType(source, R.id.ll_action, "field 'll_action'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_rank, "field 'btn_rank' and method 'onRank'");
        target.btn_rank = Utils.castView(view, R.id.btn_rank, "field 'btn_rank'", Button.class);
        rankButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRank();
            }
        });
        target.tv_count_like = Utils.findRequiredViewAsType(source, R.id.tv_count_like, "field 'tv_count_like'", TextView.class);
    }

    @Override
    public void unbind() {
        LiveActionFragment target = this.target;
        // A second unbind throws instead of silently clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.mButtonClap = null;
        target.mFLInputBar = null;
        target.mRLContent = null;
        target.btn_thumb_up = null;
        target.btn_gift = null;
        target.ll_action = null;
        target.btn_rank = null;
        target.tv_count_like = null;

        // Removing the listeners drops their references to the fragment before the stored views
        // are cleared.
        clapButtonView.setOnClickListener(null);
        clapButtonView = null;
        thumbUpButtonView.setOnClickListener(null);
        thumbUpButtonView = null;
        giftButtonView.setOnClickListener(null);
        giftButtonView = null;
        rankButtonView.setOnClickListener(null);
        rankButtonView = null;
    }
}
