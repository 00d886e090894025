/*
 * Groups stateless helpers for views and windows. They cover a weighted length limit on EditText
 * input, password checks, showing and hiding the soft keyboard, and image rotation based on EXIF
 * orientation. They also set window alpha, read screen size and give a view's on-screen x
 * position. The angle from getExifRotation can be passed straight to rotateBitmap.
 */
package cn.calroto.fszx.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @Description View相关工具类
 */

public class ViewUtil {

    /**
     * 字数过滤方法
     */
    public static void limitByteLength(final EditText editText, final int byteLengthFull, final int byteLengthLess, final String descTips) {
        // The check runs after every edit and may call setText, which fires this watcher again.
        // That second pass sees text whose total is below byteLengthFull and so does not cut
        // again.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String regEx = "";
                Pattern p = Pattern.compile(regEx);
                String content = editText.getText().toString();
                char[] arr = content.toCharArray();
                int i = 0, subLength = 0;
                // Each character whose one-character match succeeds counts 2, and every other
                // character counts 1; the running total is checked after each character.
                while (i < content.length()) {
                    Matcher m = p.matcher(""+arr[i]);
                    if (m.find()) {
                        subLength += 2;
                    } else {
                        subLength += 1;
                    }
                    // Once the total reaches byteLengthFull, the text is cut before the current
                    // character only if the total equals exactly byteLengthLess or byteLengthFull.
                    // Example: with byteLengthFull 10, a weight-2 character taking the total from
                    // 9 to 11 is not cut unless byteLengthLess is 11.
                    if (subLength >= byteLengthFull) {
                        if (subLength == byteLengthLess || subLength == byteLengthFull) {
                            editText.setText(content.substring(0, i));
                            ToastUtil.show(descTips);
                        }
                        break;
                    }
                    i++;
                }
                // The cursor moves to the end after every edit, including edits where nothing was
                // cut.
                editText.setSelection(editText.getText().length());
            }
        });
    }

    /**
     * 检查密码是否合法
     */
    public static String validatePassword(EditText passwordEdit, EditText passwordConfirmEdit) {
        // The checks run in order and stop at the first failure, each failure showing a toast. The
        // order is trimmed length 6–18, then the confirmation match when a confirm field is given,
        // then no Chinese characters. Trimming means surrounding spaces are neither counted nor
        // compared.
        String password = passwordEdit.getText().toString().trim();
        if (password.length() < 6 || password.length() > 18) {
            passwordEdit.requestFocus();
            ToastUtil.show("");
            return "";
        }
        if (passwordConfirmEdit != null) {
            String passwordConfirm = passwordConfirmEdit.getText().toString().trim();
            if (!passwordConfirm.equals(password)) {
                passwordConfirmEdit.requestFocus();
                ToastUtil.show("两次输入的密码不一致！");
                return "两次输入的密码不一致！";
            }
        }
        if (!StringUtils.hasNoChinese(password)) {
            ToastUtil.show("输入的密码不能有中文！");
            return "输入的密码不能有中文！";
        }
        return "";
    }

    /**
     * 显示键盘
     */
    public static void showKeyboard(View view) {
        // The input method shows for the view only if the view has input focus, so callers
        // normally request focus first.
        if (view == null) return;
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(view, 0);
        }
    }

    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(View view) {
        if (view == null) return;
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding uses the window token, so any view in the window works. The call is skipped when
        // the input method reports that no view is active.
        if (inputMethodManager != null && inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }

    /**
     * 旋转图片
     * @param orientationDegree 角度
     */
    public static Bitmap rotateBitmap(int orientationDegree, Bitmap bitmap) {
        // Filtering is on, and createBitmap recomputes the bounds, so 90 or 270 degrees swaps
        // width and height in the result. With 0 degrees the source object itself may be returned,
        // so recycling the source can invalidate the result.
        Matrix matrix = new Matrix();
        matrix.postRotate(orientationDegree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 获取图片的旋转角度
     */
    public static int getExifRotation(String imgPath) {
        // Only the three plain rotation orientations map to an angle. Mirrored orientations, a
        // missing tag and an unreadable file all give 0.
        try {
            ExifInterface ei = new ExifInterface(imgPath);
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch(orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 设置窗口透明度
     */
    public static void setWindowAlpha(Activity activity, float windowAlpha) {
        // Alpha runs from 0, fully transparent, to 1, opaque. The attributes must be set back on
        // the window for the change to take effect.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = windowAlpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 获取屏幕像素宽度
     */
    public static int getScreenWidth(Activity activity) {
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Display.getMetrics reports the size available to the app, which can be smaller than the
        // physical resolution.
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * 获取屏幕dp宽度
     */
    public static int getScreenWidthDp(Activity activity) {
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        float density = outMetrics.density;
        // Pixels are divided by density and truncated, so 1080 px at density 2.75 gives 392 dp.
        int width = (int) (outMetrics.widthPixels / density);
        return width;
    }

    /**
     * 屏幕像素高度
     */
    public static int getScreenHeight(Activity activity) {
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    /**
     * 获取view距屏幕左边的距离
     */
    public static int getViewScreenX(View view) {
        // getLocationOnScreen fills [x, y] in absolute screen pixels, unlike getLeft, which is
        // relative to the parent. The view must already be laid out for the value to be
        // meaningful.
        int[] location = new int[2] ;
        view.getLocationOnScreen(location);
        return location[0]; //view的水平坐标
    }
}
