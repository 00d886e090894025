// Stand-in for DanmakuFlameMaster 0.9 (master.flame.danmaku.danmaku.loader.android.DanmakuLoaderFactory), not served by any registry.
package master.flame.danmaku.danmaku.loader.android;

import master.flame.danmaku.danmaku.loader.ILoader;

public class DanmakuLoaderFactory {
    public static final String TAG_BILI = "bili";

    public static ILoader create(String tag) {
        if (TAG_BILI.equalsIgnoreCase(tag)) {
            // A new loader per call; the library reuses one instance.
            return new BiliDanmakuLoader();
        }
        return null;
    }
}
