/*
 * Callback interface that delivers a username together with one data string.
 */
package cn.calroto.fszx.ui.view;

public interface PairCallback {
    void onResult(String username,String data);
}
