/*
 * One group of entries on the personal center page: a title, a column value, a type and a list of
 * sub-entries. Each sub-entry has an int page, a title, an int res and a red-dot flag. All values
 * are set through constructors and none has a setter.
 */
package cn.calroto.fszx.mine.api;

import java.util.List;

/**
 * 个人中心的一组入口
 */
public class HomeMineBean {
    private int column;
    private String title;
    private int type;
    private List<HomeMineSubBean> subBeans;

    public HomeMineBean(int column, String title, int type, List<HomeMineSubBean> subBeans) {
        this.column = column;
        this.title = title;
        this.type = type;
        // The list is stored as passed, not copied, so later changes to the caller's list show up
        // here.
        this.subBeans = subBeans;
    }

    public int getColumn() {
        return column;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public List<HomeMineSubBean> getSubBeans() {
        return subBeans;
    }

    public static class HomeMineSubBean {
        private int page;
        private String title;
        private int res;
        private boolean redDot;

        public HomeMineSubBean(int page, String title, int res, boolean redDot) {
            this.page = page;
            this.title = title;
            this.res = res;
            this.redDot = redDot;
        }

        public int getPage() {
            return page;
        }

        public String getTitle() {
            return title;
        }

        public int getRes() {
            return res;
        }

        public boolean isRedDot() {
            return redDot;
        }
    }
}
