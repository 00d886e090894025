/*
 * Switches an EditText's editing on or off as a unit: focus in both modes, the enabled state and
 * the input type. TYPE_NULL marks the field as non-editable for the input method. A null view is
 * ignored.
 */
package cn.calroto.fszx.util;

import android.text.InputType;
import android.widget.EditText;

/**
 * @Description EditText工具类
 */

public class EditTextUtil {

    public static void setEditTextEnabled(EditText editText, boolean enabled) {
        if (editText == null) return;
        editText.setFocusable(enabled);
        editText.setFocusableInTouchMode(enabled);
        editText.setEnabled(enabled);
        int inputType = enabled ? InputType.TYPE_CLASS_TEXT : InputType.TYPE_NULL;
        editText.setInputType(inputType);
    }
}
