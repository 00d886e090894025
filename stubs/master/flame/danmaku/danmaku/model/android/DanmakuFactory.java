// Stand-in for DanmakuFlameMaster 0.9 (master.flame.danmaku.danmaku.model.android.DanmakuFactory), not served by any registry:
// makes danmaku of the scrolling (right to left, left to right) and fixed (top, bottom) types.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class DanmakuFactory {
    private final DanmakuContext context;

    DanmakuFactory(DanmakuContext context) {
        this.context = context;
    }

    public BaseDanmaku createDanmaku(int type) {
        return createDanmaku(type, context);
    }

    /**
     * Unlike the library, its special type gives null here.
     */
    public BaseDanmaku createDanmaku(final int type, DanmakuContext context) {
        switch (type) {
            case BaseDanmaku.TYPE_SCROLL_RL:
            case BaseDanmaku.TYPE_SCROLL_LR:
            case BaseDanmaku.TYPE_FIX_TOP:
            case BaseDanmaku.TYPE_FIX_BOTTOM:
                return new BaseDanmaku() {
                    @Override
                    public int getType() {
                        return type;
                    }
                };
            default:
                return null;
        }
    }
}
