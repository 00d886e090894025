/*
 * Placeholder layout for empty pages that rebuilds its children on each refresh. When there is no
 * network it always shows the network message; otherwise it shows the content, order or 404
 * message for the chosen state, each with its own icon. A custom hint replaces the default text
 * for the non-network states. The network and 404 states add a retry button that calls the retry
 * listener, and becoming visible refreshes the content and fades it in.
 */
package cn.calroto.fszx.QA.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.util.DensityUtil;
import cn.calroto.fszx.util.NetworkUtils;

public class EmptyView extends RelativeLayout {
    /**
     * Values accepted by setEmptyState; state 0 (content) is the default.
     */
    private final int STATE_CONTENT = 0;
    private final int STATE_ORDER = 1;
    private final int STATE_PAGE_404 = 2;
    private final int STATE_NETWORK = 3;
    /**
     * state is what callers asked for; displayType is what is shown, which becomes STATE_NETWORK
     * whenever the network is unavailable.
     */
    private int state, displayType;
    private String hintText;
    private Context context;
    private RetryListener retryListener;

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshContent();
    }

    public void setHintText(String hintText){
        // Only stored; it is shown on the next setEmptyState or setVisibility(VISIBLE).
        this.hintText=hintText;
    }
    private void refreshContent() {
        // Sets the context field that showContent uses, so showContent has to run after this.
        context = getContext();
        if (!NetworkUtils.isNetworkAvailable(context)) {
            displayType = STATE_NETWORK;
        } else {
            displayType = state;
        }
        Drawable topDrawable = null;
        String text = hintText;
        switch (displayType) {
            case STATE_CONTENT:
                text = TextUtils.isEmpty(hintText) ? context.getString(R.string.empty_content) : hintText;
                topDrawable = ContextCompat.getDrawable(context, R.drawable.calroto_blank_image_content);
                break;
            case STATE_ORDER:
                text = TextUtils.isEmpty(hintText) ? context.getString(R.string.empty_order) : hintText;
                topDrawable = ContextCompat.getDrawable(context, R.drawable.calroto_blank_image_order);
                break;
            case STATE_PAGE_404:
                text = TextUtils.isEmpty(hintText) ? context.getString(R.string.empty_page) : hintText;
                topDrawable = ContextCompat.getDrawable(context, R.drawable.calroto_blank_image_404);
                break;
            case STATE_NETWORK:
                // The network message ignores any custom hint.
                text = context.getString(R.string.empty_network);
                topDrawable = ContextCompat.getDrawable(context, R.drawable.calroto_blank_image_wifi);
                break;
        }
        showContent(displayType, text, topDrawable);
    }

    @SuppressWarnings("deprecation")
    private void showContent(int type, String hintText, Drawable topDrawable) {
        if (getChildAt(0) != null) {
            // Clears earlier children so that repeated refreshes do not stack views.
            removeAllViews();
        }
        TextView tipTV = new TextView(context);
        tipTV.setId(R.id.empty_text);
        tipTV.setText(hintText);
        tipTV.setGravity(Gravity.CENTER);
        tipTV.setTextSize(13f);
        tipTV.setCompoundDrawablePadding(DensityUtil.dp2px(context, 20));
        tipTV.setTextColor(ContextCompat.getColor(context, R.color.gray_9a9a9a));
        if (topDrawable != null) {
            // setCompoundDrawables draws a drawable only with explicit bounds, so the drawable's
            // own minimum size is used here.
            topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
            tipTV.setCompoundDrawables(null, topDrawable, null, null);
        }
        LayoutParams tipET = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tipET.topMargin = DensityUtil.dp2px(context, 60);
        tipET.addRule(CENTER_HORIZONTAL);
        tipTV.setLayoutParams(tipET);
        addView(tipTV);

        if (type == STATE_NETWORK || type == STATE_PAGE_404) {
            TextView retry = new TextView(context);
            retry.setText("点我重试");
            retry.setTextSize(14f);
            retry.setGravity(Gravity.CENTER);
            retry.setTextColor(ContextCompat.getColor(context, R.color.faint_yellow));
            retry.setBackground(ContextCompat.getDrawable(context, R.drawable.border_radius_line_yellow));
            LayoutParams retryParam = new LayoutParams(DensityUtil.dp2px(context, 96),
                    DensityUtil.dp2px(context, 34));
            retryParam.addRule(CENTER_HORIZONTAL);
            retryParam.rightMargin = DensityUtil.dp2px(context, 8);
            retryParam.leftMargin = DensityUtil.dp2px(context, 8);
            retryParam.topMargin = (int) context.getResources().getDimension(R.dimen.empty_tip_padding);
            // Places the button under the hint text through the id set on tipTV.
            retryParam.addRule(BELOW, tipTV.getId());
            retry.setLayoutParams(retryParam);
            retry.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (retryListener != null){
                        retryListener.onRetry();
                    }
                }
            });
            addView(retry);
        }
    }

    public void setEmptyState(int emptyState) {
        state = emptyState;
        // Rebuilds at once, so the new state shows without toggling visibility.
        refreshContent();
    }

    public void setRetryListener(RetryListener retryListener){
        this.retryListener=retryListener;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // The network check and the children are redone every time the view is shown, so
        // connectivity is rechecked on each show.
        if (visibility == VISIBLE) {
            refreshContent();
            startFadeInAnimation();
        }
    }

    private void startFadeInAnimation() {
        // Fades from half to full opacity over 500 ms; the listener callbacks do nothing.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 1f);
        alphaAnimation.setDuration(500);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
            }
        });

        startAnimation(alphaAnimation);
    }

    public interface RetryListener{
        void onRetry();
    }
}
