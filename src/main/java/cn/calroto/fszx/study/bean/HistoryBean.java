/*
 * Wraps one page of the purchase log and turns each row into a BuyHistoryAllSubBean. setParamType
 * stamps the row's type onto its share object. Conversion passes that same share object on, so the
 * stamped type is visible from the history item as well.
 */
package cn.calroto.fszx.study.bean;

import cn.calroto.fszx.model.PayRequestBean;

import java.util.List;

/** A page of the purchase log. */
public class HistoryBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int content_id;
        private int own;
        private String title;
        private String cover_url;
        private String image_url;
        private int coins;
        private String created_at;
        private PayRequestBean.ShareBean share;
        private String paramType;

        public int getContent_id() {
            return content_id;
        }

        public String getTitle() {
            return title;
        }

        public String getCover_url() {
            return cover_url;
        }

        public String getImage_url() {
            return image_url;
        }

        public int getCoins() {
            return coins;
        }

        public String getCreated_at() {
            return created_at;
        }

        public PayRequestBean.ShareBean getShare() {
            return share;
        }

        /** The share type this row was listed under (lesson_share, sub_share …). */
        public void setParamType(String paramType) {
            this.paramType = paramType;
            // A row without a share object keeps the type only in paramType, and the converted
            // item never receives it.
            if (share != null) {
                share.setType(paramType);
            }
        }

        /** This row as an item of the purchase history lists. */
        public BuyHistoryAllSubBean getBuyHistoryAllSubBean() {
            // The numeric fields go through strings for the constructor, which parses them back.
            // For example, own 1 and content_id 42 become "1" and "42", then 1 and 42, and coins
            // becomes the price text. cover_url is not carried over.
            BuyHistoryAllSubBean bean = new BuyHistoryAllSubBean(String.valueOf(own), String.valueOf(content_id),
                    image_url, title, String.valueOf(coins), created_at);
            bean.setShare(share);
            return bean;
        }
    }
}
