/*
 * Checks the three password inputs when the save view is tapped and, if they pass, sends a
 * password update request. The check runs in two stages. An empty original password is rejected
 * with a toast, and then the new and confirmation fields are handed to ViewUtil.validatePassword.
 * Only after both stages pass does changePassword run; it reads the strings that checkAndSubmit
 * stored in the fields. A loading dialog covers the request, and on success a toast is shown and
 * the screen finishes.
 */
package cn.calroto.fszx.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseActivity3;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.APIBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.util.ViewUtil;

/**
 * des:修改密码
 */
public class ChangePasswordActivity extends BaseActivity3 {

    /**
     * Refilled from the inputs on every save tap; changePassword reads newPassword and
     * originalPassword from here, so checkAndSubmit must fill them before it runs.
     */
    String affirmPassword, originalPassword, newPassword;

    @BindView(R.id.et_original_pwd)
    EditText et_original_pwd;

    @BindView(R.id.et_new_pwd)
    EditText et_new_pwd;

    @BindView(R.id.et_affirm_pwd)
    EditText et_affirm_pwd;

    @BindView(R.id.tv_save)
    TextView tv_save;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("修改密码");
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkAndSubmit();
            }
        });
    }

    private void checkAndSubmit() {
        originalPassword = et_original_pwd.getText().toString();
        newPassword = et_new_pwd.getText().toString();
        affirmPassword = et_affirm_pwd.getText().toString();
        // Only an empty string is rejected here; spaces typed alone still count as a non-empty
        // original password.
        if (originalPassword.length() <= 0) {
            et_original_pwd.requestFocus();
            Toast.makeText(mContext, "原密码不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }

        // An empty string means both new-password fields passed; any other result stops the submit
        // without a request, and this method shows no message of its own.
        String err = ViewUtil.validatePassword(et_new_pwd, et_affirm_pwd);
        if (!err.equals("")) {
            return;
        }
        changePassword();
    }


    private void changePassword() {
        // The dialog is hidden in one of two places: onErrorStart if the request fails, or
        // onPasswordChanged when a result arrives.
        showDialog("加载中...", true);

        ApiServiceFactory.defaultService()
                .updatePassword(newPassword, "password", originalPassword)
                .compose(ApiServiceFactory.bindLifecycle(mLifecycleProvider))
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onErrorStart() {
                        // The parent's error handling runs first, then the dialog is hidden so the
                        // screen is not left blocked after a failure.
                        super.onErrorStart();
                        hideDialog();
                    }

                    @Override
                    public void onNext(Object o) {
                        // The response is cast to APIBean, but only its arrival matters; no field
                        // of the bean is read.
                        onPasswordChanged((APIBean) o);
                    }

                    public void onPasswordChanged(APIBean bean) {
                        hideDialog();
                        Toast.makeText(mContext, "密码修改成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
    }
}
