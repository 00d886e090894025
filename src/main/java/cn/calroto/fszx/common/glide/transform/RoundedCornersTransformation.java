/*
 * Glide bitmap transform that draws the source into a same-sized ARGB_8888 bitmap through a
 * rounded rectangle. The corner radius is fixed in pixels when the transform is constructed.
 */
package cn.calroto.fszx.common.glide.transform;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 添加圆角的工具类
 */
public class RoundedCornersTransformation extends BitmapTransformation {
    /**
     * Corner radius in pixels, held per instance so instances built with different dp values keep
     * their own radius.
     */
    private float radius;

    public RoundedCornersTransformation(Context context, int dp) {
        super(context);
        // Uses the system display density. For example, 6 dp at density 3.0 gives an 18 px radius.
        radius = dp * Resources.getSystem().getDisplayMetrics().density;
    }


    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored, so the output keeps the size of the source.
        return roundCorners(pool, toTransform);
    }

    private Bitmap roundCorners(BitmapPool pool, Bitmap source) {
        if (null == source) {
            return null;
        }
        // Reuses a pooled bitmap of the same size when the pool has one, and otherwise allocates a
        // new one.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (null == result) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The clamp-mode shader fills the rounded rect with the source pixels, and anti-aliasing
        // smooths the curved edges. The area outside the corners is not drawn.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // Putting the rounded radius in the id keeps cache keys distinct per radius. For example,
        // an 18 px radius gives the class name followed by 18.
        return getClass().getName() + Math.round(radius);
    }
}
