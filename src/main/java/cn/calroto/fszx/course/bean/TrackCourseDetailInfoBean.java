/*
 * Pairs a course id and title with an optional tutorial id and title, and is Serializable so it
 * can be written with Java serialization.
 */
package cn.calroto.fszx.course.bean;

import java.io.Serializable;

public class TrackCourseDetailInfoBean implements Serializable {
    private int courseId;

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public int getTutorialsId() {
        return tutorialsId;
    }

    public void setTutorialsId(int tutorialsId) {
        this.tutorialsId = tutorialsId;
    }

    public String getTutorialsTitle() {
        return tutorialsTitle;
    }

    public void setTutorialsTitle(String tutorialsTitle) {
        this.tutorialsTitle = tutorialsTitle;
    }

    private String courseTitle;
    private int tutorialsId;
    private String tutorialsTitle;


    /**
     * Course-only form; tutorialsId stays 0 and tutorialsTitle stays null.
     */
    public TrackCourseDetailInfoBean(int courseId, String courseTitle) {
        this.courseId = courseId;
        this.courseTitle = courseTitle;
    }

    /**
     * Full form, which also fills the tutorial id and title.
     */
    public TrackCourseDetailInfoBean(int courseId, String courseTitle, int tutorialsId, String tutorialsTitle) {
        this.courseId = courseId;
        this.courseTitle = courseTitle;
        this.tutorialsId = tutorialsId;
        this.tutorialsTitle = tutorialsTitle;
    }
}
