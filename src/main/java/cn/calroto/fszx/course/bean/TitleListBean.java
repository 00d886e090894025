/*
 * Parsed list of exercise questions. Each ListBean holds a question's id, type and title, three
 * options a, b and c, the correct answer and an explanation. It also holds a TestBean with the
 * user's own answer, a reply and an integer correct value. ListBean and TestBean are Serializable
 * so that a question can travel in an Intent or Bundle.
 */
package cn.calroto.fszx.course.bean;

import java.io.Serializable;
import java.util.List;

public class TitleListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Serialization walks the test field, so TestBean must stay Serializable too; otherwise
     * writing a ListBean throws NotSerializableException.
     */
    public static class ListBean implements Serializable {

        private String id;
        private String type;
        private String title;
        private String a;
        private String b;
        private String c;
        private String answer;
        private String explain;
        private TestBean test;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getA() {
            return a;
        }

        public String getB() {
            return b;
        }

        public String getC() {
            return c;
        }

        public String getAnswer() {
            return answer;
        }

        public String getExplain() {
            return explain;
        }

        public TestBean getTest() {
            return test;
        }

        /** The user's own answer to this question. */
        public static class TestBean implements Serializable {
            private String answer;
            private String reply;
            private int correct;

            public String getAnswer() {
                return answer;
            }

            public String getReply() {
                return reply;
            }

            public int getCorrect() {
                return correct;
            }
        }
    }
}
