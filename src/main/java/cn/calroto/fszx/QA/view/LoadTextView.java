/*
 * Button-like text view that paints a rounded, shadowed background and can switch to a loading
 * state. While loading it is disabled, takes the loading colour and draws a spinner of two
 * opposite 60-degree arcs that turns 3 degrees per frame by invalidating itself. onMeasure stores
 * the size and rebuilds the background and spinner rectangles, which the draw methods also build
 * on demand if they are still null.
 */
package cn.calroto.fszx.QA.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

import cn.calroto.fszx.R;

public class LoadTextView extends AppCompatTextView {
    private float cornerRadius=10f,shadowRadius=5f;
    private int spinnerColor = 0xFFFF8533;
    private int shadowColor = 0xFF000000;
    private int idleColor = 0xFFFF8533;
    private int loadingColor = 0xFFCCCCCC;
    private Paint bgPaint,spinnerPaint;
    private int viewWidth, viewHeight, rotation = 0;
    private int rotateStep = 3;
    private final int sweepAngle = 60;
    private int padding = 5;
    private RectF bgRect, spinnerRect;
    private boolean loading;
    public LoadTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadTextView);
            cornerRadius=typedArray.getDimension(4,10f);
            // With attributes present the shadow defaults to 0, unlike the field's 5.
            shadowRadius=typedArray.getDimension(5,0f);
            shadowColor = typedArray.getColor(2, 0xFFFFFFFF);
            idleColor = typedArray.getColor(3, 0xFFFF8533);
            loadingColor = typedArray.getColor(1, 0xFF4D4D4D);
            spinnerColor = typedArray.getColor(0, 0xFFFF8533);
            typedArray.recycle();
        }
        initPaints();
    }

    private void initPaints() {
        //按钮背景画笔
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.FILL);

        // The shadow is offset down and right by half its radius, which buildBgRect leaves room
        // for.
        bgPaint.setShadowLayer(shadowRadius, shadowRadius / 2f, shadowRadius / 2f, shadowColor);
        // The background shadow is drawn with software rendering on this view.
        setLayerType(View.LAYER_TYPE_SOFTWARE, bgPaint);

        //菊花画笔初始化
        spinnerPaint = new Paint();
        spinnerPaint.setAntiAlias(true);
        spinnerPaint.setColor(spinnerColor);
        spinnerPaint.setStyle(Paint.Style.STROKE);
        spinnerPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void startLoading() {
        loading = true;
        // Disabling the view blocks clicks for as long as the spinner runs.
        setEnabled(false);
        invalidate();
    }

    public void stopLoading() {
        loading = false;
        setEnabled(true);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (loading) {
            // While loading, the text is drawn first and the background then covers it, so only
            // the spinner shows; when idle, the text is drawn after the background and shows on
            // top.
            super.onDraw(canvas);
        }
        bgPaint.setColor(loading ? loadingColor : idleColor);
        drawBackground(canvas);
        if (loading) {
            drawSpinner(canvas);
            // Invalidating from onDraw redraws every frame, and each frame turns the spinner 3
            // degrees.
            rotation += rotateStep;
            invalidate();
        } else {
            // The next loading run starts at 0 degrees.
            rotation = 0;
            super.onDraw(canvas);
        }
    }

    private void drawSpinner(Canvas canvas) {
        if (spinnerRect == null) {
            buildSpinnerRect();
        }
        canvas.drawArc(spinnerRect, rotation, sweepAngle, false, spinnerPaint);
        // The second arc is 180 degrees after the first, so the two turn opposite each other.
        canvas.drawArc(spinnerRect, rotation + 180, sweepAngle, false, spinnerPaint);
    }

    private void drawBackground(Canvas canvas) {
        if (bgRect == null) {
            buildBgRect();
        }
        canvas.drawRoundRect(bgRect, cornerRadius, cornerRadius, bgPaint);
    }

    private void buildBgRect() {
        // E.g. 200x60 with shadow 4: the rect is (7, 7, 193, 51). The bottom is inset by the full
        // shadow radius to leave room for the downward offset.
        bgRect = new RectF(padding + shadowRadius / 2f,
                padding + shadowRadius / 2f,
                viewWidth - padding - shadowRadius / 2f,
                viewHeight - padding - shadowRadius);
    }

    private void buildSpinnerRect() {

        int minMeasure = viewHeight > viewWidth ? viewWidth : viewHeight;

        // E.g. in a 200x60 view the stroke is 60 / 15 = 4 px.
        spinnerPaint.setStrokeWidth(minMeasure / 15);

        float spinnerPadding = padding + shadowRadius / 2f;
        // Same example with padding 7: size = 60 - (30 + 7) = 23, left 88.5, top 18.5. Adding the
        // padding to left and top only gives the rect (95.5, 25.5, 111.5, 41.5), a 16 px square
        // centred near the middle.
        float spinnerWidthAndHeight = minMeasure - (minMeasure / 2 + spinnerPadding);
        float left = viewWidth / 2 - spinnerWidthAndHeight / 2f;
        float top = viewHeight / 2 - spinnerWidthAndHeight / 2f;
        float right = left + spinnerWidthAndHeight;
        float bottom = top + spinnerWidthAndHeight;

        spinnerRect = new RectF(spinnerPadding + left, spinnerPadding + top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // Rebuilding on every measure keeps the cached rects in step with the current size.
        buildBgRect();
        buildSpinnerRect();
    }
}
