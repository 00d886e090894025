// Stand-in for Qiniu RTC (com.qiniu.droid.rtc.QNRTCSetting), not served by any registry: the settings an
// engine is created with.
package com.qiniu.droid.rtc;

public class QNRTCSetting {
    private QNVideoFormat videoEncodeFormat;

    public QNRTCSetting setVideoEncodeFormat(QNVideoFormat format) {
        this.videoEncodeFormat = format;
        return this;
    }

    public QNVideoFormat getVideoEncodeFormat() {
        return videoEncodeFormat;
    }
}
