// Stand-in for RongCloud IMLib 2.x (io.rong.imlib.RongIMClient), not served by any registry. No IM server is
// reachable from here, so this client is its own loopback service: connect succeeds for a non-empty
// token once init has run (there is no server to look the token up, so the token stands for the
// user id), joinChatRoom/quitChatRoom track the rooms this client is in, and sendMessage succeeds for
// a joined chat room and fails with NOT_IN_CHATROOM, or RC_NET_UNAVAILABLE when not connected. As with
// the real service, a client's own messages are not delivered back to its receive listener; the
// listener receives messages from other clients, of which this loopback has none. Callbacks run on the
// main thread.
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class RongIMClient {
    private static final RongIMClient sInstance = new RongIMClient();
    private static final Handler sMain = new Handler(Looper.getMainLooper());
    private static final Map<String, Class<? extends MessageContent>> sMessageTypes = new HashMap<>();
    private static OnReceiveMessageListener sReceiveListener;
    private static String sAppKey;

    private final Set<String> chatRooms = new HashSet<>();
    private final AtomicInteger messageIds = new AtomicInteger();
    private String currentUserId;

    /**
     * Only two codes exist in this stub; the library's ErrorCode has many more.
     */
    public enum ErrorCode {
        RC_NET_UNAVAILABLE(30002, "Network is unavailable."),
        NOT_IN_CHATROOM(23406, "Not in chat room.");

        private final int code;
        private final String msg;

        ErrorCode(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return msg;
        }
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode e);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class SendMessageCallback {
        public abstract void onSuccess(Integer messageId);

        public abstract void onError(Integer messageId, ErrorCode e);
    }

    public static RongIMClient getInstance() {
        return sInstance;
    }

    /**
     * Only the app key is kept and the context is ignored; the library initializes its SDK with
     * that context.
     */
    public static void init(Context context, String appKey) {
        sAppKey = appKey;
    }

    public static void registerMessageType(Class<? extends MessageContent> messageContentClass)
            throws AnnotationNotFoundException {
        MessageTag tag = messageContentClass.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new AnnotationNotFoundException(messageContentClass.getName() + " has no @MessageTag");
        }
        sMessageTypes.put(tag.value(), messageContentClass);
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        sReceiveListener = listener;
    }

    public static RongIMClient connect(final String token, final ConnectCallback callback) {
        sMain.post(new Runnable() {
            @Override
            public void run() {
                if (sAppKey == null) {
                    callback.onError(ErrorCode.RC_NET_UNAVAILABLE);
                } else if (TextUtils.isEmpty(token)) {
                    callback.onTokenIncorrect();
                } else {
                    sInstance.currentUserId = token;
                    callback.onSuccess(token);
                }
            }
        });
        return sInstance;
    }

    public void logout() {
        currentUserId = null;
        chatRooms.clear();
    }

    /**
     * defMessageCount is ignored. The library uses it to choose how many earlier chat room
     * messages to fetch on joining, and this stub fetches none.
     */
    public void joinChatRoom(final String chatRoomId, int defMessageCount, final OperationCallback callback) {
        sMain.post(new Runnable() {
            @Override
            public void run() {
                if (currentUserId == null) {
                    if (callback != null) {
                        callback.onError(ErrorCode.RC_NET_UNAVAILABLE);
                    }
                    return;
                }
                chatRooms.add(chatRoomId);
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    public void quitChatRoom(final String chatRoomId, final OperationCallback callback) {
        sMain.post(new Runnable() {
            @Override
            public void run() {
                chatRooms.remove(chatRoomId);
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * pushContent and pushData are ignored. The library attaches them as the push notification
     * shown to offline receivers, and this stub sends no push.
     */
    public void sendMessage(final Message message, String pushContent, String pushData,
                            final SendMessageCallback callback, final ResultCallback<Message> resultCallback) {
        final int messageId = messageIds.incrementAndGet();
        message.setMessageId(messageId);
        MessageTag tag = message.getContent() == null ? null : message.getContent().getClass().getAnnotation(MessageTag.class);
        if (tag != null) {
            message.setObjectName(tag.value());
        }
        sMain.post(new Runnable() {
            @Override
            public void run() {
                if (resultCallback != null) {
                    resultCallback.onSuccess(message);
                }
                ErrorCode error = null;
                if (currentUserId == null) {
                    error = ErrorCode.RC_NET_UNAVAILABLE;
                } else if (message.getConversationType() == Conversation.ConversationType.CHATROOM
                        && !chatRooms.contains(message.getTargetId())) {
                    error = ErrorCode.NOT_IN_CHATROOM;
                }
                if (callback == null) {
                    return;
                }
                if (error == null) {
                    callback.onSuccess(messageId);
                } else {
                    callback.onError(messageId, error);
                }
            }
        });
    }
}
