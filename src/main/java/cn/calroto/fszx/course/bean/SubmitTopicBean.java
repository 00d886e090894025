/*
 * Holds one answer submission: token, lesson_id, tutorial_id, the answers text and session_id.
 */
package cn.calroto.fszx.course.bean;

public class SubmitTopicBean {
    private String token;
    private int lesson_id;

    /**
     * Sets every field at once. Per the session_id note, pass 0 for a trial or for a finished
     * course, and the current period id otherwise.
     */
    public SubmitTopicBean(String token, int lesson_id, int tutorial_id, String answers, int session_id) {
        this.token = token;
        this.lesson_id = lesson_id;
        this.tutorial_id = tutorial_id;
        this.answers = answers;
        this.session_id = session_id;
    }

    public int getLesson_id() {
        return lesson_id;
    }

    public void setLesson_id(int lesson_id) {
        this.lesson_id = lesson_id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getTutorial_id() {
        return tutorial_id;
    }

    public void setTutorial_id(int tutorial_id) {
        this.tutorial_id = tutorial_id;
    }

    public String getAnswers() {
        return answers;
    }

    public void setAnswers(String answers) {
        this.answers = answers;
    }

    private int tutorial_id;
    /**
     * All answers travel as one string rather than as a list.
     */
    private String answers;

    private int session_id;// 课程期次id，试听为0；购买的没结课为当前期次，已结课0
}
