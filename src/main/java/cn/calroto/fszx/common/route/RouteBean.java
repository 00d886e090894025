/*
 * Plain data holder for one route. JumpActivity fills link_type, link, category_id and in_app
 * through the setters, and RouteDispatcher reads them back. Field names keep underscores to match
 * the accessor names in RouteInf.
 */
package cn.calroto.fszx.common.route;

import com.google.gson.internal.LinkedTreeMap;

public
class RouteBean implements RouteInf {
    private int link_type;

    private String link;

    private int category_id;

    private String image_url;//展示的图片地址
    /**
     * extras and event_type have no setters here, so beans built by JumpActivity keep them at null
     * and 0.
     */
    private LinkedTreeMap extras;
    private int event_type;
    private int in_app;

    public LinkedTreeMap getExtras() {
        return extras;
    }

    /**
     * event_type is not part of RouteInf, so code holding only the interface cannot read it.
     */
    public int getEvent_type() {
        return event_type;
    }

    public void setLink_type(int link_type) {
        this.link_type = link_type;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setIn_app(int in_app) {
        this.in_app = in_app;
    }

    public int getLink_type() {
        return link_type;
    }

    public String getLink() {
        return link;
    }

    public int getCategory_id() {
        return category_id;
    }

    public String getImage_url() {
        return image_url;
    }

    public int getIn_app() {
        return in_app;
    }


}
