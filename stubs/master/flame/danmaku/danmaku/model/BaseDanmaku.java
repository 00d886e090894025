// Stand-in for DanmakuFlameMaster 0.9 (master.flame.danmaku.danmaku.model.BaseDanmaku), not served by any registry:
// one comment: its text, look and the time (ms on the view's clock) it enters the screen.
package master.flame.danmaku.danmaku.model;

public abstract class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1;
    public static final int TYPE_FIX_BOTTOM = 4;
    public static final int TYPE_FIX_TOP = 5;
    public static final int TYPE_SCROLL_LR = 6;

    public String text;
    public int textColor;
    public int textShadowColor;
    public int borderColor;
    public float textSize = -1;
    public int padding;
    public byte priority;
    public boolean isLive;
    private long time;
    private DanmakuTimer mTimer;

    public abstract int getType();

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTimer(DanmakuTimer timer) {
        mTimer = timer;
    }
}
