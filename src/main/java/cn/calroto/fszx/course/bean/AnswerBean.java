package cn.calroto.fszx.course.bean;

/**
 * One answer of a daily exercise: the chosen option, or a written answer with its public flag.
 */
public class AnswerBean {

    private String id;
    private String answer;
    private String is_public;

    /**
     * For a chosen option; is_public stays null.
     */
    public AnswerBean(String id, String answer) {
        this.id = id;
        this.answer = answer;
    }

    /**
     * For a written answer, with its public flag.
     */
    public AnswerBean(String id, String answer, String is_public) {
        this.id = id;
        this.answer = answer;
        this.is_public = is_public;
    }

    public String getId() {
        return id;
    }

    public String getAnswer() {
        return answer;
    }
}
