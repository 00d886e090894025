/*
 * Wraps one MessageEntity, exposed both as a public field and through getMessage.
 */
package cn.calroto.fszx.event.payload;

import cn.calroto.fszx.model.MessageEntity;

public class MessageHolder {

    public MessageEntity message;

    public MessageHolder(MessageEntity message) {
        this.message = message;
    }

    public MessageEntity getMessage() {
        return message;
    }
}
