/*
 * Full-view overlay that dims everything with translucent black except a cut-out around a target:
 * a rounded rectangle when shapeType is 1000, a circle when it is 1001. Nothing draws until
 * drawEnabled is true. Each draw builds the hole on an offscreen bitmap sized from onMeasure and
 * copies it onto the canvas. It then reveals nextView and fades this view in if it is hidden.
 */
package cn.calroto.fszx.course.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.calroto.fszx.util.ViewAnimUtil;

/**
 * 通用遮罩层，可以截取出圆形，矩阵
 */
public class TrackMatteCommonView extends View {

    private Paint clearPaint, fillPaint, shadowPaint;
    private boolean drawEnabled;//预留属性，是否开启绘制
    private int rectX;  //指定要镂空的View的坐标
    private int rectY;  // 指定要镂空的View的坐标  @{link getLocationOnScrren()}
    private int rectHeight; //指定要镂空的View的高度
    private int rectWidth; // 指定要镂空的View的宽度
    private int centerX; //圆形镂空中，圆心x坐标
    private int centerY; //圆形镂空中,圆心y坐标
    private int radius; //圆形镂空半径
    private int shapeType; //镂空图形选择，1000为圆角矩形，1001为圆形
    private int viewWidth; //当前镂空的宽度
    private int viewHeight; //当前镂空的高度
    private int paddingX; //镂空区域的横向填充
    private int paddingY; //镂空区域的纵向填充
    private View nextView; //镂空结束后需要显示的View

    public TrackMatteCommonView(Context context, AttributeSet attrs) {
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

        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setColor(Color.parseColor("#80000000"));

        clearPaint = new Paint();
        clearPaint.setAntiAlias(true);
        clearPaint.setStyle(Paint.Style.FILL);
        // Alpha 0 matters: under SRC_OUT the result takes the source alpha times the inverse of
        // the destination alpha, so covered pixels become fully transparent.
        clearPaint.setColor(Color.parseColor("#00000000"));
    }

    /**
     * sources： 绘制镂空画笔 目标资源
     * destination： 绘制目标画笔，底层的内容为背景
     * SRC_OUT: 在源图像以外的区域绘制源图像相应的内容
     */
    private void drawCircleMatte(Canvas canvas) {
        Path currentPath = new Path();
        currentPath.addCircle(centerX, centerY, radius, Path.Direction.CCW);
        drawMatte(canvas, currentPath);
    }

    private void drawRoundRectMatte(Canvas canvas) {
        Path currentPath = new Path();
        // The hole is the target rectangle grown by paddingX and paddingY on each side, with
        // 15-pixel corners. For example, an 80×40 target at (100, 200) with padding 10 and 5 gives
        // (90, 195) to (190, 245).
        currentPath.addRoundRect(new RectF(rectX - paddingX, rectY - paddingY, rectX + rectWidth + paddingX, rectY + rectHeight + paddingY), 15, 15, Path.Direction.CCW);
        drawMatte(canvas, currentPath);
    }

    private void drawMatte(Canvas canvas, Path currentPath) {
        PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);
        clearPaint.setXfermode(porterDuffXfermode);
        // A fresh full-size bitmap is created on every draw. A zero viewWidth or viewHeight makes
        // createBitmap throw, so the view must have been measured with a non-zero size first.
        // Doing the erase on this bitmap limits it to the shadow just drawn there.
        Bitmap buffer = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        Canvas bufferCanvas = new Canvas(buffer);
        Paint noPaint = new Paint();
        canvas.drawColor(Color.parseColor("#00000000"));        //先将主画布以全透明填充，底下的两步绘制实际上就粉画布上进行的
        bufferCanvas.drawRect(0, 0, viewWidth, viewHeight, shadowPaint);  //在缓存画布绘制实体层
        bufferCanvas.drawPath(currentPath, clearPaint);         //在缓存画布上绘制镂空图形
        canvas.drawBitmap(buffer, 0, 0, noPaint);                     //将缓存的镂空图片贴回主画布
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!drawEnabled) return;
        // Any other shape value draws no overlay, yet showNextView still runs.
        switch (shapeType) {
            case 1000:
                drawRoundRectMatte(canvas);
                break;
            case 1001:
                drawCircleMatte(canvas);
                break;
            default:
        }
        showNextView();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //获取View的宽高
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Records the size part of each spec regardless of mode, so an UNSPECIFIED spec records 0.
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    // 镂空结束后显示下一个View
    private void showNextView() {
        if (nextView != null)
            nextView.setVisibility(View.VISIBLE);
        // 自身不可见时以动画显示
        if (getVisibility() != View.VISIBLE) {
            // Runs on every draw once drawing is enabled; the animation call is made only while
            // this view is not VISIBLE.
            ViewAnimUtil.showWithAnimation(this, 500);
        }
    }
}
