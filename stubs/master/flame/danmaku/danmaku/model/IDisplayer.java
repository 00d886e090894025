// Stand-in for DanmakuFlameMaster 0.9 (master.flame.danmaku.danmaku.model.IDisplayer), not served by any registry.
package master.flame.danmaku.danmaku.model;

public interface IDisplayer {
    float getDensity();
}
