/*
 * Scroll view whose height is capped at 420 dp: it is measured as at most that height whatever the
 * parent allows, so shorter content shrinks it and taller content scrolls.
 */
package cn.calroto.fszx.QA.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import cn.calroto.fszx.util.DensityUtil;

public class ScrollMaxHeightView extends ScrollView {
    Context context;

    public ScrollMaxHeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(DensityUtil.dp2px(context, 420), MeasureSpec.AT_MOST);
        } catch (Exception e) {
            // On an exception the parent's own height spec is kept.
            e.printStackTrace();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
