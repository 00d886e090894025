/*
 * Holds one titled group of BuyHistoryAllSubBean entries together with a paramsType string and a
 * draw number, through plain getters and setters that check nothing.
 */
package cn.calroto.fszx.study.bean;

import java.util.List;

public class BuyHistoryAllBean {

    private String paramsType;
    private int draw;
    private String title;
    /**
     * Null until setList is called; getList hands back the stored list itself.
     */
    private List<BuyHistoryAllSubBean> list;

    public String getParamsType() {
        return paramsType;
    }

    public void setParamsType(String paramsType) {
        this.paramsType = paramsType;
    }

    public int getDraw() {
        return draw;
    }

    public void setDraw(int draw) {
        this.draw = draw;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<BuyHistoryAllSubBean> getList() {
        return list;
    }

    public void setList(List<BuyHistoryAllSubBean> list) {
        this.list = list;
    }


}
