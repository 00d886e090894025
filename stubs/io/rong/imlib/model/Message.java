// Stand-in for RongCloud IMLib 2.x (io.rong.imlib.model.Message), not served by any registry: a message
// content addressed to a conversation.
package io.rong.imlib.model;

/**
 * Holds only target, type, content, object name, id and sent time; the library's Message also has
 * the sender's user id, direction and send and receive statuses.
 */
public class Message {
    private String targetId;
    private Conversation.ConversationType conversationType;
    private MessageContent content;
    private String objectName;
    private int messageId;
    private long sentTime;

    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message message = new Message();
        message.targetId = targetId;
        message.conversationType = type;
        message.content = content;
        return message;
    }

    public String getTargetId() {
        return targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public MessageContent getContent() {
        return content;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    @Override
    public String toString() {
        return "Message{targetId='" + targetId + "', conversationType=" + conversationType + ", objectName='"
                + objectName + "', messageId=" + messageId + ", sentTime=" + sentTime + ", content=" + content + '}';
    }
}
