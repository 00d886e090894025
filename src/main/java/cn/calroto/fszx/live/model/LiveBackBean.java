/*
 * Replay categories from the API: a list of DataBean entries, each holding an id and a title.
 */
package cn.calroto.fszx.live.model;

import cn.calroto.fszx.common.network.api.bean.APIBean;

import java.io.Serializable;
import java.util.List;

/**
 * The replay categories: one tab per category on the replay list.
 */
public class LiveBackBean extends APIBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Serializable so an entry can travel in a Bundle; the fields have no setters and are filled
     * by reflection.
     */
    public static class DataBean implements Serializable {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
