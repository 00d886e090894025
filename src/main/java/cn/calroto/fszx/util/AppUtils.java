/*
 * Small app helpers: two 500 ms click throttles, an installed-package check, an eleven-digit phone
 * number test and a number formatter that drops a zero fraction. One throttle is global through a
 * static timestamp, the other is per view through a view tag.
 */
package cn.calroto.fszx.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;

import cn.calroto.fszx.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @discription APP相关的常用工具函数
 */
public class AppUtils {

    /**
     * Shared by every caller of isTimeToClick, so a click accepted anywhere blocks every other
     * caller for 500 ms.
     */
    private static long lastClickTime;

    /**
     * 设置点击间隔，防止重复点击
     */
    public static boolean isTimeToClick() {
        long time = System.currentTimeMillis();
        // A click at 1000 ms passes and is stored. One at 1300 fails (300 < 500) and the stored
        // time stays 1000. One at 1500 passes again.
        if ((time - lastClickTime) >= 500) {
            lastClickTime = time;
            return true;
        }
        return false;
    }

    public static boolean isViewClickAllowed(View view) {
        long clickTime = System.currentTimeMillis();
        // The last accepted time lives in the view's tag under R.id.click_key, so each view is
        // throttled on its own.
        Object lastClick= view.getTag(R.id.click_key);
        if(lastClick==null){
            setClickTag(view,clickTime);
            return true;
        }
        try{
            long lastClickTime=(Long)lastClick;
            if((clickTime - lastClickTime) >= 500){
                setClickTag(view,clickTime);
                return true;
            }else{
                return false;
            }
        }catch (Exception e){
            // A tag that is not a Long makes the cast throw; the tag is then overwritten with the
            // current time and the click allowed.
            e.printStackTrace();
            setClickTag(view,clickTime);
            return true;
        }
    }
    private static void setClickTag(View view,long clickTime){
        try{
            view.setTag(R.id.click_key,clickTime);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 判断是否有安装微信
     */
    public static boolean isWeChatInstalled(Context context) {
        PackageManager pm = context.getPackageManager();
        // Walks the whole installed-package list and stops at the first package whose name equals
        // the one compared below.
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        boolean hasWeChat = false;
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                PackageInfo packageInfo = packages.get(i);
                if (packageInfo.packageName.equals("com.tencent.mm")) {
                    hasWeChat = true;
                    break;
                }
            }
        }
        return hasWeChat;
    }

    /**
     * 判断是否是一个合法的手机号
     */
    public static boolean isPhoneNumber(String phone) {

        if (TextUtils.isEmpty(phone)) {
            return false;
        }

        if (phone.length() < 4 || phone.length() > 20) {
            return false;
        }

        try {
            Pattern regex_1 = Pattern.compile("(13[0-9]|14[57]|15[012356789]|18[0-9])\\d{8}");
            Matcher matcher_1 = regex_1.matcher(phone);

            Pattern regex_2 = Pattern.compile("(170[0-9])\\d{7}");
            Matcher matcher_2 = regex_2.matcher(phone);

            Pattern regex_3 = Pattern.compile("^1[3|4|5|7|8][0-9]{9}$");
            Matcher matcher_3 = regex_3.matcher(phone);

            Pattern regex_4 = Pattern.compile("[0-9]{11}");
            Matcher matcher_4 = regex_4.matcher(phone);

            // All four patterns use matches(), which must cover the whole string. Since the fourth
            // accepts any eleven ASCII digits, the result is true exactly when phone is eleven
            // characters 0-9.
            if (!matcher_1.matches() && !matcher_2.matches() && !matcher_3.matches() && !matcher_4.matches()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public static String formatNumber(double num) {
        // Whole values print without a fraction. 3.0 rounds to 3, the difference is 0 and "3" is
        // returned. 2.5 rounds to 3, the difference is 0.5 and "2.5" is returned.
        double m = Math.round(num);
        String txt;
        if (m - num == 0) {
            txt = String.valueOf((long) num);
        } else {
            txt = String.valueOf(num);
        }
        return txt;

    }


}
