/*
 * Bridges the RongCloud IM client to Android Handlers for a single chat room at a time. init must
 * run first, since it starts the SDK, registers the custom message classes and installs the
 * receive listener. connect, setCurrentUser and joinChatRoom then set up the session. Incoming
 * messages and the result of each send are passed to every registered Handler as
 * android.os.Message objects. The what code tells them apart: 0 for received, 1 for sent and -1
 * for a failed send. All state is static and shared by every caller in the process.
 */
package cn.calroto.fszx.live.extra;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import cn.calroto.fszx.common.network.api.APIHost;
import cn.calroto.fszx.live.model.AdMsg;
import cn.calroto.fszx.live.model.DummyMsg;
import cn.calroto.fszx.live.model.ImgTextMsg;
import cn.calroto.fszx.live.model.JumpImgMsg;
import cn.calroto.fszx.live.model.JumpTxtMsg;
import cn.calroto.fszx.live.model.LikeMsg;
import cn.calroto.fszx.live.model.RewardMsg;
import cn.calroto.fszx.util.LogUtil;

import io.rong.imlib.AnnotationNotFoundException;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;

public class ImManager {

    /**
     * Handlers that get every dispatched event, in the order they were added; addHandler keeps
     * duplicates out.
     */
    private static ArrayList<Handler> handlers = new ArrayList<>();
    /**
     * Sender identity set on each outgoing message; while it is null, sendMessage logs and drops
     * the message.
     */
    private static UserInfo currentUser;
    /**
     * Chat room used by sendMessage and quitChatRoom; set by joinChatRoom and left null until
     * then.
     */
    private static String roomId;


    /**
     * Registered once in init; each incoming message is forwarded to the handlers with what = 0,
     * and the remaining-count argument is ignored.
     */
    private static RongIMClient.OnReceiveMessageListener receiveListener = new RongIMClient.OnReceiveMessageListener() {
        @Override
        public boolean onReceived(Message message, int left) {
            dispatchMessage(0, message);
            return false;
        }
    };


    public static void init(Context context) {
        LogUtil.logDebug( "融云sdk初始");

        try {
            // The app key passed to the SDK depends on APIHost.isRelease(); an init exception is
            // only logged, and the registration steps below still run.
            RongIMClient.init(context,!APIHost.isRelease() ? "YOUR_TEST_APP_KEY" : "YOUR_APP_KEY");
        }catch (Exception e){
            LogUtil.logDebug( "融云sdk初始化异常，Exception=" + e.getMessage());
        }


        // Each custom content class must be registered before messages of that type can be sent or
        // parsed; a class without the needed annotation only prints a stack trace.
        registerMessageType(JumpTxtMsg.class);
        registerMessageType(ImgTextMsg.class);
        registerMessageType(JumpImgMsg.class);
        registerMessageType(DummyMsg.class);
        // 打赏消息
        registerMessageType(RewardMsg.class);
          // 点赞
        registerMessageType(LikeMsg.class);

        // 广告消息
        registerMessageType(AdMsg.class);

        // Installed after registration so that the listener is in place once the message types are
        // known.
        RongIMClient.setOnReceiveMessageListener(receiveListener);
    }


    public static void setCurrentUser(UserInfo userInfo) {
        currentUser = userInfo;
    }

    public static void registerMessageType(Class<? extends MessageContent> msgClz) {
        try {
            RongIMClient.registerMessageType(msgClz);
        } catch(AnnotationNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static String getRoomId(){
        return roomId;
    }


    public static void connect(String token, RongIMClient.ConnectCallback connectCallback) {
        RongIMClient.connect(token, connectCallback);
    }

    public static void logout(){
        RongIMClient.getInstance().logout();
    }

    /**
     * The room id is stored before joining, so it is kept even if the join fails. sendMessage and
     * quitChatRoom use this stored id.
     */
    public static void joinChatRoom(String id, int num, RongIMClient.OperationCallback callback) {
        roomId = id;
        RongIMClient.getInstance().joinChatRoom(roomId, num, callback);
    }

    public static void quitChatRoom(RongIMClient.OperationCallback callback) {
        // Without a stored room there is nothing to leave, so the callback is never invoked in
        // that case.
        if (TextUtils.isEmpty(roomId))
            return;
        RongIMClient.getInstance().quitChatRoom(roomId, callback);
    }

    /**
     * Tags the content with currentUser, wraps it as a CHATROOM message for roomId, and reports
     * the outcome to the handlers. A success dispatches what = 1 with the message. A failure
     * dispatches what = -1, with the SDK error code in arg1 and 0 in arg2.
     */
    public static void sendMessage(final MessageContent msgContent) {
        if (currentUser == null) {
            LogUtil.logInfo("LiveKit", "currentUser should not be null.");
            return;
        }
        msgContent.setUserInfo(currentUser);

        final Message message = Message.obtain(roomId, Conversation.ConversationType.CHATROOM, msgContent);
        // The local clock is used as the sent time, so handlers see a timestamp before the server
        // answers.
        message.setSentTime(System.currentTimeMillis());

        RongIMClient.getInstance().sendMessage(message, null, null, new RongIMClient.SendMessageCallback() {
            @Override
            public void onSuccess(Integer integer) {
                dispatchMessage(1, message);
            }

            @Override
            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                dispatchMessageWithArgs(-1, errorCode.getValue(), 0, message);
            }

        }, new RongIMClient.ResultCallback<Message>() {
            // This second callback only logs; handlers learn the outcome only from the send
            // callback above.
            @Override
            public void onSuccess(Message message) {
                LogUtil.logDebug("ResultCallback=" + "onSuccess：" + message.getContent());
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                LogUtil.logDebug("ResultCallback=" + "ErrorCode" + e.getMessage());
            }
        });
    }

    public static void addHandler(Handler handler) {
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    /**
     * A handler that was never added is ignored rather than treated as an error.
     */
    public static void removeHandler(Handler handler) {
        if (handlers.contains(handler)) {
            handlers.remove(handler);
        }
    }

    /**
     * Builds a fresh android.os.Message for each handler, since one Message instance cannot be
     * queued on more than one handler.
     */
    private static void dispatchMessage(int what, Object object) {
        for (Handler handler : handlers) {
            android.os.Message message = android.os.Message.obtain();
            message.what = what;
            message.obj = object;
            handler.sendMessage(message);
        }
    }

    private static void dispatchMessageWithArgs(int what, int arg1, int arg2, Object object) {
        for (Handler handler : handlers) {
            android.os.Message message = android.os.Message.obtain();
            message.what = what;
            message.arg1 = arg1;
            message.arg2 = arg2;
            message.obj = object;
            handler.sendMessage(message);
        }
    }
}
