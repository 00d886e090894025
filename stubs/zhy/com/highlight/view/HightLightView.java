// Stand-in for HighLight 1.8 (isanwenyu fork; zhy.com.highlight.view.HightLightView, the library's
// spelling), not served by any registry: the mask with the light shapes cut out and the tip layouts.
package zhy.com.highlight.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

import zhy.com.highlight.HighLight;

public class HightLightView extends FrameLayout {
    private static final int DEFAULT_MASK_COLOR = 0xCC000000;
    private final List<HighLight.ViewPosInfo> mViewRects;
    private final boolean isNext;
    private int mPosition;

    public HightLightView(Context context, List<HighLight.ViewPosInfo> viewRects, boolean isNext) {
        super(context);
        mViewRects = viewRects;
        this.isNext = isNext;
        setWillNotDraw(false);
        addTips();
    }

    /** Shows the next highlight; false when there is none. */
    public boolean next() {
        if (!isNext || mPosition + 1 >= mViewRects.size()) {
            return false;
        }
        mPosition++;
        removeAllViews();
        addTips();
        invalidate();
        return true;
    }

    private void addTips() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < mViewRects.size(); i++) {
            if (isNext && i != mPosition) {
                continue;
            }
            HighLight.ViewPosInfo info = mViewRects.get(i);
            if (info.layoutId == -1) {
                continue;
            }
            View tip = inflater.inflate(info.layoutId, this, false);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            HighLight.MarginInfo margin = info.marginInfo;
            lp.leftMargin = (int) margin.leftMargin;
            lp.topMargin = (int) margin.topMargin;
            lp.rightMargin = (int) margin.rightMargin;
            lp.bottomMargin = (int) margin.bottomMargin;
            lp.gravity = (margin.rightMargin != 0 ? Gravity.RIGHT : Gravity.LEFT)
                    | (margin.bottomMargin != 0 ? Gravity.BOTTOM : Gravity.TOP);
            addView(tip, lp);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        Bitmap mask = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        mask.eraseColor(DEFAULT_MASK_COLOR);
        for (int i = 0; i < mViewRects.size(); i++) {
            if (isNext && i != mPosition) {
                continue;
            }
            HighLight.ViewPosInfo info = mViewRects.get(i);
            if (info.lightShape != null) {
                info.lightShape.shape(mask, info);
            }
        }
        canvas.drawBitmap(mask, 0, 0, null);
        mask.recycle();
    }
}
