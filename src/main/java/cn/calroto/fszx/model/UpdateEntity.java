/*
 * Holds the title and publish text of a column's latest update, with getters only and Serializable
 * support.
 */
package cn.calroto.fszx.model;

import java.io.Serializable;

/**
 * 专栏最近一次更新
 */
public class UpdateEntity implements Serializable {
    private String title;
    private String publish;

    public String getTitle() {
        return title;
    }

    public String getPublish() {
        return publish;
    }
}
