// Stand-in for Qiniu RTC (com.qiniu.droid.rtc.QNRoomState), not served by any registry.
package com.qiniu.droid.rtc;

public enum QNRoomState {
    IDLE,
    CONNECTING,
    CONNECTED
}
