// Stand-in for Qiniu RTC (com.qiniu.droid.rtc.QNAudioDevice), not served by any registry: the device audio
// is routed to.
package com.qiniu.droid.rtc;

public enum QNAudioDevice {
    SPEAKER_PHONE,
    EARPIECE,
    WIRED_HEADSET,
    BLUETOOTH,
    NONE
}
