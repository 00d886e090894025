package cn.calroto.fszx.QA.bean;

import java.io.Serializable;

/**
 * Request body of a reply to a question (text, or voice by file url), sent as JSON.
 */
public class QAApiCommentReplyBean implements Serializable {
    /**
     * Setters only: built for sending and not read here. A text reply fills content; a voice reply
     * fills file_type and file_url.
     */
    private String qa_id;
    private String content;
    private String file_type;
    private String file_url;

    public void setQa_id(String qa_id) {
        this.qa_id = qa_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFile_type(String file_type) {
        this.file_type = file_type;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }
}
