/*
 * Shows toasts through one shared Toast held by the single enum constant, so a new message
 * replaces the text of the toast already on screen instead of queueing another one. The first call
 * creates the toast with the given context and centres it; later calls only swap the text and show
 * it again.
 */
package cn.calroto.fszx.QA.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import cn.calroto.fszx.common.MyApplication;

public enum CustomToast {

    INSTANCE;
    /**
     * Created on the first call and reused afterwards, so it keeps the context passed on that
     * first call.
     */
    private Toast mToast;
    /**
     * 防止重复提示
     *
     * @param msg      提示文字
     * @param duration 时长
     */
    public void showToast(Context context,String msg, int duration) {
        if (mToast == null) {
            mToast = Toast.makeText(context, msg, duration);
            mToast.setGravity(Gravity.CENTER,0,0);
            // Duration 0 is Toast.LENGTH_SHORT, so every toast is short whatever duration was
            // passed to makeText.
            mToast.setDuration(0);
        } else {
            mToast.setText(msg);
        }
        mToast.show();
    }

    public void showToast(String msg){
        // Uses the application context, so callers need no Activity.
        showToast(MyApplication.getInstance(), msg,0);
    }

    public void showToast(String msg,int duration){
        showToast(MyApplication.getInstance(), msg,duration);
    }
}
