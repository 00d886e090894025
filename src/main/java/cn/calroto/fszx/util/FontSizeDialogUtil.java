/*
 * Shows a bottom popup where the user picks one of three web text zoom levels for a
 * CustomActionWebView. The current choice is read from SpHelper under SP_TEXT_FONT_SIZE and
 * highlighted. Tapping an option highlights it, applies the zoom, reloads the page, saves the zoom
 * and closes the popup. The saved value is the same percentage passed to setTextZoom, so the 100,
 * 120 and 150 cases in the initial switch must match the values the click handlers write.
 */
package cn.calroto.fszx.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.ui.view.CustomActionWebView;
import cn.calroto.fszx.ui.view.OverlayPopupWindow;

/**
 * @Description 字体大小Dialog
 */

public class FontSizeDialogUtil {

    public static void showFontSizeDialog(Activity activity, CustomActionWebView mWebView) {
        final View pop_window = View.inflate(activity, R.layout.pop_word_size, null);
        final OverlayPopupWindow popupWindow = new OverlayPopupWindow(activity, pop_window);
        popupWindow.showAtBottom(activity);

        RelativeLayout rlSmall = (RelativeLayout) pop_window.findViewById(R.id.rl_small);
        RelativeLayout rlMedium = (RelativeLayout) pop_window.findViewById(R.id.rl_medium);
        RelativeLayout rlBig = (RelativeLayout) pop_window.findViewById(R.id.rl_big);
        final TextView tvSmall = (TextView) pop_window.findViewById(R.id.tv_small);
        final TextView tvMedium = (TextView) pop_window.findViewById(R.id.tv_medium);
        final TextView tvBig = (TextView) pop_window.findViewById(R.id.tv_big);
        final View line1 = pop_window.findViewById(R.id.line1);
        final View line2 = pop_window.findViewById(R.id.line2);
        final View line3 = pop_window.findViewById(R.id.line3);

        TextView tvCancel = (TextView) pop_window.findViewById(R.id.tv_cancel);

        // -1 means no saved value. It and any unrecognised number fall to the default branch,
        // which highlights the medium option, matching a first-time reader.
        int sp_fontsize = SpHelper.getInt(activity, "SP_TEXT_FONT_SIZE", -1);
        switch (sp_fontsize) {
            case 100:
                updateOptionStyle(tvSmall, line1, true);
                break;
            case 120:
                updateOptionStyle(tvMedium, line2, true);
                break;
            case 150:
                updateOptionStyle(tvBig, line3, true);
                break;
            default:
                updateOptionStyle(tvMedium, line2, true);
                break;
        }

        rlSmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each handler restyles all three options. Without that, the highlight set by the
                // initial switch would never be cleared, and two options could show as selected.
                updateOptionStyle(tvSmall, line1, true);
                updateOptionStyle(tvMedium, line2, false);
                updateOptionStyle(tvBig, line3, false);

                applyTextZoom(100, mWebView, activity);
                popupWindow.dismiss();
            }
        });

        rlMedium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateOptionStyle(tvSmall, line1, false);
                updateOptionStyle(tvMedium, line2, true);
                updateOptionStyle(tvBig, line3, false);

                applyTextZoom(120, mWebView, activity);
                popupWindow.dismiss();
            }
        });

        rlBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateOptionStyle(tvSmall, line1, false);
                updateOptionStyle(tvMedium, line2, false);
                updateOptionStyle(tvBig, line3, true);

                applyTextZoom(150, mWebView, activity);
                popupWindow.dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the popup without changing the zoom or the saved value.
                popupWindow.dismiss();
            }
        });
    }

    /**
     * A selected option gets orange text and a visible underline view. An unselected option gets
     * grey text, and its line is removed from layout with GONE.
     */
    private static void updateOptionStyle(TextView textView, View line, boolean selected) {
        int color = selected ? Color.rgb(0xFF, 0x85, 0x33) : Color.rgb(0x66, 0x66, 0x66);
        textView.setTextColor(color);
        line.setVisibility(selected ? View.VISIBLE : View.GONE);
    }

    /**
     * The zoom is set before the reload so the reloaded page uses it. The percentage is then
     * stored so the next dialog opens with this option highlighted.
     */
    private static void applyTextZoom(int zoom, CustomActionWebView webView, Activity activity) {
        webView.getSettings().setTextZoom(zoom);
        webView.reload();
        SpHelper.putInt(activity, "SP_TEXT_FONT_SIZE", zoom);
    }
}
