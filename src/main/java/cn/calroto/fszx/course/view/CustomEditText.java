/*
 * EditText whose paste action first writes the clipboard's current text back as a fresh plain-text
 * clip, then lets the normal paste proceed.
 */
package cn.calroto.fszx.course.view;

import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 定制edittext，粘贴前用剪贴板的文本重新设置剪贴板内容
 */
public class CustomEditText extends EditText {
    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {
            // Other menu actions pass straight to super; for paste, super then reads the clip just
            // written.
            ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            CharSequence text = clipboardManager.getText();
            clipboardManager.setText(text);
        }
        return super.onTextContextMenuItem(id);
    }
}
