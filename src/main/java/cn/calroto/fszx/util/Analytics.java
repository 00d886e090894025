/*
 * Sends analytics events through the ZhugeSDK client. Every public method builds a string map of
 * properties and passes it to track. track turns a null map into an empty one, converts it with
 * toJson and hands it to the SDK with the application context. trackRoute labels a route by its
 * link type through typeNames.
 */
package cn.calroto.fszx.util;

import cn.calroto.fszx.common.MyApplication;
import cn.calroto.fszx.common.route.RouteInf;

import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Analytics {
    //index 必须从1开始
    static String[] typeNames = {"网址", "文章", "订阅", "问答", "直播", "点播", "课程", "签到", "红包页面", "订阅文章答题解析", "学习小组话题详情", "课程详情答题解析","App首页","微信登录","App登录"};

    public static void track(String eventName, Map<String, String> map) {
        if (map == null) {
            map = new HashMap<>();
        }
        ZhugeSDK.getInstance().track(MyApplication.getInstance(), eventName, toJson(map));
    }

    public static void trackEvent(String eventName) {
        track(eventName, null);
    }

    /**
     * args[0] is the event name and must be present; the rest are read as key, value pairs. For
     * ("e", "k1", "v1", "k2", "v2") the loop puts k1→v1 at i=1 and k2→v2 at i=3, and a trailing
     * key with no value is dropped.
     */
    public static void trackEventWithParams(String... args) {
        if (args.length > 1) {
            Map<String, String> map = new HashMap<>();
            for (int i = 1; i < args.length - 1; i++) {
                if (i % 2 == 1) {
                    map.put(args[i], args[i + 1]);
                }
            }
            track(args[0], map);
        } else {
            track(args[0], null);
        }
    }

    /**
     * Copies each entry into a new JSONObject; a JSONException is printed and the partly filled
     * object is still returned.
     */
    private static JSONObject toJson(Map<String, String> map) {
        JSONObject o = new JSONObject();
        try {
            String[] keys = map.keySet().toArray(new String[]{});
            for (String key : keys) {
                o.put(key, map.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return o;
    }
    public static void trackRoute(String eventName, RouteInf routeInf) {
        HashMap<String, String> map = new HashMap<>();
        map.put("类型", getLinkTypeName(routeInf));
        // A null route is recorded with type "" and ID "0".
        map.put("ID", routeInf == null ? "0" : routeInf.getLink());
        track(eventName, map);
    }

    private static String getLinkTypeName(RouteInf routeInf) {
        if (routeInf == null) {
            return "";
        }
        int index = routeInf.getLink_type() - 1; //index 从1 开始
        // Link types 1 through 15 map onto the 15 labels; 0, negatives and anything above 15 give
        // an empty label instead of throwing.
        if (index < 0 || index > typeNames.length - 1) {
            return "";
        }
        return typeNames[index];
    }
    /**
     * 点击项目ID+标题
     */
    public static void trackItem(String id, String title, String eventName) {
        HashMap<String, String> map = new HashMap<>();
        map.put("ID", id);
        map.put("标题", title);
        track(eventName, map);
    }
    /**
     * @param id     当前项目ID
     * @param label  当前项目标题
     */
    public static void trackCourseItem(String cid, String title, String id, String label, String eventName) {
        HashMap<String, String> map = new HashMap<>();
        map.put("课程ID", cid);
        map.put("课程标题", title);
        map.put("ID", id);
        map.put("标题", label);
        track(eventName, map);
    }
}
