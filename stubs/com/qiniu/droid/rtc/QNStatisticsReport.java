// Stand-in for Qiniu RTC (com.qiniu.droid.rtc.QNStatisticsReport), not served by any registry: the
// periodic quality report of a published track. The stand-in engine never publishes, so it never
// sends one.
package com.qiniu.droid.rtc;

public class QNStatisticsReport {
    public String userId;
    public String trackId;
    public QNTrackKind trackKind;
}
