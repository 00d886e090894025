/*
 * Read-only response model listing lecturers. Each has an integer id, a display name, an avatar, a
 * main skill, and separate prices for text and voice answers. There are only getters, so the
 * fields are filled by deserialization.
 */
package cn.calroto.fszx.QA.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The lecturers a question can be addressed to.
 */
public class LecturerBean implements Serializable {
    /**
     * Stays null if the response fills nothing, so check it before iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private int id;
        private String nick_name;
        private String avatar_url;
        private String major_skill;
        private double text_price;
        private double voice_price;

        public int getId() {
            return id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public String getMajor_skill() {
            return major_skill;
        }

        public double getText_price() {
            return text_price;
        }

        public double getVoice_price() {
            return voice_price;
        }

    }
}
