/*
 * Holds one purchase-history item built from string inputs. own and id are converted to numbers at
 * construction, and a share object is attached later through setShare.
 */
package cn.calroto.fszx.study.bean;

import cn.calroto.fszx.model.PayRequestBean;

import java.io.Serializable;

/**
 * One bought item in the purchase history (course, column, VIP), with what is left of it to give.
 */
public class BuyHistoryAllSubBean implements Serializable {

    private Integer own;
    private int id;
    private String image_url;
    private String title;
    private String price;
    private String time;
    private PayRequestBean.ShareBean share;

    public BuyHistoryAllSubBean(String own, String id, String image_url, String title, String price, String time) {
        // Both conversions throw NumberFormatException for null or non-numeric text: "1" gives 1
        // but "" fails. price stays as text.
        this.own = Integer.valueOf(own);
        this.id = Integer.parseInt(id);
        this.image_url = image_url;
        this.title = title;
        this.price = price;
        this.time = time;
    }

    public Integer getOwn() {
        return own;
    }

    public int getId() {
        return id;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getTime() {
        return time;
    }

    public PayRequestBean.ShareBean getShare() {
        return share;
    }

    /**
     * Needed because the constructor takes no share; until this is called, getShare returns null.
     */
    public void setShare(PayRequestBean.ShareBean share) {
        this.share = share;
    }
}
