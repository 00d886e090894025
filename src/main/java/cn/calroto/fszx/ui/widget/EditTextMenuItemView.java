/*
 * An edit text that intercepts paste to cap how much clipboard text is inserted, using getMaxEms
 * as a character limit. Other context menu actions, and pastes that fit, go to the default
 * handling.
 */
package cn.calroto.fszx.ui.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import cn.calroto.fszx.util.ToastUtil;

public class EditTextMenuItemView extends AppCompatEditText {

    public EditTextMenuItemView(Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 复制，粘贴，全选
     * 调用的是底层的ContextMenuItem中的数值
     * @param id ContextMenuItem数字
     */
    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {
            /**
             * 字数限制的时候，通过onTextContextMenuItem进行粘贴字数判断
             */
            ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = clipboardManager.getPrimaryClip();
            // An empty or missing clip falls through to the default paste.
            if (clip == null || clip.getItemCount() == 0) {
                return super.onTextContextMenuItem(id);
            }
            String pasteStr = clip.getItemAt(0).coerceToText(getContext()).toString();

            // 限制粘贴内容的长度
            int maxEms = getMaxEms();
            String editText = getText().toString();
            int editLength = editText.length();

            // getMaxEms returns -1 when no limit is set, so the paste proceeds normally. On
            // overflow, a truncated clip is appended to the end of the text rather than at the
            // cursor; with limit 10, 6 existing characters and an 8-character clip, 10-6-1 = 3
            // characters are appended.
            if (maxEms >= 0 && pasteStr.length() + editLength > maxEms) {
                setText(editText + pasteStr.substring(0, Math.max(0, maxEms - editLength - 1)));
                // setText resets the cursor, so it is moved to the end here.
                setSelection(getText().length()); // 设置 选中字 到最后一位
                ToastUtil.show("亲，内容太多装不下了~");
                return true;
            }
        }

        return super.onTextContextMenuItem(id);
    }
}
