/*
 * Sets a first password. The two entries are checked by ViewUtil, and a valid new password is sent
 * with an empty old password while a loading dialog shows. Success shows a toast and closes the
 * screen.
 */
package cn.calroto.fszx.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseActivity3;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.util.ViewUtil;

/**
 * des:设置密码（账号还没有密码时）
 */
public class SetPasswordsActivity extends BaseActivity3 {

    EditText et_new_pwd;
    EditText et_affirm_pwd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_passwords;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("设置密码");
        et_new_pwd = findViewById(R.id.et_new_pwd);
        et_affirm_pwd = findViewById(R.id.et_affirm_pwd);
        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty string from validatePassword means the pair passed; any other result
                // skips the request.
                if (ViewUtil.validatePassword(et_new_pwd, et_affirm_pwd).equals("")) {
                    // The text is sent as typed, not trimmed.
                    savePassword(et_new_pwd.getText().toString());
                }
            }
        });
    }

    private void savePassword(String password) {
        // The dialog is hidden in both onErrorStart and onNext, so it does not stay up after
        // either outcome.
        showDialog("加载中...", true);
        // 没有原密码，原密码一栏为空
        ApiServiceFactory.defaultService()
                .updatePassword(password, "password", "")
                .compose(ApiServiceFactory.bindLifecycle(mLifecycleProvider))
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onErrorStart() {
                        // super.onErrorStart runs first, so ApiSubscriber's own error handling
                        // still happens.
                        super.onErrorStart();
                        hideDialog();
                    }

                    @Override
                    public void onNext(Object o) {
                        hideDialog();
                        Toast.makeText(mContext, "密码设置成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
    }
}
