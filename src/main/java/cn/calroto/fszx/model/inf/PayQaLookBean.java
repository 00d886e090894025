/*
 * Result of paying to view an answer: a view count, the answer text, and a file type code with its
 * file URL.
 */
package cn.calroto.fszx.model.inf;

/**
 * 付费查看回答的结果
 */
public class PayQaLookBean {
    private int looks;
    private String content;
    private int file_type;
    private String file_url;

    public int getLooks() {
        return looks;
    }

    public String getContent() {
        return content;
    }

    public int getFile_type() {
        return file_type;
    }

    public String getFile_url() {
        return file_url;
    }
}
