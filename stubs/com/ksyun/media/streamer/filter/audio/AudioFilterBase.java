// Stand-in for KSYun streamer (com.ksyun.media.streamer.filter.audio.AudioFilterBase), not served by any
// registry: an audio filter of the streamer's pipeline. No streamer exists here (nothing is ever
// connected or pushed), so frames reach a filter only through these entry points.
package com.ksyun.media.streamer.filter.audio;

import com.ksyun.media.streamer.framework.AudioBufFormat;
import com.ksyun.media.streamer.framework.AudioBufFrame;

public abstract class AudioFilterBase {

    /** Feeds a format change through the filter; returns the format of its output. */
    public AudioBufFormat onFormatChanged(AudioBufFormat format) {
        return doFormatChanged(format);
    }

    /** Feeds one frame through the filter; returns the filtered frame. */
    public AudioBufFrame onFrameAvailable(AudioBufFrame frame) {
        return doFilter(frame);
    }

    public void release() {
        doRelease();
    }

    protected abstract AudioBufFormat doFormatChanged(AudioBufFormat format);

    protected abstract AudioBufFrame doFilter(AudioBufFrame frame);

    protected abstract void doRelease();
}
