/*
 * Image view whose height can follow its width: with a non-zero ratio the height is measured
 * exactly as width times ratio, and with ratio 0 measurement is unchanged.
 */
package cn.calroto.fszx.QA.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import cn.calroto.fszx.R;

public class ScaleImageView extends AppCompatImageView {
    private float ratio;

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ratio = 0f;
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScaleImageView);
            // A missing attribute leaves ratio 0, which keeps the normal measurement.
            ratio = typedArray.getFloat(0, 0);
            typedArray.recycle();
        }
    }
    /**
     * Takes an int, so only whole ratios can be set here, e.g. 2 makes the height twice the width.
     */
    public void setRatio(int ratio) {
        this.ratio = ratio;
        requestLayout();
    }
    @Override
    protected void onMeasure(int widthMeasureSpec,
                             int heightMeasureSpec) {
        // E.g. width 300 and ratio 0.75 give an exact height of 225.
        heightMeasureSpec = ratio == 0 ? heightMeasureSpec: MeasureSpec.makeMeasureSpec(
                (int) (MeasureSpec.getSize(widthMeasureSpec) * ratio),
                MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
