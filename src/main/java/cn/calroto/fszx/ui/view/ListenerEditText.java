/*
 * An edit text that reports the release of the Back key to its listener before the input method
 * handles the key.
 */
package cn.calroto.fszx.ui.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;

/**
 * 按返回键收起软键盘时通知监听者的输入框
 */
public class ListenerEditText extends AppCompatEditText {

    public interface OnKeyBoardHideListener {
        void onKeyboardHidden(int keyCode, KeyEvent event);
    }

    private OnKeyBoardHideListener onKeyBoardHideListener;

    public ListenerEditText(Context context) {
        super(context);
    }

    public ListenerEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListenerEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnKeyBoardHideListener(OnKeyBoardHideListener listener) {
        this.onKeyBoardHideListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only ACTION_UP counts, so one press gives one call. super's result is still returned, so
        // the event is not consumed here and Back keeps its usual effect.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && onKeyBoardHideListener != null) {
            onKeyBoardHideListener.onKeyboardHidden(keyCode, event);
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
