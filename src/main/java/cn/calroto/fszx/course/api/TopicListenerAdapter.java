package cn.calroto.fszx.course.api;

import cn.calroto.fszx.common.network.api.bean.ObjBean;

/**
 * Callback of a {@link TopicSubmitter} request; override only what is needed. onFinish comes last,
 * whether the request succeeded or not.
 */
public class TopicListenerAdapter {

    /**
     * Left empty, so a subclass overrides only the callbacks it uses.
     */
    public void onSuccess(ObjBean objBean) {
    }

    public void onFinish() {
    }
}
