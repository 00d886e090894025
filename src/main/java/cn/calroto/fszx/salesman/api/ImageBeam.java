/*
 * Describes a page that shows one image, using a resource id, an optional title and a link.
 */
package cn.calroto.fszx.salesman.api;

import java.io.Serializable;

/**
 * 只显示一张图的页面数据：本地图片或网络图片
 */
public class ImageBeam implements Serializable {
    private int resource;
    private String title;
    private String link;

    /**
     * Title and link stay null here, and link has no setter, so neither constructor ever fills it.
     */
    public ImageBeam(int resource) {
        this.resource = resource;
    }

    public ImageBeam(int resource, String title) {
        this.resource = resource;
        this.title = title;
    }

    public int getResource() {
        return resource;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }
}
