/*
 * Holds one url string behind a getter and setter.
 */
package cn.calroto.fszx.course.bean;

public class WeChatQRCodeBean {
    String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
