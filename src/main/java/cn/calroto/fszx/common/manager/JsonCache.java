/*
 * Reads and writes string values in the "global_json" preferences file through SpHelper, using the
 * application context so callers need no Context. getValue passes "" as the default for a missing
 * key.
 */
package cn.calroto.fszx.common.manager;

import android.content.Context;

import cn.calroto.fszx.common.MyApplication;
import cn.calroto.fszx.util.SpHelper;

public class JsonCache {
    private static String prefFileName = "global_json";

    private static Context appContext() {
        return MyApplication.getContext();
    }

    public static String getValue(String key) {
        return SpHelper.getString(appContext(), prefFileName, key, "");
    }

    public static void putValue(String key, String value) {
        SpHelper.putString(appContext(), prefFileName, key, value);
    }
}
