/*
 * Wraps one LiveEntity in a public field set by the constructor.
 */
package cn.calroto.fszx.event.payload;

import cn.calroto.fszx.model.LiveEntity;

public class LiveEntityHolder {

    public LiveEntity liveEntity;

    public LiveEntityHolder(LiveEntity liveEntity) {
        this.liveEntity = liveEntity;
    }
}
