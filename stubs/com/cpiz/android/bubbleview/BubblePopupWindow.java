// Stand-in for BubbleView (com.cpiz.android.bubbleview.BubblePopupWindow), not served by any registry:
// a PopupWindow holding a bubble, placed beside an anchor view with its arrow pointing at it.
package com.cpiz.android.bubbleview;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class BubblePopupWindow extends PopupWindow {
    private final BubbleStyle bubbleView;
    private final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };
    private long delayMillis;

    public BubblePopupWindow(View contentView, BubbleStyle bubbleView) {
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.bubbleView = bubbleView;
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /** A tap on the bubble itself closes it. */
    public void setCancelOnTouch(boolean cancel) {
        getContentView().setOnClickListener(cancel ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        } : null);
    }

    /** A tap outside the bubble closes it. */
    public void setCancelOnTouchOutside(boolean cancel) {
        setOutsideTouchable(cancel);
        setFocusable(cancel);
    }

    /** Closes the bubble this long after it shows; 0 keeps it open. */
    public void setCancelOnLater(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    @Override
    public void dismiss() {
        getContentView().removeCallbacks(dismissRunnable);
        super.dismiss();
    }

    /**
     * Shows the bubble on the side of anchor opposite to the arrow (arrow Down: above the anchor),
     * centred on it and moved along that side by targetOffset pixels.
     */
    public void showArrowTo(View anchor, BubbleStyle.ArrowDirection arrowDirection, int targetOffset) {
        bubbleView.setArrowDirection(arrowDirection);
        View content = getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int x;
        int y;
        switch (arrowDirection) {
            case Up:
                x = location[0] + anchor.getWidth() / 2 - width / 2 + targetOffset;
                y = location[1] + anchor.getHeight();
                break;
            case Left:
                x = location[0] + anchor.getWidth();
                y = location[1] + anchor.getHeight() / 2 - height / 2 + targetOffset;
                break;
            case Right:
                x = location[0] - width;
                y = location[1] + anchor.getHeight() / 2 - height / 2 + targetOffset;
                break;
            case Down:
            default:
                x = location[0] + anchor.getWidth() / 2 - width / 2 + targetOffset;
                y = location[1] - height;
                break;
        }
        showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
        if (delayMillis > 0) {
            content.postDelayed(dismissRunnable, delayMillis);
        }
    }
}
