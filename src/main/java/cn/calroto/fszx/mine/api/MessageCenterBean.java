package cn.calroto.fszx.mine.api;

import java.util.List;

/**
 * Lists message-center entries, each with an id, an int type, a title, an icon URL, the latest
 * message's title and date text, and a message count.
 */
public class MessageCenterBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int id;
        /**
         * type is an int here, unlike the String type in MineMessageBean's entries.
         */
        private int type;
        private String title;
        private String icon_url;
        private String last_message_title;
        private String last_message_date;
        private int message_num;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getIcon_url() {
            return icon_url;
        }

        public String getLast_message_title() {
            return last_message_title;
        }

        public String getLast_message_date() {
            return last_message_date;
        }

        public int getMessage_num() {
            return message_num;
        }
    }
}
