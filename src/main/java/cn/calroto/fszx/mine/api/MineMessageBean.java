/*
 * Lists a user's messages, each with an int id, a String type, a title, a creation time string and
 * an extras string.
 */
package cn.calroto.fszx.mine.api;

import java.util.List;

public class MineMessageBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int id;
        private String type;
        private String title;
        private String created_at;
        /**
         * extras is returned unparsed; any structure inside it has to be decoded by the caller.
         */
        private String extras;

        public int getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getExtras() {
            return extras;
        }
    }
}
