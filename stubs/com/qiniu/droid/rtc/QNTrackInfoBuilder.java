// Stand-in for Qiniu RTC (com.qiniu.droid.rtc.QNTrackInfoBuilder), not served by any registry: builds a
// local track. A local track gets its track id only once it is published.
package com.qiniu.droid.rtc;

public class QNTrackInfoBuilder {
    private QNSourceType sourceType = QNSourceType.VIDEO_CAMERA;
    private boolean master;

    QNTrackInfoBuilder() {
    }

    public QNTrackInfoBuilder setSourceType(QNSourceType sourceType) {
        this.sourceType = sourceType;
        return this;
    }

    public QNTrackInfoBuilder setMaster(boolean master) {
        this.master = master;
        return this;
    }

    public QNTrackInfo create() {
        QNTrackKind kind = sourceType == QNSourceType.AUDIO ? QNTrackKind.AUDIO : QNTrackKind.VIDEO;
        return new QNTrackInfo(null, kind, sourceType, master);
    }
}
