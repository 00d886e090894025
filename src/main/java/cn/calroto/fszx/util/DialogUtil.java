/*
 * Builds and shows the app's dialogs: a loading dialog with a frame animation, alert and confirm
 * dialogs with the app icon, a two-choice dialog, a photo-or-video picker, and a push-settings
 * prompt made through PushSettingBuilder and PushSettingDialog. The alert helpers do nothing
 * unless the context is an Activity, while the loading and picker dialogs accept any context. The
 * confirm and shorter showDialog overloads funnel into the six-argument showDialog, with a null
 * cancel listener and cancelable true by default.
 */
package cn.calroto.fszx.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.manager.UserManager;
import cn.calroto.fszx.mine.activity.PushSettingsActivity;

@SuppressLint("InflateParams")
public class DialogUtil {
    /**
     * 得到自定义的progressDialog
     */
    public static Dialog createLoadingDialog(Context context, String msg, boolean showLoadingMessage) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.loading_dialog, null);// 得到加载view
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
        ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);// 提示文字
        // The tip is hidden when msg is null or empty or when showLoadingMessage is false; its
        // text is still set either way.
        if (msg == null || msg.length() < 1 || !showLoadingMessage) {
            tipTextView.setVisibility(View.GONE);
        }
        //使用ImageView显示动画
        Drawable background = spaceshipImage.getBackground();
        // The img view in loading_dialog must have an AnimationDrawable background, because it is
        // cast and started here. The dismiss listener below stops it again.
        AnimationDrawable animationDrawable = (AnimationDrawable) background;
        animationDrawable.start();
        tipTextView.setText(msg);// 设置加载信息

        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog
        loadingDialog.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                animationDrawable.stop();
            }
        });
        loadingDialog.setCancelable(false);// 不可以用"返回键"取消
        loadingDialog.setContentView(layout, new LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));// 设置布局
        return loadingDialog;

    }

    /**
     * Builds the same dialog, but isCancelable overrides the fixed false set by the three-argument
     * version.
     */
    public static Dialog createLoadingDialog(Context context, String msg, boolean showLoadingMessage, boolean isCancelable) {
        Dialog dialog = createLoadingDialog(context, msg, showLoadingMessage);
        dialog.setCancelable(isCancelable);
        return dialog;
    }

    /**
     * Returns null for a null or non-Activity context, so callers must check the result. Otherwise
     * the builder already carries the app icon and the app_alert title.
     */
    public static AlertDialog.Builder createAlertBuilder(Context context) {
        if (context == null || !(context instanceof Activity)) {
            return null;

        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(R.drawable.index_logo);
        builder.setTitle(R.string.app_alert);
        return builder;
    }

    /**
     * Shows a one-button message and does nothing when createAlertBuilder returns null.
     */
    public static void showMessage(Context context, String message) {
        AlertDialog.Builder builder = createAlertBuilder(context);
        if (builder == null) {
            return;
        }
        builder.setMessage(message);
        builder.setPositiveButton(R.string.got_it, null);
        builder.show();
    }

    /**
     * Shows a confirm dialog under a fixed title with 确定 and 取消. 取消 has no listener, and the back
     * key also closes the dialog.
     */
    public static void showConfirm(Context context, String message, DialogInterface.OnClickListener listener) {
        showDialog(context, "系统提示", message, listener);
    }

    /**
     * With isCancelable false, the 取消 button is left out and the back key is ignored, so only 确定
     * closes the dialog.
     */
    public static void showConfirm(Context context, String message, DialogInterface.OnClickListener listener, boolean isCancelable) {
        showDialog(context, "系统提示", message, listener, null, isCancelable);
    }


    public static void showDialog(Context context, String title, String message, DialogInterface.OnClickListener listener) {
        showDialog(context, title, message, listener, null);
    }

    public static void showDialog(Context context, String title, String message, DialogInterface.OnClickListener listener, DialogInterface.OnClickListener cancelListener) {
        showDialog(context, title, message, listener, cancelListener, true);
    }

    /**
     * Returns without showing anything unless the context is an Activity; a null context also
     * fails the instanceof check. isCancelable decides both whether a 取消 button exists and whether
     * the back key can close the dialog.
     */
    public static void showDialog(Context context, String title, String message, DialogInterface.OnClickListener listener, DialogInterface.OnClickListener cancelListener, boolean isCancelable) {
        if (!(context instanceof Activity)) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(R.drawable.index_logo);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("确定", listener);
        if (isCancelable) {
            builder.setNegativeButton("取消", cancelListener);
        }
        builder.setCancelable(isCancelable);
        builder.show();
    }

    /**
     * Shows two buttons with caller-supplied text. The dialog is never cancelable, so the user
     * must pick one of them.
     */
    public static void showChoiceDialog(Context context, String title, String message, String positiveText, String negativeText, DialogInterface.OnClickListener listener, DialogInterface.OnClickListener cancelListener) {
        if (context == null || !(context instanceof Activity)) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setIcon(R.drawable.index_logo);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveText, listener);
        builder.setNegativeButton(negativeText, cancelListener);
        builder.show();

    }


    /**
     * Each icon dismisses the dialog before calling its listener, and a null listener just closes
     * it. Unlike the alert helpers, this does not check for an Activity context.
     */
    public static void showDiscloseDialog(Context context, OnClickListener photosClickListener, OnClickListener videoClickListener) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        View view = View.inflate(context, R.layout.dialog_disclose_commit, null);
        ImageView photos = (ImageView) view.findViewById(R.id.photos);
        photos.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (photosClickListener != null)
                    photosClickListener.onClick(v);
            }
        });
        ImageView video = (ImageView) view.findViewById(R.id.video);
        video.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (videoClickListener != null)
                    videoClickListener.onClick(v);
            }
        });
        dialog.setView(view);
        dialog.show();
    }

    /**
     * Prompts the user to turn on push. The button logs an analytics event, then opens
     * PushSettingsActivity only if UserManager.requireLogin returns true.
     */
    public static void showPushSettingDialog(final Activity activity) {
        PushSettingDialog.PushSettingBuilder builder = new PushSettingDialog.PushSettingBuilder();
        builder.setButtonText("开启消息推送");
        builder.setIconRes(R.drawable.icon_push_setting);
        builder.setMessage("您还没有开启消息推送");
        builder.setAction(new Runnable() {
            @Override
            public void run() {
                Analytics.trackEvent("弹窗-去开启通知");
                // When requireLogin returns false, no activity starts and the dialog stays open,
                // because loginPush does not dismiss it.
                if (!UserManager.requireLogin(activity)) {
                    return;
                }
                activity.startActivity(new Intent(activity, PushSettingsActivity.class));
            }
        });
        builder.build().show(activity);
    }

    /**
     * Same flow as showPushSettingDialog, with a different icon and text and no analytics event.
     */
    public static void showPushDisableDialog(final Activity activity) {
        PushSettingDialog.PushSettingBuilder builder = new PushSettingDialog.PushSettingBuilder();
        builder.setButtonText("去设置");
        builder.setIconRes(R.drawable.icon_push_disable);
        builder.setMessage("学友的讨论太热烈想安静一会？");
        builder.setAction(new Runnable() {
            @Override
            public void run() {
                if (!UserManager.requireLogin(activity)) {
                    return;
                }
                activity.startActivity(new Intent(activity, PushSettingsActivity.class));
            }
        });
        builder.build().show(activity);

    }

    /**
     * A custom dialog driven by a PushSettingBuilder. It can only be made through build(), since
     * the constructor is private. show inflates and binds a fresh layout on each call and keeps
     * the Dialog and context until a cancel clears them.
     */
    public static class PushSettingDialog {
        /**
         * These view fields are filled by ButterKnife.bind in show, so they are null before the
         * first show.
         */
        @BindView(R.id.iv_icon)
        ImageView iv_icon;
        @BindView(R.id.tv_msg)
        TextView tv_msg;
        @BindView(R.id.bt_enter)
        Button bt_enter;

        PushSettingBuilder builder;
        /**
         * context and dialog are set by show and reset to null when the dialog is cancelled.
         */
        Context context;
        Dialog dialog;

        private PushSettingDialog(PushSettingBuilder builder) {
            this.builder = builder;
        }

        /**
         * Handler for the close area. Cancelling fires the OnCancelListener set in show, which
         * calls resetState. Does nothing before show or after a cancel.
         */
        @OnClick(R.id.rl_close)
        public void cancel() {
            if (this.dialog != null) {
                this.dialog.cancel();
            }
        }

        /**
         * Runs the builder's action without dismissing the dialog. The builder must hold an
         * action, otherwise run is called on null.
         */
        @OnClick(R.id.bt_enter)
        public void loginPush() {
            builder.getAction().run();
        }

        /**
         * 重置临时参数，由关闭操作触发
         *
         */
        private void resetState() {
            dialog = null;
            context = null;
        }

        public void show(Activity activity) {
            View view = View.inflate(activity, R.layout.dialog_push_setting, null);
            // bind must run before the bound views are filled from the builder. The cancel
            // listener is set before show, so both the close button and an outside touch reset the
            // state.
            ButterKnife.bind(this, view);

            iv_icon.setImageResource(builder.getIconRes());
            tv_msg.setText(builder.getMessage());
            bt_enter.setText(builder.getButtonText());

            Dialog dialog = new Dialog(activity, R.style.MineDialogStyleWindow);
            this.context = activity;
            this.dialog = dialog;

            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    resetState();
                }
            });
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }

        /**
         * A plain holder for the icon resource, message, button text and click action. Setters
         * return this so calls can be chained, and build wraps the holder in a new dialog.
         */
        public static class PushSettingBuilder {
            private int iconRes;
            private String message;
            private String buttonText;
            private Runnable action;

            public PushSettingBuilder() {

            }

            public PushSettingBuilder setIconRes(int res) {
                this.iconRes = res;
                return this;
            }

            public PushSettingBuilder setMessage(String msg) {
                this.message = msg;
                return this;
            }

            public PushSettingBuilder setButtonText(String txt) {
                this.buttonText = txt;
                return this;
            }

            public PushSettingDialog build() {
                return new PushSettingDialog(this);
            }

            public int getIconRes() {
                return iconRes;
            }

            public String getMessage() {
                return message;
            }

            public String getButtonText() {
                return buttonText;
            }

            public Runnable getAction() {
                return action;
            }

            public PushSettingBuilder setAction(Runnable action) {
                this.action = action;
                return this;
            }
        }
    }


}
