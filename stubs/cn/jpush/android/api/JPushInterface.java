// Stand-in for JPush 3.x (cn.jpush.android.api.JPushInterface), not served by any registry. No push
// service is reachable from here: init and the alias/tag calls are recorded (readable through
// getRecordedAlias/getRecordedTags), and setAliasAndTags reports code 0 for the recording to its
// callback on the main thread. No notification ever arrives.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {
    private static final Handler sMain = new Handler(Looper.getMainLooper());
    private static final Set<String> sTags = new LinkedHashSet<>();
    private static String sAlias;
    private static boolean sDebugMode;
    private static boolean sInitialized;

    public static void setDebugMode(boolean debugMode) {
        sDebugMode = debugMode;
    }

    public static void init(Context context) {
        sInitialized = true;
    }

    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
                                       final TagAliasCallback callback) {
        synchronized (sTags) {
            sAlias = alias;
            sTags.clear();
            if (tags != null) {
                sTags.addAll(tags);
            }
        }
        if (callback != null) {
            sMain.post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, alias, tags);
                }
            });
        }
    }

    public static void addTags(Context context, int sequence, Set<String> tags) {
        synchronized (sTags) {
            sTags.addAll(tags);
        }
    }

    public static void deleteTags(Context context, int sequence, Set<String> tags) {
        synchronized (sTags) {
            sTags.removeAll(tags);
        }
    }

    /** The alias last set (stand-in only). */
    public static String getRecordedAlias() {
        return sAlias;
    }

    /** The tags currently set (stand-in only). */
    public static Set<String> getRecordedTags() {
        synchronized (sTags) {
            return Collections.unmodifiableSet(new LinkedHashSet<>(sTags));
        }
    }
}
