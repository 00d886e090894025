/*
 * Switches the area under a content view between the soft keyboard and a custom panel. The
 * keyboard height is measured from the window's visible frame and cached through SpHelper,
 * together with the navigation bar height. The panel is sized from those cached values so it
 * replaces the keyboard without moving the input row. On each swap, the content view's height is
 * pinned and its weight restored 200 ms later. Clicks on editText drive togglePanel.
 */
package cn.calroto.fszx.input.panel;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.calroto.fszx.util.DensityUtil;
import cn.calroto.fszx.util.SpHelper;
import cn.calroto.fszx.util.ViewUtil;

/**
 * 软键盘助手
 */
public class SoftInputHelper {

    private Activity activity;
    private View contentView;
    private EditText editText;
    private View panelView;
    private InputMethodManager inputMethodManager;

    public SoftInputHelper(Activity activity, View contentView, EditText editText, View panelView) {
        this.activity = activity;
        this.editText = editText;
        this.contentView = contentView;
        this.panelView = panelView;
        initHelper();
    }

    /**
     * Measures only when no keyboard height is cached. measureKeyboardHeight stores INPUT_HEIGHT
     * only when the result is positive, so measuring while the keyboard is hidden leaves 0 and the
     * panel falls back to 280dp. A stored bar height below -500 is reset to 0 before
     * computePanelHeight takes its absolute value.
     */
    private void initHelper() {
        //判断本地是否有键盘高度缓存
        if (SpHelper.getInt(activity, "INPUT_HEIGHT", 0) == 0)
            //获取软件盘真实高度
            measureKeyboardHeight();
        //重置虚拟键盘高度
        if (SpHelper.getInt(activity, "INPUT_WITH_VIRTUAL_BER_HEIGHT", 0) < -500)
            SpHelper.putInt(activity, "INPUT_WITH_VIRTUAL_BER_HEIGHT", 0);

        inputMethodManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        //计算Panel高度并赋值panel
        panelView.getLayoutParams().height = computePanelHeight();
        setupClickListener();
    }


    /* 设置Panel高度，height:panel需要设置的高度，为0时使用计算值; */
    public void setPanelHeight(int height) {
        if (height == 0) height = computePanelHeight();
        panelView.getLayoutParams().height = height;
    }

    /*键盘是否显示*/
    public boolean isKeyboardShown() {
        // Also refreshes the cached heights as a side effect. In landscape it always reports
        // false, because measuring returns 0 there.
        return measureKeyboardHeight() > 0;
    }

    /*显示panel*/
    public void showPanel() {
        //固定上部contentView的高度
        freezeViewHeight(contentView);
        panelView.setVisibility(View.VISIBLE);
        hideKeyboard();
        //200ms 后还原上部contentView的高度
        restoreViewWeight(contentView);
    }

    /*隐藏键盘*/
    public void hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /*panel显示时切换为键盘，否则显示键盘*/
    public void togglePanel() {
        // If the panel is not shown, only the keyboard is requested and the content view's layout
        // params are left untouched.
        if (panelView.isShown()) {
            //固定上部contentView的高度
            freezeViewHeight(contentView);
            //隐藏panel
            panelView.setVisibility(View.GONE);
            //显示键盘
            showKeyboard();
            //200ms 后延时还原contentView的高度
            restoreViewWeight(contentView);
        } else {
            showKeyboard();
        }
    }

    /*设置监听*/
    private void setupClickListener() {
        // 点击EditText,选择EditText,显示键盘;
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePanel();
                // On a device with no cached height, a background thread waits 500 ms so the
                // keyboard has time to open before its height is read and cached.
                if (SpHelper.getInt(activity, "INPUT_HEIGHT", 0) == 0) {
                    // 键盘弹出后再测量高度
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                this.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            measureKeyboardHeight();
                            super.run();
                        }
                    }.start();
                }
            }
        });
    }

    /*设置EditText获取焦点*/
    public void requestInputFocus() {
        editText.requestFocus();
    }

    /** 显示键盘：选中EditText，弹出键盘；*/
    private void showKeyboard() {
        editText.requestFocus();
        // Showing is posted so it runs on a later pass of the view's message queue, after the
        // focus request above.
        editText.post(new Runnable() {
            @Override
            public void run() {
                inputMethodManager.showSoftInput(editText, 0);
            }
        });
    }

    /* 计算Panel高度:键盘高度还是上次保存的,虚拟键盘高度可能改变*/
    private int computePanelHeight(){
        int defaultHeight = DensityUtil.dp2px(activity, 280);
        //虚拟按键栏高度
        int virtualBerInputHeight = Math.abs(SpHelper.getInt(activity, "INPUT_WITH_VIRTUAL_BER_HEIGHT", 0));
        //键盘高度+虚拟键盘高度
        int inputHeight = SpHelper.getInt(activity, "INPUT_HEIGHT", 0) + virtualBerInputHeight;

        // The difference is just the cached keyboard height, so the sum is used only when one was
        // stored. Example: INPUT_HEIGHT 800 plus a 126 bar gives 926; INPUT_HEIGHT 0 gives
        // dp2px(280).
        if (inputHeight - virtualBerInputHeight > 0) {
            return inputHeight;
        } else {
            return defaultHeight;
        }
    }

    /* 计算键盘高度:如果是横屏则不测量，返回0*/
    private int measureKeyboardHeight(){
        if (isLandscape(activity)) return 0;
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // Height hidden below the visible frame. Example: a screen height of 2000 and rect.bottom
        // of 1074 give 926; subtracting a 126 px bar caches 800.
        int h = ViewUtil.getScreenHeight(activity) - rect.bottom;
        //扣除虚拟按键栏高度
        if (Build.VERSION.SDK_INT >= 20) {
            // The bar height is saved on each measurement, so computePanelHeight adds the current
            // bar back onto the keyboard height.
            int virtualBerInputHeight = getNavigationBarHeight(activity);
            SpHelper.putInt(activity, "INPUT_WITH_VIRTUAL_BER_HEIGHT", virtualBerInputHeight);
            h -= virtualBerInputHeight;
        }
        if (h > 0) SpHelper.putInt(activity, "INPUT_HEIGHT", h);
        return h;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private int getNavigationBarHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        // Real metrics cover the whole display while getMetrics covers the app's usable area, so
        // their difference is the bar height, or 0 when they match.
        if (realHeight > usableHeight) {
            return realHeight - usableHeight;
        } else {
            return 0;
        }
    }

    /* 固定View高度:取消weight，按当前高度固定，避免切换键盘和panel时输入框跳动*/
    private void freezeViewHeight(View view) {
        // The cast requires contentView's params to be LinearLayout params, or it throws
        // ClassCastException. Weight 0 with the current height keeps the view from resizing during
        // the swap.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.height = view.getHeight();
        params.weight = 0.0f;
    }

    /* 200ms 后还原View的weight=1*/
    private void restoreViewWeight(final View view) {
        // The delay gives the swap 200 ms to settle before weight 1 returns; params.height keeps
        // the pinned value.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                params.weight = 1.0f;
            }
        }, 200);
    }

    /*判断横竖屏*/
    private boolean isLandscape(Activity activity) {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // If the window service is missing, the metrics stay 0 by 0 and the comparison reports
        // portrait.
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(displayMetrics);
        }
        return displayMetrics.widthPixels > displayMetrics.heightPixels;
    }
}
