/*
 * Edit text whose length limit is taken from maxEms minus one, e.g. maxEms 11 allows 10
 * characters. A text watcher trims typed overflow and shows a toast, and the paste menu item is
 * intercepted so that pasted text is cut to the room left. An optional listener receives the text
 * length after these changes.
 */
package cn.calroto.fszx.QA.view;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import cn.calroto.fszx.QA.util.CustomToast;

public class EditTextRestrictView extends AppCompatEditText {
    private OnTextLengthListener textLengthListener;

    public EditTextRestrictView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The watcher field is initialised before the constructor body runs, so it is ready when
        // it is registered here.
        registerTextWatcher();
    }
    private void registerTextWatcher() {
        addTextChangedListener(textWatcher);
    }
    /**
     * 输入监听器
     */
    private TextWatcher textWatcher = new TextWatcher() {

        private CharSequence previousText;
        private int selectionStart;
        private int selectionEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Saves the sequence the widget reports before the edit; its length is what
            // afterTextChanged checks against the limit and reports to the listener.
            previousText = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            selectionStart = getSelectionStart();
            selectionEnd = getSelectionEnd();
            if (previousText.length() > getMaxEms() - 1) {
                CustomToast.INSTANCE.showToast("亲，最大限定字数" + (getMaxEms() - 1) + "哦");
                // Removes the overflowing characters before the cursor through the selection end,
                // then moves the cursor to the limit. setText calls this watcher again.
                s.delete(selectionStart - (s.length() - (getMaxEms() - 1)), selectionEnd);
                setText(s);
                int curPosition = getMaxEms() - 1;
                // Puts the cursor at the limit, the end of the trimmed text.
                setSelection(curPosition);
            }
            if (textLengthListener != null) {
                textLengthListener.onTextLengthChanged(previousText.length());
            }
        }

    };
    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {
            ClipboardManager clip = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE); // 获取剪贴板管理器
            if (clip == null) return super.onTextContextMenuItem(id);
            String newStr = clip.getPrimaryClip().getItemAt(0).coerceToText(getContext()).toString();
            String oldStr = getText().toString();
            // E.g. maxEms 11, 6 characters present and 8 pasted: 14 > 11, so only 11 - 6 - 1 = 4
            // characters are kept, giving 10 in total.
            if (newStr.length() + oldStr.length() > getMaxEms()) {
                //剩余长度
                int numLeft = getMaxEms() - oldStr.length() - 1;
                String headStr = newStr.substring(0, numLeft);
                newStr = oldStr + headStr;
                setText(newStr);
                setSelection(newStr.length());
                CustomToast.INSTANCE.showToast("亲，最大限定字数" + (getMaxEms() - 1) + "哦");
                if (textLengthListener != null) {
                    textLengthListener.onTextLengthChanged(getText().length());
                }
                // Returning true stops the normal paste, since the text has already been set here.
                return true;
            }
            if (textLengthListener != null) {
                textLengthListener.onTextLengthChanged(getText().length());
            }
        }
        // A paste that fits, and every other menu action, goes to the default handling.
        return super.onTextContextMenuItem(id);
    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        super.addTextChangedListener(watcher);
    }

    public void setTextChangeListener(OnTextLengthListener listener){
        this.textLengthListener=listener;
    }
    public interface OnTextLengthListener {
        void onTextLengthChanged(int textLength);
    }
}
