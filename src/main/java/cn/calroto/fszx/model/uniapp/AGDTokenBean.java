/*
 * Wraps a single token string, which is read only through getToken.
 */
package cn.calroto.fszx.model.uniapp;

public class AGDTokenBean {
    private String token;

    public String getToken() {
        return token;
    }
}
