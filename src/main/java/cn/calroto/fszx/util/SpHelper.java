/*
 * Wraps SharedPreferences access behind static helpers. Overloads without a file name use
 * "mqc_private", and the others take the file name. A lazily created map caches the preference
 * objects for the listed default names only. The account accessors delegate straight to
 * LoginManager. The remaining helpers keep small app flags as plain strings or booleans:
 * comma-appended item lists, a push-toast flag pair, and a per-day push counter that sets the
 * need-toast flag.
 */
package cn.calroto.fszx.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.calroto.fszx.common.manager.LoginManager;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.mine.api.LoginNewBean;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class SpHelper {
    /**
     * Only these file names are kept in the cache; any other name is fetched from the context on
     * every call.
     */
    private static final String[] defaultPrefNames = { "mqc_private", "like_praise" };
    private static Map<String, SharedPreferences> sharedPrefsCache;

    private static SharedPreferences getPrefs(Context context, String prefsName) {
        // Double-checked creation so two first callers do not each install a separate map. Later
        // lookups and puts on the map itself are not under the lock.
        if (SpHelper.sharedPrefsCache == null) {
            synchronized (SpHelper.class) {
                if (SpHelper.sharedPrefsCache == null) {
                    SpHelper.sharedPrefsCache = new HashMap<>();
                }
            }
        }

        SharedPreferences pref = SpHelper.sharedPrefsCache.get(prefsName);
        if (pref != null) {
            return pref;
        }

        pref = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);

        // Caching happens after the fetch, so the first call for a default name still goes through
        // the context, and later calls return the stored instance.
        if (Arrays.asList(defaultPrefNames).contains(prefsName)) {
            SpHelper.sharedPrefsCache.put(prefsName, pref);
        }

        return pref;
    }

    /**
     * apply writes asynchronously; a read straight after returns the new value from the in-memory
     * preferences object.
     */
    public static void putString(Context context, String key, String value) {
        getPrefs(context, "mqc_private").edit().putString(key, value).apply();
    }

    public static void putString(Context context, String spName, String key, String value) {
        getPrefs(context, spName).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defV) {
        return getPrefs(context, "mqc_private").getString(key, defV);
    }

    public static String getString(Context context, String spName, String key, String defV) {
        return getPrefs(context, spName).getString(key, defV);
    }

    public static void putBoolean(Context context, String key, boolean boo) {
        getPrefs(context, "mqc_private").edit().putBoolean(key, boo).apply();
    }

    public static void putBoolean(Context context, String spName, String key, boolean boo) {
        getPrefs(context, spName).edit().putBoolean(key, boo).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defBoo) {
        return getPrefs(context, "mqc_private").getBoolean(key, defBoo);
    }

    public static boolean getBoolean(Context context, String spName, String key, boolean defBoo) {
        return getPrefs(context, spName).getBoolean(key, defBoo);
    }

    public static void putInt(Context context, String key, int value) {
        getPrefs(context, "mqc_private").edit().putInt(key, value).apply();
    }

    public static void putInt(Context context, String spName, String key, int value) {
        getPrefs(context, spName).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defVal) {
        return getPrefs(context, "mqc_private").getInt(key, defVal);
    }

    public static void remove(Context context, String key) {
        getPrefs(context, "mqc_private").edit().remove(key).apply();
    }

    public static void remove(Context context, String spName, String key) {
        getPrefs(context, spName).edit().remove(key).apply();
    }

    /**
     * 获取用户的昵称
     * @param context
     * @return
     */
    public static String getNickName(Context context){
        return LoginManager.getInstance().getNickName();
    }

    /**
     * 获取用户的ID
     * @param context
     * @return
     */
    public static String getUserId(Context context){
        return LoginManager.getInstance().getUserId();
    }

    /**
     * 获取用户的昵称
     * @param context
     * @return
     */
    public static String getUserNickname(Context context){
        return LoginManager.getInstance().getName();
    }


    /**
     * 保存一些用户字段
     * @param context
     * @param bean
     * @param isLogin
     */
    public static void saveLoginInfo(Context context, ObjBean<LoginNewBean> bean, boolean isLogin) {
        LoginManager.getInstance().login(context, bean, isLogin);
    }

    /**
     * 获取唯一表示身份认证的key
     * @param context
     * @return
     */
    public static String getAccountKey(Context context) {
        return LoginManager.getInstance().getToken();
    }

    /**
     * 读取当前用户的新消息标记
     * @param context
     * @return
     */
    public static String getMineMessageFlag(Context context) {
        // The key includes the user id, so each account has its own flag. For example, user id
        // "42" reads key "MINE_MESSAGE_NEW42" from "mqc_private".
        return getString(context, "mqc_private", "MINE_MESSAGE_NEW" + getUserId(context), "");
    }

    /**
     * 保存用户登陆后的字段
     * @param context
     * @param key
     * @param value
     */
    public static void saveUserField(Context context, String key, String value) {
        LoginManager.getInstance().updateLoginField(context, key, value);
    }

    /**
     * 是否是完善信息中的已填写项
     * @param context
     * @param item
     * @return
     */
    public static boolean hasPerfectInfoItem(Context context, String item) {
        // This is a substring check on the stored comma list, so it is true whenever item's text
        // occurs anywhere in it. For example, stored "nickname," matches item "name".
        String perfectItem = SpHelper.getString(context, "SP_USER_PERFECT_INFO_KEY", "");
        return perfectItem.contains(item);
    }

    /**
     * 保存完善信息中的已填写项
     * @param context
     * @param item
     */
    public static void addPerfectInfoItem(Context context, String item) {
        String perfectItem = SpHelper.getString(context, "SP_USER_PERFECT_INFO_KEY", "");
        // No duplicate check: adding "a" twice stores "a,a,".
        perfectItem += item + ",";
        SpHelper.putString(context, "SP_USER_PERFECT_INFO_KEY", perfectItem);
    }

    /**
     * 首页弹窗是否请求过该ID广告
     * @param context
     * @param id
     * @return
     */
    public static boolean hasShownHomePopAd(Context context, String id) {
        String perfectItem = SpHelper.getString(context, "HOME_POP_AD", "");
        // Whole-entry match on the comma-joined list, so id "1" does not match a saved "12,".
        return Arrays.asList(perfectItem.split(",")).contains(id);
    }

    /**
     * 保存首页弹窗广告ID
     * @param context
     * @param item
     */
    public static void markHomePopAd(Context context, String item) {
        String perfectItem = SpHelper.getString(context, "HOME_POP_AD", "");
        // Appends without checking for duplicates; the trailing comma is dropped by split when
        // reading.
        perfectItem += item + ",";
        SpHelper.putString(context, "HOME_POP_AD", perfectItem);
    }

    /**
     * 是否已经弹框提示过用户
     * @param context
     * @return
     */
    public static boolean isPushToastShown(Context context){
        // Only markPushToastShown sets this key, and nothing here resets it.
        return SpHelper.getBoolean(context, "SP_PUSH_TIMES_HAS_TOAST", false);
    }

    /**
     * 保存已提示用户
     * @param context
     */
    public static void markPushToastShown(Context context) {
        SpHelper.putBoolean(context, "SP_PUSH_TIMES_HAS_TOAST", true);
    }

    /**
     * 是否需要弹框提示
     * @param context
     * @return
     */
    public static boolean isPushToastNeeded(Context context) {
        return SpHelper.getBoolean(context, "SP_PUSH_TIMES_NEED_TOAST", false);
    }

    /**
     * 记录当天的推送次数，格式为"日期,次数"，达到5次时标记需要提示
     * @param context
     */
    public static void recordPushTimes(Context context) {
        String spPush = SpHelper.getString(context, "SP_PUSH_TIMES", "");

        // The day string uses the device's default time zone, so the counter rolls over at local
        // midnight.
        SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyyMMdd");
        String today = simpleFormat.format(new Date());

        if(StringUtils.isNotEmpty(spPush)){
             String[] records = spPush.split(",");
             // The stored count only continues when the text splits into exactly two parts and the
             // first part is today. Text from another day, or in another shape, restarts the count
             // at 1.
             if(records.length == 2 && today.equals(records[0])){
                 int times = StringUtils.parseInt(records[1]);
                 times ++;

                 // The flag is set on the fifth call of a day and stays true afterwards, since
                 // nothing here clears it. For example, a stored count of 4 for today becomes 5
                 // and sets the flag.
                 if(times >= 5){
                     SpHelper.putBoolean(context, "SP_PUSH_TIMES_NEED_TOAST", true);
                 }

                 spPush = today + "," + times;
             }else{
                 spPush = today + ",1";
             }
         }else{
             spPush = today + ",1";
        }

        // Stored as one string, "today,count", which the next call splits again.
        SpHelper.putString(context, "SP_PUSH_TIMES", spPush);
    }
}
