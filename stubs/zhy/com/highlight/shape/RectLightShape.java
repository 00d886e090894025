// Stand-in for HighLight 1.8 (isanwenyu fork; zhy.com.highlight.shape.RectLightShape), not served by any
// registry: a (rounded) rectangle of light.
package zhy.com.highlight.shape;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class RectLightShape extends BaseLightShape {
    private final float rx;
    private final float ry;

    public RectLightShape(float dx, float dy, float blurRadius, float rx, float ry) {
        super(dx, dy, blurRadius);
        this.rx = rx;
        this.ry = ry;
    }

    @Override
    protected void drawShape(Bitmap bitmap, Paint paint, RectF rectF) {
        new Canvas(bitmap).drawRoundRect(rectF, rx, ry, paint);
    }
}
