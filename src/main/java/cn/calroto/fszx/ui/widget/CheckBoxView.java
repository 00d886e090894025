/*
 * Places two children side by side in a frame and switches between two positions. When collapsed,
 * the first child sits just off the left edge and the second fills the view; when expanded, both
 * move right by the first child's width. onFinishInflate captures the children, and onSizeChanged
 * records the sizes before onLayout runs in the same pass. Each onLayout reapplies whichever
 * position status holds.
 */
package cn.calroto.fszx.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 自定义CheckBox
 */
public class CheckBoxView extends FrameLayout {
    View leftChild;
    View rightChild;
    int viewWidth;
    int childWidth;
    int viewHeight;
    /**
     * onLayout reads this to pick the position, so setStatus alone moves nothing until the next
     * layout pass.
     */
    int status; // 0收缩，1展开

    public CheckBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (this.status == 0) {
            collapse();
        } else {
            expand();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The first child's measured width is the shift distance; for example, a 40px child
        // collapses to the range -40..0.
        this.childWidth = this.leftChild.getMeasuredWidth();
        this.viewHeight = this.getMeasuredHeight();
        this.viewWidth = this.getMeasuredWidth();

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        leftChild = getChildAt(0); // 获取第一个子控件，第二个是getChildAt(1)
        rightChild = getChildAt(1);
    }

    public void expand() {
        // 重新布局
        leftChild.layout(0, 0, this.childWidth, this.viewHeight);
        rightChild.layout(this.childWidth, 0, this.childWidth + this.viewWidth, this.viewHeight);
        this.status = 1;
    }

    public void collapse() {
        leftChild.layout(-this.childWidth, 0, 0, this.viewHeight);
        rightChild.layout(0, 0, this.viewWidth, this.viewHeight);
        this.status = 0;
    }

    /**
     * Each show, check or open method calls expand, and each hide, uncheck or close method calls
     * collapse.
     */
    public void showCheckBox() { expand(); }

    public void hideCheckBox() { collapse(); }

    public void check() { expand(); }

    public void uncheck() { collapse(); }

    public void open() { expand(); }

    public void close() { collapse(); }

    public void show() { expand(); }

    public void hide() { collapse(); }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
