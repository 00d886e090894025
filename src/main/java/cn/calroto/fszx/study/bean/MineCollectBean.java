/*
 * Holds one collection group: a titled list of CollectListApiBean entries with a type code, a draw
 * number and a fold flag, through plain getters and setters.
 */
package cn.calroto.fszx.study.bean;

import java.util.List;

public class MineCollectBean {

    private int draw;
    /**
     * Starts false, unlike the download sections in DownloadNewBean, which start with the flag set
     * to true.
     */
    private boolean isUnfold;
    private int type;
    private String title;
    /**
     * Null until setList is called; getList returns the stored list itself.
     */
    private List<CollectListApiBean> list;

    public int getDraw() {
        return draw;
    }

    public void setDraw(int draw) {
        this.draw = draw;
    }

    public boolean isUnfold() {
        return isUnfold;
    }

    public void setUnfold(boolean unfold) {
        isUnfold = unfold;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<CollectListApiBean> getList() {
        return list;
    }

    public void setList(List<CollectListApiBean> list) {
        this.list = list;
    }


}
