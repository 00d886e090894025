// Stand-in for DanmakuFlameMaster 0.9 (master.flame.danmaku.danmaku.parser.IDataSource), not served by any registry.
package master.flame.danmaku.danmaku.parser;

public interface IDataSource<T> {
    T data();
}
