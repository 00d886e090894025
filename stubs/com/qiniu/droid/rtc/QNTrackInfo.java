// Stand-in for Qiniu RTC (com.qiniu.droid.rtc.QNTrackInfo), not served by any registry: a published
// audio or video track of a room user.
package com.qiniu.droid.rtc;

public class QNTrackInfo {
    private final String trackId;
    private final QNTrackKind trackKind;
    private final QNSourceType sourceType;
    private final boolean master;

    QNTrackInfo(String trackId, QNTrackKind trackKind) {
        this(trackId, trackKind, null, false);
    }

    QNTrackInfo(String trackId, QNTrackKind trackKind, QNSourceType sourceType, boolean master) {
        this.trackId = trackId;
        this.trackKind = trackKind;
        this.sourceType = sourceType;
        this.master = master;
    }

    public String getTrackId() {
        return trackId;
    }

    public QNTrackKind getTrackKind() {
        return trackKind;
    }

    public QNSourceType getSourceType() {
        return sourceType;
    }

    public boolean isMaster() {
        return master;
    }
}
