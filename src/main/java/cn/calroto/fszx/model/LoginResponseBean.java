/*
 * Produces the login result as JSON text: status 0 for success or 2 for cancel. msg itself holds a
 * small JSON string, so Gson escapes it inside the output.
 */
package cn.calroto.fszx.model;

import com.google.gson.Gson;

public class LoginResponseBean {

    int status;
    String msg;

    public LoginResponseBean(int status, String msg) {
        this.status = status;
        this.msg = msg;
    }

    public static String getResult(boolean loginSuccess) {
        LoginResponseBean bean;
        if (loginSuccess) {
            bean = new LoginResponseBean(0, " { \"msg\": \"登录成功\" }");
        } else {
            bean = new LoginResponseBean(2, " { \"msg\": \"取消登录\" }");
        }
        return new Gson().toJson(bean);
    }


}
