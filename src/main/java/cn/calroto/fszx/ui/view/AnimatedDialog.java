/*
 * Dialog that shows itself, gives its window the WindowPublicityAnimation enter and exit style,
 * and then becomes cancelable by a tap outside.
 */
package cn.calroto.fszx.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import cn.calroto.fszx.R;

public class AnimatedDialog extends Dialog {
    // 窗口对象
    private Window window = null;

    public AnimatedDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    public void showWithAnimation(){
        //显示Dialog
        show();
        // 使用动画
        applyWindowAnimation();
        // This is set only on this path, so a plain show() leaves the outside-tap behaviour at the
        // dialog's default.
        setCanceledOnTouchOutside(true);
    }

    /**
     * 应用窗口动画
     */
    public void applyWindowAnimation() {
        // 获取窗口对象
        window = getWindow();
        // 设置窗口进入和退出动画效果
        window.setWindowAnimations(R.style.WindowPublicityAnimation);
    }
}
