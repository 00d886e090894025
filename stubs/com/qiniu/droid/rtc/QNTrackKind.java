// Stand-in for Qiniu RTC (com.qiniu.droid.rtc.QNTrackKind), not served by any registry.
package com.qiniu.droid.rtc;

public enum QNTrackKind {
    AUDIO,
    VIDEO
}
