/*
 * A list of news items; each item extends RouteBean, so besides its own fields it carries whatever
 * routing data RouteBean holds.
 */
package cn.calroto.fszx.mine.api;

import cn.calroto.fszx.common.route.RouteBean;

import java.util.List;

public class FoCollegeDynamicBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean extends RouteBean {
        private int id;
        /**
         * Read flag kept as a raw int, not a boolean; callers compare the number themselves.
         */
        private int is_read;
        private String title;
        private String summary;
        private String send_date;

        public int getId() {
            return id;
        }

        public int getIs_read() {
            return is_read;
        }

        public String getTitle() {
            return title;
        }

        public String getSummary() {
            return summary;
        }

        public String getSend_date() {
            return send_date;
        }
    }
}
