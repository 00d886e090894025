/*
 * Holds one sub-item of a home layout module, made of an index, a title and an icon, which are
 * read through getters only.
 */
package cn.calroto.fszx.model;

/**
 * 首页布局模块的子项配置
 */
public class IndexDataSubBean {
    private String index;
    private String title;
    private String icon;

    public String getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }
}
