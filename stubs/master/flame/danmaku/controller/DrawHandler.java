// Stand-in for DanmakuFlameMaster 0.9 (master.flame.danmaku.controller.DrawHandler), not served by any registry:
// only its Callback, through which DanmakuView reports what it does.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

public class DrawHandler {

    public interface Callback {
        void prepared();

        void updateTimer(DanmakuTimer timer);

        void danmakuShown(BaseDanmaku danmaku);

        void drawingFinished();
    }
}
