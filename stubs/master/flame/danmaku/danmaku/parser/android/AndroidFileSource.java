// Stand-in for DanmakuFlameMaster 0.9 (master.flame.danmaku.danmaku.parser.android.AndroidFileSource), not served by any registry.
package master.flame.danmaku.danmaku.parser.android;

import master.flame.danmaku.danmaku.parser.IDataSource;

import java.io.InputStream;

public class AndroidFileSource implements IDataSource<InputStream> {
    private final InputStream inStream;

    /**
     * Only streams here; the library also takes files, paths and URIs.
     */
    public AndroidFileSource(InputStream stream) {
        this.inStream = stream;
    }

    @Override
    public InputStream data() {
        return inStream;
    }
}
