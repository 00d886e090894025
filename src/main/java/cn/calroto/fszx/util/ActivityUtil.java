/*
 * Static helpers for Android activities, fragments and views: a check whether an activity class is
 * the base of a recent task, null-checked fragment add and replace transactions, and a walk from a
 * view's context up to its hosting Activity. The methods share no state and can be called in any
 * order.
 */
package cn.calroto.fszx.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.trello.rxlifecycle.internal.Preconditions;

import java.util.List;

public class ActivityUtil {

    /**
     * Returns true only when the class resolves to an activity and that component is the base
     * activity of one of at most ten running tasks. An activity started on top of another in the
     * same task is not matched. Any exception is printed and the result stays false.
     */
    public static boolean isActivityRunning(Context ctx, Class<?> cls) {
        boolean isRunning = false;
        try {
            Intent intent = new Intent(ctx, cls);
            ComponentName cmpName = intent.resolveActivity(ctx.getPackageManager());
            if (cmpName != null) { // 说明系统中存在这个activity

                ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(10); // 获取最近开启的10个activity的信息
                for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
                    if (taskInfo.baseActivity.equals(cmpName)) {
                        // 说明它已经启动了
                        isRunning = true;
                        break;  //跳出循环，优化效率
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isRunning;
    }


    /**
     * Adds the fragment into the container view frameId under tag, so it can later be found by
     * that tag. commit schedules the transaction rather than running it at once. A null manager or
     * fragment fails fast with the given message.
     */
    public static void addFragment(FragmentManager fragmentManager, Fragment fragment, int frameId, String tag) {
        Preconditions.checkNotNull(fragmentManager, "fragmentManager is null");
        Preconditions.checkNotNull(fragment, "fragment is null");

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(frameId, fragment, tag);
        transaction.commit();
    }

    /**
     * Same as the other overload, but with no container view, so the fragment has no view slot and
     * is reachable only by its tag.
     */
    public static void addFragment(FragmentManager fragmentManager, Fragment fragment, String tag) {
        Preconditions.checkNotNull(fragmentManager, "fragmentManager is null");
        Preconditions.checkNotNull(fragment, "fragment is null");

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(fragment, tag);
        transaction.commit();
    }

    /**
     * Replaces whatever fragments sit in frameId with this one. It sets no tag and adds no
     * back-stack entry, so the back key does not bring the old fragment back.
     */
    public static void replaceFragment(FragmentManager fragmentManager, Fragment fragment, int frameId) {
        Preconditions.checkNotNull(fragmentManager, "fragmentManager is null");
        Preconditions.checkNotNull(fragment, "fragment is null");
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(frameId, fragment);
        transaction.commit();
    }


    /**
     * 根据view获取所在的Activity
     */
    public static Activity getActivity(View view){
        Context context=view.getContext();
        // Unwraps ContextWrapper layers through getBaseContext. For example, a view inflated
        // through a ContextThemeWrapper around an Activity resolves after one step. Returns null
        // when the chain ends at a context that is not a wrapper.
        while (context!=null && context instanceof ContextWrapper){
            if(context instanceof Activity){
                return (Activity) context;
            }
            context=((ContextWrapper)context).getBaseContext();
        }
        return null;
    }
}
