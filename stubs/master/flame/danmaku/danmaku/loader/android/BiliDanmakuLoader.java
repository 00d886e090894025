// Stand-in for DanmakuFlameMaster 0.9 (master.flame.danmaku.danmaku.loader.android.BiliDanmakuLoader), not served by any registry:
// holds the stream of a Bilibili-style XML comment file for a parser.
package master.flame.danmaku.danmaku.loader.android;

import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.parser.android.AndroidFileSource;

import java.io.InputStream;

public class BiliDanmakuLoader implements ILoader {
    private AndroidFileSource dataSource;

    @Override
    public AndroidFileSource getDataSource() {
        return dataSource;
    }

    @Override
    public void load(InputStream stream) throws IllegalDataException {
        dataSource = new AndroidFileSource(stream);
    }
}
