// Stand-in for DanmakuFlameMaster 0.9 (master.flame.danmaku.danmaku.loader.ILoader), not served by any registry.
package master.flame.danmaku.danmaku.loader;

import master.flame.danmaku.danmaku.parser.IDataSource;

import java.io.InputStream;

public interface ILoader {
    IDataSource<?> getDataSource();

    void load(InputStream in) throws IllegalDataException;
}
