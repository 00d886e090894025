/*
 * Adds nothing to PorterShapeImageView: each of the three constructors forwards its arguments
 * unchanged, so all the masking comes from the library view.
 */
package cn.calroto.fszx.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.github.siyamed.shapeimageview.mask.PorterShapeImageView;

/**
 * 按形状遮罩显示的图片（收藏列表的封面）
 */
public class CustomPorterShapeImageView extends PorterShapeImageView {

    public CustomPorterShapeImageView(Context context) {
        super(context);
    }

    public CustomPorterShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomPorterShapeImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
