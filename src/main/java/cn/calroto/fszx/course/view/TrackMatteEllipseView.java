/*
 * Overlay that dims the screen except for an oval around the text of timeText. It draws a dashed
 * curve from that oval up to a white-and-green dot, and moves arrowView onto the dot through
 * RelativeLayout margins. All geometry comes from the target rectangle (left, top, targetWidth,
 * targetHeight) shifted up by topOffset plus the status bar height, and from the text's measured
 * width. The oval uses an offscreen SRC_OUT hole on a bitmap sized in onMeasure. Drawing is
 * skipped until timeText is set; after that, arrowView must be non-null and inside a
 * RelativeLayout.
 */
package cn.calroto.fszx.course.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 椭圆遮罩层，为小箭头布置
 */
public class TrackMatteEllipseView extends View {

    private Paint fillPaint, clearPaint, shadowPaint;
    private int left;  //指定要镂空的TEXTVIEW
    private int top;  // 指定要镂空的TEXTVIEW    @{link getLocationOnScreen}
    private int targetWidth; // 指定要镂空的TEXTVIEW的宽度
    private int targetHeight; // 指定要镂空的TEXTVIEW的高度
    private int viewWidth; //当前镂空的宽度
    private int viewHeight; //当前镂空的高度
    private TextView timeText;
    private int topOffset;
    private View arrowView;
    private Paint dashPaint;
    private Paint whiteDotPaint;
    private Paint greenDotPaint;

    public TrackMatteEllipseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    /**
     * 定义一个画笔用于绘制实体层图形
     */
    private void initPaints() {
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(Color.parseColor("#90000000"));

        dashPaint = new Paint();
        dashPaint.setStyle(Paint.Style.STROKE);
        // Five pixels on, five off, starting one pixel into the pattern.
        DashPathEffect effect = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
        dashPaint.setPathEffect(effect);
        dashPaint.setColor(Color.parseColor("#EDEDED"));

        whiteDotPaint = new Paint();
        whiteDotPaint.setAntiAlias(true);
        whiteDotPaint.setStyle(Paint.Style.FILL);
        whiteDotPaint.setColor(Color.parseColor("#FFFFFF"));

        greenDotPaint = new Paint();
        greenDotPaint.setAntiAlias(true);
        greenDotPaint.setStyle(Paint.Style.FILL);
        greenDotPaint.setColor(Color.parseColor("#C1FFC1"));

        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setColor(Color.parseColor("#80000000"));

        clearPaint = new Paint();
        clearPaint.setAntiAlias(true);
        clearPaint.setStyle(Paint.Style.FILL);
        clearPaint.setColor(Color.parseColor("#00000000"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (timeText == null) return;
        // Adds anti-aliasing to every paint drawn on this canvas, including dashPaint, which does
        // not set it itself.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG));
        // getStatusBarHeight returns -1 when the platform dimension is missing, which lowers the
        // total by one.
        int topOffset = this.topOffset + getStatusBarHeight();   // 加上状态栏高度

        float textWidth = measureTextWidth(timeText);
        // Horizontal inset of the text inside the target, minus 10. With targetWidth 300 and text
        // 200 wide it is 40, so with etX = 40 the oval spans left to left + 300. That is 50 pixels
        // beyond each end of the text, and 10 pixels beyond the target above and below.
        float timeTextX = (targetWidth - textWidth) / 2 - 10;   //-10 is the extra padding
        int etX = 40;
        int etY = 10;
        RectF rectF = new RectF(left + timeTextX - etX, top - topOffset - 0 - etY, left + targetWidth - timeTextX + etX, top + targetHeight - topOffset + 0 + etY);
        drawOval(canvas, rectF);

        /**
         * draw dot line
         */
        float interval = ((left + targetWidth - timeTextX) - (left + timeTextX)) / 16.0f;
        // The dot sits 20 pixels left of the text inset and two target heights above the target's
        // top edge.
        float cx = left + timeTextX - 20;
        float cy = top - targetHeight * 2 - topOffset;

        Path path = new Path();
        // The curve starts on the target's top edge, less 10 plus one sixteenth of the inset span
        // right of the text start; the span is targetWidth - 2 × timeTextX, e.g. 220 / 16 = 13.75.
        path.moveTo(left + timeTextX + interval - 10, top - topOffset - 0);
        // The control point is one target height above the top edge at left + timeTextX / 2 - 10,
        // which bows the curve up and to the left towards the dot.
        path.quadTo(left + timeTextX / 2 - 10, top - targetHeight * 1f - topOffset, cx, cy);   //control the arc by control point
        canvas.drawPath(path, dashPaint);

        // The green 8-pixel circle drawn over the white 15-pixel one leaves a white ring.
        canvas.drawCircle(cx, cy, 15, whiteDotPaint);               //actual point
        canvas.drawCircle(cx, cy, 8, greenDotPaint);               //actual point
        arrowView.setVisibility(VISIBLE);

        // measure(0, 0) passes UNSPECIFIED specs, so the arrow reports its natural size.
        arrowView.measure(0, 0);
        // This local shadows the field left for the rest of the method. A 90-pixel-wide arrow gets
        // a margin 20 pixels left of cx.
        int left = (int) cx - (int) (arrowView.getMeasuredWidth() / 4.5f);
        // For example, viewHeight 1920, cy 400 and an arrow 96 high give a bottom margin of 1920 -
        // 400 - 20 = 1500.
        int bottom = viewHeight - (int) cy - (int) (arrowView.getMeasuredHeight() / 4.8f);
        /**
         * 注意margin这里是bottom，不是padding
         * 注意圆心坐标，cy是从上到下的，而margin bottom是从下到上的坐标，所以height和cy都要取反
         */
        setViewMargins(arrowView, left, 0, 0, bottom);
    }

    /**
     * sources： 绘制镂空画笔 目标资源
     * destination： 绘制目标画笔，底层的内容为背景
     * SRC_OUT: 在源图像以外的区域绘制源图像相应的内容
     */
    private void drawOval(Canvas canvas, RectF rectF) {
        PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);
        clearPaint.setXfermode(porterDuffXfermode);
        // A new full-size bitmap is created on every draw; createBitmap throws if onMeasure
        // recorded a zero size.
        Bitmap buffer = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        Canvas bufferCanvas = new Canvas(buffer);
        Paint noPaint = new Paint();
        canvas.drawColor(Color.parseColor("#00000000"));        //先将主画布以全透明填充，底下的两步绘制实际上就粉画布上进行的
        bufferCanvas.drawRect(0, 0, viewWidth, viewHeight, shadowPaint);  //在缓存画布绘制实体层
        // Drawing the transparent clearPaint with SRC_OUT leaves zero alpha inside the oval, so
        // the shadow gets an oval hole.
        bufferCanvas.drawOval(rectF, clearPaint);         //在缓存画布上绘制镂空图形
        canvas.drawBitmap(buffer, 0, 0, noPaint);                     //将缓存的镂空图片贴回主画布
    }

    /**
     * Width of the whole current text as one line in the TextView's own paint; wrapping, padding
     * and drawables are not counted.
     */
    public static float measureTextWidth(TextView textView) {
        Paint paint = textView.getPaint();
        String str = textView.getText().toString();
        return paint.measureText(str);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //获取View的宽高
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    // 获取状态栏高度
    private int getStatusBarHeight() {
        int statusBarHeight = -1;
        // Looks up the platform's status_bar_height dimension by name; an id of 0 means it was not
        // found.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0)
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        return statusBarHeight;
    }

    // 设置layout边距
    private void setViewMargins(View view, int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        // The cast throws ClassCastException unless the view's parent uses
        // RelativeLayout.LayoutParams; setLayoutParams then requests a new layout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
        view.setLayoutParams(params);
    }
}
