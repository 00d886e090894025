/*
 * Sets a view's layout height to its width times ratio. Width comes from the argument when
 * positive and from the measured width otherwise. Width 300 and ratio 0.5 give height 150, and the
 * product is truncated toward zero.
 */
package cn.calroto.fszx.util;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public class ViewResizer {

    /**
     * @param view  target view
     * @param ratio height/width
     */
    public static void resizeView(View view, double ratio, int width) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (width > 0) {
            layoutParams.width = width;
        } else {
            layoutParams.width = view.getMeasuredWidth();
        }
        Log.d(com.chad.library.adapter.base.listener.SimpleClickListener.TAG, "resize: " + ratio);
        layoutParams.height = (int) (layoutParams.width * ratio);
        view.setLayoutParams(layoutParams);
    }
}
