package cn.calroto.fszx.live.extra;

import com.ksyun.media.streamer.filter.audio.AudioFilterBase;
import com.ksyun.media.streamer.framework.AudioBufFormat;
import com.ksyun.media.streamer.framework.AudioBufFrame;

import java.nio.ShortBuffer;

/**
 * Scales every 16-bit PCM sample by a fixed gain; the buffer is modified in place and returned, so
 * no copy is made.
 */
public class AudioGainFilter extends AudioFilterBase {

    private AudioBufFormat format;
    private float gain = 2.0f;

    @Override
    protected AudioBufFormat doFormatChanged(AudioBufFormat fmt) {
        format = fmt;
        return fmt;
    }

    @Override
    protected AudioBufFrame doFilter(AudioBufFrame buf) {
        if (gain != 1.0f) {
            ShortBuffer s16buf = buf.buf.asShortBuffer();
            for (int i = 0; i < s16buf.limit(); i++) {
                short origin = s16buf.get(i);
                // The product is clamped to the 16-bit range before the cast, so with gain 2.0 a
                // sample of 20000 stays at 32767 instead of wrapping to -25536.
                origin = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, origin * gain));
                s16buf.put(i, origin);
            }
            // Only the short view is rewound; the underlying byte buffer's position is left as it
            // was.
            s16buf.rewind();
        }
        return buf;
    }

    @Override
    protected void doRelease() {
        // do nothing
    }
}
