/*
 * Sets a TextView's typeface to the default family in a given style, under several alias names,
 * and colours a label and a value separately within one spannable string.
 */
package cn.calroto.fszx.util;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class FontUtil {

    public static void applyFont(TextView textView) {
        // With no style given, bold is used.
        applyFont(textView, Typeface.BOLD);
    }

    public static void applyFont(TextView textView, int style) {
        // defaultFromStyle returns the default family, so a custom font already set on the view is
        // replaced rather than just restyled.
        textView.setTypeface(Typeface.defaultFromStyle(style));
    }

    public static void setFontWeight(TextView textView, int style) {
        applyFont(textView, style);
    }

    public static void setStyle(TextView textView, int style) {
        applyFont(textView, style);
    }

    public static void setFontStyle(TextView textView, int style) {
        applyFont(textView, style);
    }

    public static void setTextRes(TextView textView, int style) {
        applyFont(textView, style);
    }

    /**
     * label与value分别着色后拼接显示，suffix不为空时接在后面
     */
    public static void setColoredText(String label, String value, int labelColor, int valueColor, TextView textView, String suffix) {
        // label and value must be non-null because their lengths mark the span ranges; the suffix
        // gets no span and keeps the view's own text colour.
        String text = label + value + (suffix == null ? "" : suffix);
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(labelColor), 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Example: label "Price: " (7 chars) and value "12" are coloured over ranges 0 to 7 and 7
        // to 9; EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge from taking that colour.
        span.setSpan(new ForegroundColorSpan(valueColor), label.length(), label.length() + value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);
    }
}
