/*
 * Dimming overlay with a rounded-rectangle or circular hole over a target view, driven by its
 * callers. measureTarget records the target's size and position, setShape picks the hole (1000
 * rounded rectangle, 1001 circle), attachToView places a follow-up view relative to the target,
 * and show enables drawing. Each draw renders the hole on an offscreen bitmap with SRC_OUT, then
 * makes nextView visible and fades this view in if it is hidden. measureTarget must run before
 * attachToView and before the first enabled draw, since both read the rectangle it computes.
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
import android.widget.RelativeLayout;

import cn.calroto.fszx.util.ViewAnimUtil;

/**
 * 轨道遮罩层
 */
public class TrackMatteView extends View {

    private Paint fillPaint, clearPaint, shadowPaint;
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
    private int maxTargetSize; //目标控件中更大者的尺寸
    private int offsetY;
    private float cornerRadius = 15;

    public TrackMatteView(Context context, AttributeSet attrs) {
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
        clearPaint.setColor(Color.parseColor("#00000000"));
    }

    /**
     * 外部设置圆角
     */
    public void setRadius(float r) {
        // Used only by the rounded rectangle, and takes effect at the next redraw, as nothing here
        // invalidates.
        cornerRadius = r;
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
        // With cornerRadius 15, padding 0 and a 120×60 target at (40, 200), the hole spans (40,
        // 200) to (160, 260).
        currentPath.addRoundRect(new RectF(rectX - paddingX, rectY - paddingY, rectX + rectWidth + paddingX, rectY + rectHeight + paddingY), cornerRadius, cornerRadius, Path.Direction.CCW);
        drawMatte(canvas, currentPath);
    }

    private void drawMatte(Canvas canvas, Path currentPath) {
        PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);
        clearPaint.setXfermode(porterDuffXfermode);
        // A zero viewWidth or viewHeight makes createBitmap throw. Drawing into this separate
        // bitmap confines the SRC_OUT erase to the shadow just drawn.
        Bitmap buffer = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        Canvas bufferCanvas = new Canvas(buffer);
        Paint noPaint = new Paint();
        canvas.drawColor(Color.parseColor("#00000000"));        //先将主画布以全透明填充，底下的两步绘制实际上就粉画布上进行的
        bufferCanvas.drawRect(0, 0, viewWidth, viewHeight, shadowPaint);  //在缓存画布绘制实体层
        // The transparent clearPaint under SRC_OUT zeroes the alpha inside the path, cutting the
        // hole.
        bufferCanvas.drawPath(currentPath, clearPaint);         //在缓存画布上绘制镂空图形
        canvas.drawBitmap(buffer, 0, 0, noPaint);                     //将缓存的镂空图片贴回主画布
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!drawEnabled) return;
        switch (shapeType) {
            case 1000:
                drawRoundRectMatte(canvas);
                break;
            case 1001:
                drawCircleMatte(canvas);
                break;
            // Other values draw no overlay but still reach showNextView.
            default:
        }
        showNextView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //获取View的宽高
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        // An UNSPECIFIED spec, as from measure(0, 0), records a size of 0 here.
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    // 镂空结束后显示下一个View
    private void showNextView() {
        if (nextView != null) {
            nextView.setVisibility(VISIBLE);
        }
        // 自身不可见时以动画显示
        if (getVisibility() != VISIBLE) {
            // Called on every enabled draw; the fade-in is requested only while this view is
            // hidden.
            ViewAnimUtil.showWithAnimation(this, 500);
        }
    }

    // 设置layout边距
    private void setViewMargins(View view, int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        // nextView must sit in a RelativeLayout, or the cast throws.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
        view.setLayoutParams(params);
    }

    /**
     * @param type 出现镂空的类型：圆形还是矩形
     */
    public void setShape(int type) {
        // Does not redraw by itself; show triggers the draw. Values other than 1000 and 1001 draw
        // no hole.
        this.shapeType = type;
    }

    /**
     * 开始显示
     */
    public void show() {
        // Only this sets drawEnabled; until then onDraw draws nothing and nextView is left as it
        // is.
        drawEnabled = true;
        invalidate();
    }

    /**
     * 测量目标控件的位置的大小
     */
    public void measureTarget(View targetView, int offsetY) {
        this.offsetY = offsetY;
        // 尚未测量时先测量自身
        if (viewWidth == 0) {
            setVisibility(View.VISIBLE);
            measure(0, 0);
        }
        // The target must already be laid out, or its width and height read 0.
        rectWidth = targetView.getWidth();
        rectHeight = targetView.getHeight();
        maxTargetSize = (rectWidth > rectHeight ? rectWidth : rectHeight);
        int[] location = new int[2];
        targetView.getLocationOnScreen(location);
        rectX = location[0];
        rectY = location[1];
        // Moves the screen y up by the caller's offsetY, e.g. 300 - 100 = 200.
        rectY = rectY - this.offsetY;
        // For a 120×60 target at screen (40, 300) with offsetY 100, the rectangle starts at (40,
        // 200), the centre is (100, 230) and the radius is 60. The circle's diameter therefore
        // equals the longer side.
        centerX = rectX + rectWidth / 2;
        centerY = rectY + rectHeight / 2;
        radius = maxTargetSize / 2;
    }

    /**
     * 设置镂空结束后显示的View，并按目标位置加偏移设置其边距
     */
    public void attachToView(View targetView, int offsetX, int offsetY) {
        this.nextView = targetView;
        // Uses rectX and rectY, so measureTarget must have run first.
        setViewMargins(nextView, rectX + offsetX, rectY + offsetY, 0, 0);  //target_view+margin形成了原始的layout_margin
    }
}
