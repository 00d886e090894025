/*
 * Base for activities: in onCreate it stores itself as the context and the RxLifecycle provider,
 * and it manages one reusable ProgressDialog. showDialog can be given a view the caller disabled,
 * and hideDialog enables that view again, so a button does not stay dead after a request.
 * onDestroy hides the dialog before the window goes away.
 */
package cn.calroto.fszx.common.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;


import com.trello.rxlifecycle.LifecycleProvider;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

/**
 * Activity基类：提供Context、日志TAG、加载对话框，生命周期可绑定Rx请求
 */
public abstract class BaseActivity extends RxAppCompatActivity implements View.OnClickListener {

    /**
     * Uses the runtime subclass name, so each subclass logs under its own name.
     */
    protected final String TAG = this.getClass().getSimpleName();
    protected Context mContext;
    protected LifecycleProvider mLifecycleProvider;

    private ProgressDialog progressDialog;
    /**
     * The view the caller disabled while loading; hideDialog enables it again.
     */
    private View pendingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mLifecycleProvider = this;
    }

    @Override
    public void onClick(View v) {
    }

    public void showDialog(String message, boolean cancelable) {
        showDialog(message, cancelable, null);
    }

    public void showDialog(String message, boolean cancelable, View view) {
        // A later showDialog replaces the pending view, so only the most recent one is enabled
        // again.
        pendingView = view;
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        // Showing a dialog on a finishing activity can throw a window error, so the dialog is
        // configured but not shown then.
        if (!isFinishing()) {
            progressDialog.show();
        }
    }

    public void hideDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (pendingView != null) {
            pendingView.setEnabled(true);
            pendingView = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog window does not outlive the activity.
        hideDialog();
        super.onDestroy();
        mContext = null;
    }
}
