// Stand-in for Zhuge analytics (com.zhuge.analysis.stat.ZhugeSDK), not served by any registry. No
// analytics service is reachable from here: identify and track are recorded in order (readable
// through getRecordedCalls), nothing is sent.
package com.zhuge.analysis.stat;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ZhugeSDK {
    private static final ZhugeSDK sInstance = new ZhugeSDK();
    private final List<String> calls = new ArrayList<>();

    public static ZhugeSDK getInstance() {
        return sInstance;
    }

    public void init(Context context) {
    }

    public synchronized void identify(Context context, String userId, JSONObject properties) {
        calls.add("identify " + userId + " " + properties);
    }

    public synchronized void track(Context context, String eventName, JSONObject properties) {
        calls.add("track " + eventName + " " + properties);
    }

    /** Each identify/track call so far, as "identify USER PROPERTIES" or "track EVENT PROPERTIES" (stand-in only). */
    public synchronized List<String> getRecordedCalls() {
        return Collections.unmodifiableList(new ArrayList<>(calls));
    }
}
