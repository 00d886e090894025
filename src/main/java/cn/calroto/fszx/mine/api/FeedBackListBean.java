/*
 * One feedback category: a numeric type code and its display name, read-only after
 * deserialization.
 */
package cn.calroto.fszx.mine.api;

/**
 * 反馈类型
 */
public class FeedBackListBean {
    private int type;
    private String name;

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
