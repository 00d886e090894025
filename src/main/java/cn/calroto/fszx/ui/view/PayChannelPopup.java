/*
 * Full-screen popup for choosing a payment method, shown over a greyed background. It inflates the
 * pay_zf_wx layout, wires a cancel button and two payment options, and passes the chosen option's
 * view to the caller's listener after closing itself. Each show adds a translucent black panel
 * window under the popup, and dismiss removes it again through the overlayView field. A tap
 * released in the blank area above the pop_layout block also closes the popup.
 */
package cn.calroto.fszx.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import cn.calroto.fszx.R;

public class PayChannelPopup extends PopupWindow {

    private Context context;
    private WindowManager windowManager;
    private View overlayView;
    private View contentView;
    private View wxPayView;
    private View zfPayView;
    private Button cancelButton;

    /**
     * The listener may be null, in which case choosing an option only closes the popup. Callers
     * tell the options apart by the clicked view's id, pay_wx or pay_zf.
     */
    public PayChannelPopup(Context ctx, final View.OnClickListener clickListener) {
        context = ctx;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        LayoutInflater mLayoutInflater = LayoutInflater.from(ctx);
        // Inflating with a null root drops the layout params of the layout's own root. The popup's
        // size is set further down instead.
        contentView = mLayoutInflater.inflate(R.layout.pay_zf_wx, null);

        wxPayView = contentView.findViewById(R.id.pay_wx);
        zfPayView = contentView.findViewById(R.id.pay_zf);
        cancelButton = (Button) contentView.findViewById(R.id.pay_cancel);

        //取消支付
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //点击微信支付
        wxPayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before notifying removes the dim layer before the caller reacts to
                // the choice.
                dismiss();
                if (clickListener != null)
                    clickListener.onClick(v);
            }
        });
        //点击支付宝支付
        zfPayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (clickListener != null)
                    clickListener.onClick(v);
            }
        });

        setOutsideTouchable(true);
        // contentView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // This is the top of the visible panel in contentView's coordinates. Because
                // contentView fills the screen, a release above it counts as outside: with a top
                // of 1200, a release at y 900 dismisses and a release at 1300 does not.
                int height = contentView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch that reaches the content view, not only the
                // dismissing ones.
                return true;
            }
        });

        setContentView(contentView);
        // Filling the whole screen is what lets the touch listener above see taps outside the
        // panel.
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可获取焦点
        setFocusable(true);
        setBackgroundDrawable(context.getResources().getDrawable(android.R.color.transparent));
        setAnimationStyle(R.style.Animations_BottomPush);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The dim view is added first using the parent's window token, so the parent must be
        // attached to a window. The popup is then added after it.
        addOverlay(parent.getWindowToken());
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        addOverlay(anchor.getWindowToken());
        super.showAsDropDown(anchor, xoff, yoff);
    }

    public void showAtBottom(Activity act) {
        // The decor view supplies the activity's window token. The popup sits at the bottom,
        // centred, with no offset.
        showAtLocation(act.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void dismiss() {
        // removeOverlay skips a null view, so dismissing after the Back handler already removed
        // the dim layer does no harm.
        removeOverlay();
        super.dismiss();
    }


    private void addOverlay(IBinder windowToken) {
        WindowManager.LayoutParams p = new WindowManager.LayoutParams();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.MATCH_PARENT;
        p.format = PixelFormat.TRANSLUCENT;
        p.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        p.token = windowToken;
        p.windowAnimations = android.R.style.Animation_Toast;

        overlayView = new View(context);

        // The alpha 0x7f makes this roughly half-transparent black, which greys out the content
        // behind the popup.
        overlayView.setBackgroundColor(0x7f000000);
        overlayView.setFitsSystemWindows(false);
        overlayView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    removeOverlay();
                    return true;
                }
                return false;
            }
        });
        windowManager.addView(overlayView, p);
    }

    private void removeOverlay() {
        if (overlayView != null) {
            windowManager.removeViewImmediate(overlayView);
            overlayView = null;
        }
    }

}
