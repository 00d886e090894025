// Stand-in for RongCloud IMLib 2.x (io.rong.imlib.model.Conversation), not served by any registry.
package io.rong.imlib.model;

public class Conversation {

    /**
     * The library has more types, among them DISCUSSION and SYSTEM.
     */
    public enum ConversationType {
        PRIVATE,
        GROUP,
        CHATROOM
    }
}
