/*
 * Lists push-notification settings, each with a type key, a display name and an int switch state
 * that can be changed in place.
 */
package cn.calroto.fszx.mine.api;

import java.util.List;

public class PushSettingsBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String type;
        private String name;
        private int switch_enable;

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public int getSwitch_enable() {
            return switch_enable;
        }

        /**
         * This is the only mutable field, so a toggle updates the bean in memory; this class does
         * not send the change anywhere.
         */
        public void setSwitch_enable(int switch_enable) {
            this.switch_enable = switch_enable;
        }
    }
}
