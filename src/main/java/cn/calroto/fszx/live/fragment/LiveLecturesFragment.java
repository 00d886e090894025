/*
 * Extends the paged comment list with controls and real-time chat for one live session. The
 * session arrives in the fragment arguments under "OBJ". A LiveEntityHolder event can replace it,
 * and each such event runs updateEnterButton to redraw the unlock overlay, the booking label and
 * the entry button. Tapping the email link reloads the session first. IM messages reach
 * handleMessage through the Handler registered with ImManager. Those for this session's chat room
 * with room_type 2 become MessageEntity rows appended to the adapter, and each appended row runs
 * handleLiveState to scroll, show the new-messages button and forward the live state to
 * LiveActivity.
 */
package cn.calroto.fszx.live.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.manager.UserManager;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.download.activity.EmailSendActivity;
import cn.calroto.fszx.event.payload.LiveEntityHolder;
import cn.calroto.fszx.event.payload.MessageHolder;
import cn.calroto.fszx.event.payload.LiveBookingChangedEvent;
import cn.calroto.fszx.live.activity.LiveActivity;
import cn.calroto.fszx.live.activity.MyLiveActivity;
import cn.calroto.fszx.live.extra.ImManager;
import cn.calroto.fszx.live.model.AdMsg;
import cn.calroto.fszx.live.model.DummyMsg;
import cn.calroto.fszx.live.model.ImgTextMsg;
import cn.calroto.fszx.live.model.JumpImgMsg;
import cn.calroto.fszx.live.model.JumpTxtMsg;
import cn.calroto.fszx.live.model.LikeMsg;
import cn.calroto.fszx.live.model.RewardMsg;
import cn.calroto.fszx.live.player.inf.LiveStatusInf;
import cn.calroto.fszx.model.AdvertiseBean;
import cn.calroto.fszx.model.JumpEntity;
import cn.calroto.fszx.model.LiveEntity;
import cn.calroto.fszx.model.MemberEntity;
import cn.calroto.fszx.model.MessageEntity;
import cn.calroto.fszx.model.MessageExtraEntity;
import cn.calroto.fszx.model.MessageListEntity;
import cn.calroto.fszx.model.MessageUserEntity;
import cn.calroto.fszx.util.Analytics;
import cn.calroto.fszx.util.LogUtil;
import cn.calroto.fszx.util.ToastUtil;
import cn.calroto.fszx.util.ViewAnimUtil;

import com.trello.rxlifecycle.LifecycleProvider;

import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课堂界面中的信息界面
 */
public class LiveLecturesFragment
        extends LiveMessageListFragment
        implements Handler.Callback {

    /**
     * Current session, read by the booking, lecture and entry logic and replaced by events and
     * reloads; it stays null when the arguments lack "OBJ", and updateEnterButton then returns at
     * once.
     */
    protected LiveEntity liveEntity;

    /**
     * Built with this fragment as its callback, so messages posted to it run handleMessage on the
     * Looper of the thread that creates the fragment.
     */
    protected Handler messageHandler = new Handler(this);

    private Button lookNewButton;
    private TextView emailTextView;
    /**
     * Overlay made visible once the user has the right to the session or it cannot be bought;
     * nothing in this class hides it again.
     */
    private View unlockView;
    private Button enterButton;

    /**
     * Member entry whose member id or sub id equals the logged-in user id; set by
     * updateEnterButton and required before the entry button launches MyLiveActivity.
     */
    private MemberEntity myMember;
    /**
     * Set the first time the list reaches the bottom while the new-messages button is showing, so
     * onScrollStateChanged hides the button this way only once per fragment instance.
     */
    private boolean autoLookShown;

    private TextView bookTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // A missing "OBJ" key leaves liveEntity null; a value of another type would fail this
            // cast.
            liveEntity = (LiveEntity) args.getSerializable("OBJ");
        }
    }

    /**
     * Views are looked up first so updateEnterButton can change their visibility; the IM handler
     * and EventBus are registered last and undone together in onDestroyView().
     */
    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        bindLectureViews();
        updateEnterButton();

        ImManager.addHandler(messageHandler);
        EventBus.getDefault().register(this);
    }

    private void bindLectureViews() {
        // Each view is null-checked before a listener is attached, so only views present in the
        // inflated layout get listeners.
        unlockView = rootView.findViewById(R.id.view);

        enterButton = rootView.findViewById(R.id.button);
        lookNewButton = rootView.findViewById(R.id.btn_look_new);
        emailTextView = rootView.findViewById(R.id.tv_email);
        bookTextView = rootView.findViewById(R.id.tv_book);
        if (enterButton != null) {
            enterButton.setOnClickListener(this);
        }
        if (lookNewButton != null) {
            lookNewButton.setOnClickListener(this);
        }
        if (emailTextView != null) {
            emailTextView.setOnClickListener(this);
        }
        if (bookTextView != null) {
            // Booking uses its own listener instead of onClick, and a tap in state -1 does
            // nothing. Example: a free, not-started session that is not booked gives 0, so a tap
            // calls toggleBooking(true).
            bookTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int state = getBookState();
                    if (state == 0) {
                        toggleBooking(true);
                    } else if (state == 1) {
                        toggleBooking(false);
                    }
                }
            });
        }
    }

    /**
     * The server action is "create" when booking and "delete" when cancelling. LiveBookingChangedEvent lets
     * other screens follow the new state.
     */
    public void toggleBooking(final boolean booked) {
        ApiServiceFactory.defaultService()
                .orderLive(liveEntity.getId(), booked ? "create" : "delete")
                .compose(ApiServiceFactory.bindLifecycle((LifecycleProvider) activity))
                .subscribe(new ApiSubscriber<ObjBean>() {

                    @Override
                    public void onNext(ObjBean data) {
                        // All success effects run in handleBean; a failed request never reaches
                        // onNext, so liveEntity and the label keep their previous state.
                        handleBean(data);
                    }

                    public void handleBean(ObjBean operationFlagBean) {
                        EventBus.getDefault().post(new LiveBookingChangedEvent(booked));
                        ToastUtil.showShort(booked ? "预约成功" : "已取消预约");
                        // The confirmed state is written to liveEntity, so the label and the next
                        // tap follow it.
                        liveEntity.setIs_ordered(booked ? 1 : 0);
                        // Re-derives the state rather than using booked directly, so a session
                        // that is no longer free and not started gets -1 and its label is hidden.
                        updateBookButton(getBookState());
                    }
                });
    }

    /**
     * 预约状态，-1：不显示预约按钮，0：未预约，1：已预约
     */
    private int getBookState() {
        // Booking applies only to free sessions that have not started; any other status, or a paid
        // session, yields -1.
        if (liveEntity.getLiveStatus() == LiveStatusInf.LiveStatus.NotStarted && liveEntity.isFree()) {
            return liveEntity.isBooked() ? 1 : 0;
        }

        return -1;
    }

    private void updateBookButton(int state) {
        // Made visible first so a later 0 or 1 shows the label again after an earlier -1 hid it;
        // any other value leaves it visible with its old text.
        bookTextView.setVisibility(View.VISIBLE);
        switch (state) {
            case -1:
                bookTextView.setVisibility(View.GONE);
                break;
            case 0:
                bookTextView.setText("预约");
                break;
            case 1:
                bookTextView.setText("已预约");
                break;
        }
    }


    /**
     * Redraws the session-dependent controls in order: the unlock overlay, the booking label, then
     * the entry button. Returns early when liveEntity or the entry button is missing.
     */
    public void updateEnterButton() {
        if (liveEntity == null) {
            return;
        }

        if (unlockView != null && (liveEntity.hasRight() || !liveEntity.canBuy())) {
            unlockView.setVisibility(View.VISIBLE);
        }

        if (liveEntity != null) {
            updateBookButton(getBookState());
        }

        if (enterButton == null) {
            return;
        }

        String userId = UserManager.getUserId(getActivity());

        // No member list, or no matching member, leaves both myMember and the entry button
        // unchanged.
        List<MemberEntity> list = liveEntity.getMembers();

        if (list != null && list.size() > 0) {
            for (MemberEntity memberEntity : list) {
                // Ids are compared as strings. Example: user id "42" matches a member whose
                // memberId or sub_id is 42; the first such member is stored and the loop ends.
                if (userId.equals(String.valueOf(memberEntity.getMemberId())) || userId.equals(String.valueOf(memberEntity.getSub_id()))) {
                    myMember = memberEntity;
                    enterButton.setVisibility(View.VISIBLE);
                    return;
                }
            }
        }
    }

    /**
     * Delivered on the main thread because it changes views; the whole entity is replaced before
     * the controls are redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveActionEvent(LiveEntityHolder event) {
        liveEntity = event.liveEntity;
        updateEnterButton();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_email) {
            Analytics.trackItem(liveId, liveEntity.getTitle(), "直播-发送课件");
            // Reloads the session before acting so handleLectureClick decides on fresh state; the
            // cast assumes the host is LiveActivity.
            LiveActivity.loadLiveInfo(getActivity(), liveId, ((LiveActivity) getActivity()).getLiveToken(), lifecycle,
                    new LiveActivity.LoadCallback() {
                        @Override
                        public void onLoaded(String liveId, LiveEntity liveEntity) {
                            LiveLecturesFragment.this.liveEntity = liveEntity;
                            handleLectureClick();
                        }
                    });
        } else if (v.getId() == R.id.btn_look_new) {
            // The new-messages button hides itself over 1000 ms and the list jumps to the newest
            // row.
            ViewAnimUtil.hideView(v, 1000L);

            scrollToBottom(true);
        } else if (v.getId() == R.id.ll_ad) {

        } else if (v.getId() == R.id.button) {
            // Entry needs a member match found earlier by updateEnterButton and a logged-in user.
            if (liveEntity == null || myMember == null) {
                return;
            }

            if (!UserManager.isLoggedIn()) {
                return;
            }

            // Integer.valueOf throws NumberFormatException if the stored user id is not numeric.
            int characterId = Integer.valueOf(UserManager.getUserId(activity));
            String token = null;

            // The member id gives the member token as host and the sub id gives the sub token as
            // non-host. The sub id check runs second, so it wins when both match. Example: user 7
            // with memberId 7 and sub_id 9 launches as host with getToken(); with sub_id also 7 it
            // launches as non-host with getSub_token(). With neither match, token stays null and
            // host is false.
            boolean host = true;
            if (myMember.getMemberId() == characterId) {
                token = myMember.getToken();
                host = true;
            } else {
                host = false;
            }

            if (myMember.getSub_id() == characterId) {
                token = myMember.getSub_token();
                host = false;
            }
            MyLiveActivity.launch(activity, liveId + "", token,
                    host, myMember.getPushUrl(), liveEntity.getTitle(), myMember.getNickName(), liveEntity.getTime());

        }
    }

    private void handleLectureClick() {
        // The first matching case wins: state 1 shows the tip_live_waiting string, no right opens
        // purchase, hasClass 1 starts sending, and anything else reports that no lecture is
        // uploaded.
        if (liveEntity.getState() == 1) {
            ToastUtil.show(getString(R.string.tip_live_waiting));
        } else if (!liveEntity.hasRight()) {
            ((LiveActivity) activity).buyProduct2();
        } else if (liveEntity.getHasClass() == 1) {
            requestSendLecture();
        } else {
            ToastUtil.show("主播暂未上传课件");
        }
    }

    private void requestSendLecture() {
        sendLecture();
    }

    private void sendLecture() {
        if (liveEntity != null) {
            // Tracks the send with the live id and title before opening EmailSendActivity with
            // this session's title, image url and liveId.
            Analytics.trackEventWithParams(new String[]{"直播-发送课件", "ID", liveId, "标题", liveEntity.getTitle()});
        }
        EmailSendActivity.start(getActivity(), 1, "直播课件发送", liveEntity.getTitle(),
                liveEntity.getImage_url(), 0L, liveId);
    }

    @Override
    protected void onDataLoaded(List<?> data) {
        // The base class adds the page first. An ad in the list response is then parsed from its
        // JSON message_body and shown, and a malformed body is only printed. Missing keys become
        // empty strings through optString.
        super.onDataLoaded(data);
        // pageData holds the last parsed response; only a MessageListEntity carries an ad.
        Object result = pageData;
        if (result != null) {
            if (result instanceof MessageListEntity) {
                AdvertiseBean advertise = ((MessageListEntity) result).getAd();
                if (advertise != null && !TextUtils.isEmpty(advertise.getMessage_body())) {
                    try {
                        AdMsg adMsg = new AdMsg();
                        JSONObject jo = new JSONObject(advertise.getMessage_body());
                        adMsg.setTitle(jo.optString("title"));
                        adMsg.setContent(jo.optString("content"));
                        adMsg.setImgUrl(jo.optString("imageUri"));
                        adMsg.setUrl(jo.optString("url"));
                        adMsg.setExtra(jo.optString("extra"));
                        showAdMessage(adMsg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returns false for what == -1 or a non-IM object, leaving the message unhandled. Returns
        // true in every other case, including messages dropped for another room and messages whose
        // parsing fails.
        LogUtil.logDebug(logTag + ":融云消息对象=" + msg.obj.toString() + ":消息类型=" + msg.what);
        if (msg.what == -1) {
            return false;
        }

        if (!(msg.obj instanceof io.rong.imlib.model.Message)) {
            return false;
        }

        try {
            io.rong.imlib.model.Message message = (io.rong.imlib.model.Message) msg.obj;
            // Any message while no session is loaded, and any message for another chat room, is
            // consumed and discarded.
            if (liveEntity == null || !message.getTargetId().equals(liveEntity.getChatRoomId())) {
                return true;
            }

            MessageContent messageContent = message.getContent();

            // A DummyMsg of type 1 in room_type 2 carries a number in its content that becomes
            // LiveActivity's click count; non-numeric content throws and is caught below.
            if (messageContent instanceof DummyMsg) {
                DummyMsg dummyMsg = (DummyMsg) messageContent;
                LogUtil.logDebug("------------------------------------------------" + dummyMsg.getContent());
                if (!TextUtils.isEmpty(dummyMsg.getExtra())) {
                    JSONObject extra = new JSONObject(dummyMsg.getExtra());

                    // optInt gives 0 when room_type is absent, so such messages fail isLiveRoom
                    // and are ignored.
                    int roomType = extra.optInt("room_type");
                    if (isLiveRoom(roomType) && dummyMsg.getType() == 1 && activity instanceof LiveActivity) {
                        ((LiveActivity) activity).updateClicks(Integer.parseInt(dummyMsg.getContent()));
                    }
                }

                return true;
            }

            if (messageContent instanceof AdMsg) {
                showAdMessage((AdMsg) messageContent);
                return true;
            }


            if (messageContent instanceof LikeMsg) {
                onLikeMessage((LikeMsg) messageContent);
                return true;
            }


            UserInfo userInfo = messageContent.getUserInfo();
            // 消息不带用户信息时使用占位用户
            if (userInfo == null) {
                userInfo = new UserInfo("1122", "1122", Uri.EMPTY);
            }

            // The placeholder above supplies Uri.EMPTY, so toString() on the portrait has a value
            // even without sender info.
            MessageUserEntity user = new MessageUserEntity(userInfo.getUserId(),
                    userInfo.getName(),
                    userInfo.getPortraitUri().toString());

            // Each branch below needs room_type 2 in its extra JSON. The object name set on each
            // row identifies its content type.
            if (messageContent instanceof TextMessage) {
                TextMessage textMessage = (TextMessage) messageContent;

                // A TextMessage with empty extra is dropped; vip equal to 1 in extra marks the row
                // as VIP.
                if (!TextUtils.isEmpty(textMessage.getExtra())) {
                    JSONObject extra = new JSONObject(textMessage.getExtra());
                    int roomType = extra.optInt("room_type");
                    if (isLiveRoom(roomType)) {
                        MessageEntity msgEntity = new MessageEntity(user, textMessage.getContent(), "");
                        msgEntity.setTime(message.getSentTime());
                        msgEntity.setObjectName("RC:TxtMsg");
                        msgEntity.setVip(extra.optInt("vip") == 1);
                        MessageExtraEntity entity = new MessageExtraEntity();
                        entity.setRoomType(roomType);
                        msgEntity.setExtra(entity);

                        adapter.addItem(msgEntity);
                        // live_state defaults to -1 when absent; handleLiveState runs after the
                        // row is added so it can scroll to it.
                        handleLiveState(extra.optInt("live_state", -1));

                        if (roomType == 1) {
                            EventBus.getDefault().post(new MessageHolder(msgEntity));
                        }
                    }

                }
            } else if (messageContent instanceof ImageMessage) {
                ImageMessage imageMessage = (ImageMessage) messageContent;

                if (!TextUtils.isEmpty(imageMessage.getExtra())) {
                    JSONObject extra = new JSONObject(imageMessage.getExtra());
                    int roomType = extra.optInt("room_type");
                    if (isLiveRoom(roomType)) {
                        // The thumbnail uri is stored as the row content and the media url as its
                        // image.
                        MessageEntity msgEntity = new MessageEntity(user, imageMessage.getThumUri().toString(), imageMessage.getMediaUrl().toString());
                        msgEntity.setTime(message.getSentTime());
                        msgEntity.setObjectName("RC:ImgMsg");
                        MessageExtraEntity entity = new MessageExtraEntity();
                        entity.setRoomType(roomType);
                        msgEntity.setExtra(entity);

                        adapter.addItem(msgEntity);
                        handleLiveState(extra.optInt("live_state", -1));
                    }
                }
            } else if (messageContent instanceof JumpImgMsg) {
                JumpImgMsg jumpImgMsg = (JumpImgMsg) messageContent;
                if (!TextUtils.isEmpty(jumpImgMsg.getExtra())) {
                    JSONObject extra = new JSONObject(jumpImgMsg.getExtra());
                    int roomType = extra.optInt("room_type");
                    if (isLiveRoom(roomType)) {
                        MessageEntity msgEntity = new MessageEntity(user, "", jumpImgMsg.getImageUri());
                        msgEntity.setTime(message.getSentTime());
                        msgEntity.setObjectName("FO:JumpImgMsg");
                        MessageExtraEntity entity = new MessageExtraEntity();
                        entity.setRoomType(roomType);
                        msgEntity.setExtra(entity);
                        // The jump target is copied so the row can open it.
                        msgEntity.setJump(jumpImgMsg.getJump());

                        adapter.addItem(msgEntity);
                        handleLiveState(extra.optInt("live_state", -1));
                    }
                }
            } else if (messageContent instanceof JumpTxtMsg) {
                JumpTxtMsg jumpTxtMsg = (JumpTxtMsg) messageContent;

                // Extra is parsed here without an emptiness check; invalid JSON throws and the
                // outer catch drops the message.
                JSONObject extra = new JSONObject(jumpTxtMsg.getExtra());
                int roomType = extra.optInt("room_type");
                if (isLiveRoom(roomType)) {
                    MessageEntity msgEntity = new MessageEntity(user, jumpTxtMsg.getContent(), "");

                    msgEntity.setTime(message.getSentTime());
                    msgEntity.setObjectName("FO:JumpTxtMsg");

                    // Keywords is a JSON array of objects with word and jump, and entries that are
                    // not objects are skipped. Example: [{"word":"A","jump":"x"}, 3] yields one
                    // JumpEntity.
                    JSONArray jumpArray = new JSONArray(jumpTxtMsg.getKeywords());

                    List<JumpEntity> jumps = new ArrayList<>();

                    for (int i = 0; i < jumpArray.length(); i++) {
                        JSONObject jump = jumpArray.optJSONObject(i);
                        if (jump != null) {
                            jumps.add(new JumpEntity(jump.optString("word"), jump.optString("jump")));
                        }
                    }

                    msgEntity.setKeywords(jumps);

                    MessageExtraEntity entity = new MessageExtraEntity();
                    entity.setRoomType(roomType);
                    msgEntity.setExtra(entity);

                    adapter.addItem(msgEntity);
                    handleLiveState(extra.optInt("live_state", -1));
                }
            } else if (messageContent instanceof ImgTextMsg) {

                // Image-text rows carry content, image, title and jump.
                ImgTextMsg jumpImgTxtMsg = (ImgTextMsg) messageContent;

                JSONObject extra = new JSONObject(jumpImgTxtMsg.getExtra());

                int roomType = extra.optInt("room_type");
                if (isLiveRoom(roomType)) {
                    MessageEntity msgEntity = new MessageEntity(user, jumpImgTxtMsg.getContent(), jumpImgTxtMsg.getImageUri());
                    msgEntity.setTime(message.getSentTime());
                    msgEntity.setTitle(jumpImgTxtMsg.getTitle());
                    msgEntity.setObjectName("FO:ImgTextMsg");

                    MessageExtraEntity entity = new MessageExtraEntity();
                    entity.setRoomType(roomType);
                    msgEntity.setExtra(entity);
                    msgEntity.setJump(jumpImgTxtMsg.getJump());

                    adapter.addItem(msgEntity);
                    handleLiveState(extra.optInt("live_state", -1));
                }

            } else if (messageContent instanceof RewardMsg) {
                // Reward messages are stored with the FO:GiftMsg object name and honour the vip
                // flag like text rows.
                RewardMsg rewardMsg = (RewardMsg) messageContent;

                if (!TextUtils.isEmpty(rewardMsg.getExtra())) {
                    JSONObject extra = new JSONObject(rewardMsg.getExtra());
                    int roomType = extra.optInt("room_type");
                    if (isLiveRoom(roomType)) {
                        MessageEntity msgEntity = new MessageEntity(user, rewardMsg.getContent(), "");
                        msgEntity.setVip(extra.optInt("vip") == 1);
                        msgEntity.setTime(message.getSentTime());
                        msgEntity.setObjectName("FO:GiftMsg");
                        MessageExtraEntity entity = new MessageExtraEntity();
                        entity.setRoomType(roomType);
                        msgEntity.setExtra(entity);

                        adapter.addItem(msgEntity);
                        handleLiveState(extra.optInt("live_state", -1));
                    }
                }
            }

        } catch (Exception e) {
            // Any parse, cast or number failure above is printed, and the message still counts as
            // handled.
            e.printStackTrace();
        }

        return true;
    }

    private void showAdMessage(AdMsg messageContent) {
        FragmentActivity activity = getActivity();
        // Ads are shown only when the host is LiveActivity; otherwise they are ignored.
        if (activity instanceof LiveActivity) {
            ((LiveActivity) activity).showAdMessage(messageContent);
        }
    }

    /**
     * Like messages are consumed with no change here; the method is public and non-final, so a
     * subclass can react to them.
     */
    public void onLikeMessage(LikeMsg message) {

    }

    public boolean isLiveRoom(int roomType) {
        // Only room type 2 counts as the live room; every content branch in handleMessage filters
        // on it.
        return roomType == 2;
    }

    @Override
    protected void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // The superclass call updates atBottom first, so the check below sees the position after
        // this scroll event.
        super.onScrollStateChanged(recyclerView, newState);
        if (!autoLookShown && atBottom && lookNewButton != null
                && lookNewButton.getVisibility() == View.VISIBLE) {
            autoLookShown = true;
            ViewAnimUtil.hideView(lookNewButton, 1000L);
        }

    }


    /**
     * Runs after each appended row. The list follows the new row only if the user was already at
     * the bottom; otherwise a hidden new-messages button fades in over 500 ms. The live state is
     * then passed to LiveActivity.
     */
    private void handleLiveState(int stateUpdate) {
        updateEmptyView();

        // With atBottom false this call returns at once, keeping the reading position.
        scrollToBottom(atBottom);

        if (!atBottom && lookNewButton != null
                && lookNewButton.getVisibility() == View.GONE) {
            ViewAnimUtil.showView(lookNewButton, 500L);
        }

        if (activity instanceof LiveActivity) {
            ((LiveActivity) activity).onStateChanged(stateUpdate);
        }
    }

    /**
     * Mirrors onViewCreated(Bundle): unregisters the handler and EventBus so a destroyed fragment gets no IM or
     * event callbacks.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ImManager.removeHandler(messageHandler);
        EventBus.getDefault().unregister(this);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_lectures;
    }
}
