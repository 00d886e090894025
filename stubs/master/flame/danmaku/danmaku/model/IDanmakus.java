// Stand-in for DanmakuFlameMaster 0.9 (master.flame.danmaku.danmaku.model.IDanmakus), not served by any registry.
package master.flame.danmaku.danmaku.model;

public interface IDanmakus {
    int size();

    BaseDanmaku last();
}
