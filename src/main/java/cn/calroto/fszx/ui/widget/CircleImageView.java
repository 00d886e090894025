/*
 * Draws the image as a circle inside an optional ring border. Every image setter turns its input
 * into a bitmap. updateShader then builds a clamped BitmapShader, derives the image and border
 * radii from the view size and border width, and has updateShaderMatrix scale and centre the
 * bitmap the way CENTER_CROP would. onDraw paints the two circles with the resulting paints. Setup
 * requested before the constructor finishes is deferred through ready and pendingSetup and
 * replayed once.
 */
package cn.calroto.fszx.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import cn.calroto.fszx.R;

public class CircleImageView extends AppCompatImageView {

    /**
     * 缩放类型和位图格式
     */
    private static final ScaleType DEFAULT_SCALE_TYPE = ScaleType.CENTER_CROP;
    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

    private final RectF imageBounds = new RectF(); // rect of image
    private final RectF viewBounds = new RectF(); // rect of view
    private final Matrix shaderMatrix = new Matrix(); // matrix of image in view
    private final Paint imagePaint = new Paint(); // image paint
    private final Paint borderPaint = new Paint(); // border paint

    private Bitmap bitmap;
    private BitmapShader shader;

    private int bitmapWidth;
    private int bitmapHeight;
    private float imageRadius;
    private float borderRadius;
    private int borderColor = 0;
    private int borderWidth = 0;

    private boolean ready;
    /**
     * Becomes true when updateShader runs before ready is set, which can happen when an image
     * setter runs from the superclass constructor.
     */
    private boolean pendingSetup;


    /**
     * 构造函数获取CircleImageView控件中的参数
     *
     * @param context   context
     * @param attrs     attrs
     * @param defStyle  defStyle
     */
    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The override below never forwards to ImageView, so the scale type is applied here
        // through super.
        super.setScaleType(DEFAULT_SCALE_TYPE);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView,
                defStyle, 0);
        borderWidth = array.getDimensionPixelSize(1, 0);
        borderColor = array.getColor(0, 0);
        array.recycle();

        // The attributes are read before this point, so any deferred setup uses the real border
        // width and colour.
        ready = true;

        if (pendingSetup) {
            updateShader();
            pendingSetup = false;
        }
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public ScaleType getScaleType() {
        return DEFAULT_SCALE_TYPE;
    }

    /**
     * Accepts only CENTER_CROP and then does nothing, since the constructor already applied it;
     * any other type throws.
     */
    @Override
    public void setScaleType(ScaleType scaleType) {
        if (scaleType != DEFAULT_SCALE_TYPE) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() == null) {
            return;
        }
        // The border is drawn after the image, centred on the same point; integer division
        // truncates, so a width of 101 gives centre 50.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, imageRadius, imagePaint);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, borderRadius, borderPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The radii, bounds and matrix all depend on getWidth and getHeight, so they are rebuilt
        // on every size change.
        updateShader();
    }

    public int getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(int borderColor) {
        if (borderColor == this.borderColor) {
            return;
        }

        this.borderColor = borderColor;
        borderPaint.setColor(this.borderColor);
        // Only the paint colour changes, so a redraw is enough and the shader is kept.
        invalidate();
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(int borderWidth) {
        if (borderWidth == this.borderWidth) {
            return;
        }

        this.borderWidth = borderWidth;
        // The width affects both radii and the image inset, so the whole setup reruns.
        updateShader();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        updateShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // drawableToBitmap returns BitmapDrawables as they are and rasterises any other drawable.
        bitmap = drawableToBitmap(drawable);
        updateShader();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        bitmap = drawableToBitmap(getDrawable());
        updateShader();
    }

    /**
     * drawable转bitmap
     *
     * @param drawable   drawable
     * @return Bitmap
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        try {
            Bitmap bitmap;
            if (drawable instanceof ColorDrawable || drawable.getIntrinsicWidth() <= 0
                    || drawable.getIntrinsicHeight() <= 0) {
                // A ColorDrawable, or any drawable without intrinsic size, is drawn into one pixel;
                // the shader matrix scales it to fill the circle.
                bitmap = Bitmap.createBitmap(1, 1, BITMAP_CONFIG);
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable
                        .getIntrinsicHeight(), BITMAP_CONFIG);
            }
            Canvas canvas = new Canvas(bitmap);
            // Setting the bounds to the canvas size makes the drawable fill the whole bitmap.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * 更新绘制着色器并创建一个新的BitmapShader
     */
    private void updateShader() {
        // Until the constructor sets ready, the request is only recorded; the constructor replays
        // it once.
        if (!ready) {
            pendingSetup = true;
            return;
        }
        if (null == bitmap) {
            return;
        }

        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        imagePaint.setAntiAlias(true);
        imagePaint.setShader(shader);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);
        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();
        viewBounds.set(0, 0, getWidth(), getHeight());
        // The stroke is centred on borderRadius, so its inner edge meets imageRadius. For example,
        // a 100x100 view with border 4 gives borderRadius 48, a stroke spanning 46..50,
        // imageBounds 4..96 and imageRadius 46.
        borderRadius = Math.min((viewBounds.height() - borderWidth) / 2, (viewBounds.width() - borderWidth) / 2);
        imageBounds.set(borderWidth, borderWidth, viewBounds.width() - borderWidth, viewBounds.height() - borderWidth);
        imageRadius = Math.min(imageBounds.height() / 2, imageBounds.width() / 2);
        updateShaderMatrix();
        invalidate();
    }

    /**
     * 更新shader矩阵
     */
    private void updateShaderMatrix() {
        float scale;
        float dx = 0;
        float dy = 0;

        shaderMatrix.set(null);

        // This cross-multiplied comparison checks the aspect ratio. A bitmap relatively wider than
        // imageBounds is fitted to the height and centred horizontally; otherwise it is fitted to
        // the width and centred vertically, so the circle is covered. For example, a 200x100
        // bitmap in a 92x92 box gives scale 0.92, a scaled width of 184 and dx -46.
        if (bitmapWidth * imageBounds.height() > imageBounds.width() * bitmapHeight) {
            scale = imageBounds.height() / (float) bitmapHeight;
            dx = (imageBounds.width() - bitmapWidth * scale) * 0.5f;
        } else {
            scale = imageBounds.width() / (float) bitmapWidth;
            dy = (imageBounds.height() - bitmapHeight * scale) * 0.5f;
        }

        shaderMatrix.setScale(scale, scale);
        // Offsets are rounded to whole pixels and shifted by borderWidth, because imageBounds
        // starts at that inset; dx -46 gives (int)(-45.5) = -45, plus 4 = -41.
        shaderMatrix.postTranslate((int) (dx + 0.5f) + borderWidth, (int) (dy + 0.5f) + borderWidth);
        shader.setLocalMatrix(shaderMatrix);
    }
}
