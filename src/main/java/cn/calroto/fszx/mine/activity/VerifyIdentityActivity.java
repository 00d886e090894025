/*
 * First step of changing the phone number: the user must enter the current password, checked by
 * the server, before EnterNewMobileActivity is opened. If the "isHas" extra is 0 on resume, a
 * dialog offers to set a password instead. A checkbox toggles masking of the password field. The
 * screen stays registered with EventBus until destroyed and finishes when MobileChangedEvent is
 * posted after the number has been changed.
 */
package cn.calroto.fszx.mine.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseActivity3;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.APIBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.event2.MobileChangedEvent;
import cn.calroto.fszx.util.DialogUtil;
import cn.calroto.fszx.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VerifyIdentityActivity extends BaseActivity3 {
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.hide_or_show)
    CheckBox hide_or_show;
    @BindView(R.id.tv_next)
    TextView tv_next;
    /**
     * From the "isHas" extra, -1 when absent; only 0 brings up the set-password dialog.
     */
    int hasPassword;
    /**
     * Text of the last submission, sent as typed.
     */
    String password;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verify_identity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("更换手机号");
        hide_or_show.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        // Registered so onEvent can close this screen after the number change; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
    }
    /**
     * 初始化数据
     */

    private void loadHasPassword() {
        hasPassword = getIntent().getIntExtra("isHas", -1);
    }

    private void showSetPasswordDialog() {
        // Confirming opens SetPasswordsActivity; cancelling leaves this screen through
        // onBackPressed.
        DialogUtil.showChoiceDialog(mContext, "系统提示", "您还没设置过密码", "去设置", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(mContext, SetPasswordsActivity.class);
                startActivity(intent);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.hide_or_show) {
            if (hide_or_show.isChecked()) {
                // Checked shows the password as plain text; unchecked masks it again.
                et_password.setInputType(EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                // Moves the cursor to the end after the input type changes, so typing continues
                // after the existing text.
                et_password.setSelection(et_password.getText().length());
            } else {
                et_password.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
                et_password.setSelection(et_password.getText().length());
            }
        } else if (id == R.id.tv_next) {
            submitPassword();
        }
    }

    /**
     * 提交用户输入的密码
     */
    private void submitPassword() {
        // The dialog is shown before validation, so the empty-input path must hide it again before
        // returning.
        showDialog("加载中...", true);
        // Not trimmed: spaces count as part of the password, and only an empty field is rejected
        // locally.
        password = et_password.getText().toString();
        if (password.length() <= 0) {
            et_password.requestFocus();
            ToastUtil.showWarning("密码不能为空");
            hideDialog();
            return;
        }
        ApiServiceFactory.defaultService().verifyPassword(password)
                .compose(ApiServiceFactory.bindLifecycle(mLifecycleProvider))
                .subscribe(new ApiSubscriber<APIBean>() {
                    @Override
                    public void onNext(APIBean apiBean) {
                        handleSuccess(apiBean);
                    }

                    public void handleSuccess(APIBean apiBean) {
                        // Only a successful verification opens the next step; this screen stays
                        // open underneath.
                        Intent intent = new Intent(mContext, EnterNewMobileActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        hideDialog();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so the dialog shows again whenever the user returns here while the
        // extra is still 0, for example back from SetPasswordsActivity.
        loadHasPassword();
        if (hasPassword == 0) {
            showSetPasswordDialog();
        }
    }
   @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only unregisters when this instance is still registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
    /**
     * MAIN thread mode delivers the event on the main thread, so finish runs there whichever
     * thread posts it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MobileChangedEvent subscriptionOne) {
        finish();
    }
}
