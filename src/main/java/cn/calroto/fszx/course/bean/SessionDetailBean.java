/*
 * Read-only: getTutorial gives the parsed list, or null if the response had none, and each
 * TutorialBean pairs a date string with a mission string.
 */
package cn.calroto.fszx.course.bean;

import java.util.List;

/** A training-camp session: its daily missions by date. */
public class SessionDetailBean {

    private List<TutorialBean> tutorial;

    public List<TutorialBean> getTutorial() {
        return tutorial;
    }

    public static class TutorialBean {
        private String date;
        private String mission;

        public String getDate() {
            return date;
        }

        public String getMission() {
            return mission;
        }
    }
}
