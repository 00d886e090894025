// Stand-in for DanmakuFlameMaster 0.9 (master.flame.danmaku.danmaku.model.DanmakuTimer), not served by any registry:
// the play clock of a danmaku view, in milliseconds.
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {
    public long currMillisecond;

    public long update(long curr) {
        long delta = curr - currMillisecond;
        currMillisecond = curr;
        return delta;
    }
}
