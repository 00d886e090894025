/*
 * Turns an XML stream of d elements into a Danmakus collection. parse() takes the stream from the
 * data source and walks it with a pull parser. It splits each p attribute into fields, builds a
 * danmaku through the context's factory, then styles it and adds it to the result.
 */
package cn.calroto.fszx.live.player.danmaku;

import android.graphics.Color;
import android.util.Xml;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.parser.android.AndroidFileSource;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

/**
 * Reads danmaku comments in the Bilibili XML form, {@code <d p="time,type,size,color,...">text</d>},
 * from the loader's stream: time in seconds, type of the danmaku, text size and RGB colour.
 */
public class DanmakuCommentParser extends BaseDanmakuParser {

    @Override
    protected IDanmakus parse() {
        Danmakus result = new Danmakus();
        // Only a file-style source exposes a stream here; any other source, or a null stream,
        // gives an empty collection.
        if (!(mDataSource instanceof AndroidFileSource)) {
            return result;
        }
        InputStream in = ((AndroidFileSource) mDataSource).data();
        if (in == null) {
            return result;
        }
        // Any parse or number error ends the whole pass, but the items already added are still
        // returned.
        try {
            XmlPullParser xml = Xml.newPullParser();
            xml.setInput(in, "UTF-8");
            for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
                if (event != XmlPullParser.START_TAG || !"d".equals(xml.getName())) {
                    continue;
                }
                String p = xml.getAttributeValue(null, "p");
                // nextText is read before the p check, so the parser moves past this element's
                // text even when the element is skipped.
                String text = xml.nextText();
                if (p == null) {
                    continue;
                }
                String[] values = p.split(",");
                if (values.length < 4) {
                    continue;
                }
                // Seconds become milliseconds: "12.5" gives 12500.
                long time = (long) (Float.parseFloat(values[0]) * 1000);
                int type = Integer.parseInt(values[1]);
                float size = Float.parseFloat(values[2]);
                // Forces full alpha onto the 24-bit colour: 16777215 becomes 0xffffffff, opaque
                // white.
                int color = (int) (0xff000000L | Long.parseLong(values[3]));
                BaseDanmaku item = mContext.mDanmakuFactory.createDanmaku(type, mContext);
                if (item == null) {
                    continue;
                }
                item.setTime(time);
                // Size scales with display density minus 0.6: size 25 at density 3.0 gives 60.
                item.textSize = size * (mDispDensity - 0.6f);
                item.textColor = color;
                // For 24-bit inputs, only pure black is not above Color.BLACK, so black text gets
                // a white shadow and every other colour gets a black one.
                item.textShadowColor = color <= Color.BLACK ? Color.WHITE : Color.BLACK;
                item.text = text;
                item.setTimer(mTimer);
                result.addItem(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
