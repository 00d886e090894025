/*
 * Lets a text view pass taps through to its parent unless the touch lands on a clickable span.
 * Normal TextView handling always runs first so links still respond, and whether the event is
 * consumed is then decided only by a hit test on the character under the finger.
 */
package cn.calroto.fszx.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 带可点击文字的TextView：只有点到链接时才消费触摸，其余交给父视图（如列表项的点击）
 */
public class TweetTextView extends AppCompatTextView {

    public TweetTextView(Context context) {
        super(context);
    }

    public TweetTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TweetTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // The superclass result is ignored; returning false for touches off a link lets the parent
        // receive the event.
        return hitClickableSpan(event);
    }

    private boolean hitClickableSpan(MotionEvent event) {
        if (!(getText() instanceof Spanned) || getLayout() == null) {
            return false;
        }
        // Converts the touch point to layout coordinates by removing padding and adding scroll.
        // For example, a tap 40 px from the left with 16 px total left padding and no scroll tests
        // horizontal position 24 on the line under y.
        int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
        int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
        Layout layout = getLayout();
        int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
        ClickableSpan[] spans = ((Spanned) getText()).getSpans(offset, offset, ClickableSpan.class);
        return spans.length > 0;
    }
}
