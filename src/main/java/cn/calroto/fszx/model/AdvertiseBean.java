/*
 * Wraps a single advertisement message body string, exposed read-only.
 */
package cn.calroto.fszx.model;

public class AdvertiseBean {
    private String message_body;

    public String getMessage_body() {
        return message_body;
    }
}
