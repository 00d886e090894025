/*
 * The short overloads forward to the tag-taking versions with the fixed tag "TAG", so untagged and
 * tagged calls end in the same bodies.
 */
package cn.calroto.fszx.util;

// 日志输出已关闭，所有方法均为空实现
public class LogUtil {
    public static void logInfo(String info) {
        logInfo("TAG", info);
    }
    public static void logError(String info, Exception e){
        logError("TAG",info,e);
    }

    public static void logInfo(String tag, String info) {
    }
    public static void logError(String tag, String info, Exception e){
    }
    public static void logDebug(String info) {
        logDebug("TAG", info);
    }

    public static void logDebug(String tag, String info){
    }
    public static void logWarn(String tag, String info){
    }
    public static void logVerbose(String tag, String info){
    }
}
