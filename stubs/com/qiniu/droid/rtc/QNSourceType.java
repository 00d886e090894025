// Stand-in for Qiniu RTC (com.qiniu.droid.rtc.QNSourceType), not served by any registry: where a local
// track takes its media from.
package com.qiniu.droid.rtc;

public enum QNSourceType {
    VIDEO_CAMERA,
    AUDIO
}
