/*
 * Wraps one SubscriptionDownload, set only by the constructor and read through getDownload; the
 * field is private and has no setter.
 */
package cn.calroto.fszx.event2;

import cn.calroto.fszx.download.bean.SubscriptionDownload;

public class SubscriptionHolder {

    private SubscriptionDownload download;

    public SubscriptionHolder(SubscriptionDownload download) {
        this.download = download;
    }

    public SubscriptionDownload getDownload() {
        return download;
    }
}
