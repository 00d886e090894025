// Stand-in for BubbleView (com.cpiz.android.bubbleview.BubbleStyle), not served by any registry.
package com.cpiz.android.bubbleview;

public interface BubbleStyle {

    enum ArrowDirection {
        None,
        Left,
        Up,
        Right,
        Down
    }

    void setArrowDirection(ArrowDirection arrowDirection);
}
