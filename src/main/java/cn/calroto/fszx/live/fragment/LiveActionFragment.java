/*
 * Shows the interactive part of a live room: the chat input bar, the clap, rating, gift and
 * ranking buttons, and the like counter. Claps and text are sent as chat messages through
 * ImManager. Claps are also counted in pendingClaps, and a Timer started in onCreate reports that
 * count to the server every 10 seconds until onDestroy cancels it. The like counter adds likes
 * seen in this session to the server total. updateEnterButton resets that local count whenever the
 * room entity is refreshed. Gifts are paid for through LiveActivity, and a reward chat message is
 * sent once payment succeeds.
 */
package cn.calroto.fszx.live.fragment;

import org.greenrobot.eventbus.EventBus;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.calroto.fszx.R;
import cn.calroto.fszx.events.live.CommentSubmittedEvent;
import cn.calroto.fszx.events.live.LikeEvent;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.common.base.SimpleBackActivity;
import cn.calroto.fszx.common.manager.LoginManager;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.input.fragment.InputFragment;
import cn.calroto.fszx.live.activity.LiveActivity;
import cn.calroto.fszx.live.adapter.LiveActionAdapter;
import cn.calroto.fszx.live.extra.ImManager;
import cn.calroto.fszx.live.model.LikeMsg;
import cn.calroto.fszx.live.model.LiveRewardConfigBean;
import cn.calroto.fszx.live.model.RewardMsg;
import cn.calroto.fszx.model.IUserInfo;
import cn.calroto.fszx.model.PayRequestBean;
import cn.calroto.fszx.model.SimpleBackPage;
import cn.calroto.fszx.ui.dialog.CourseRatingDialog;
import cn.calroto.fszx.ui.dialog.LiveRewardBottomSheetFragment;
import cn.calroto.fszx.util.AppUtils;
import cn.calroto.fszx.util.Analytics;
import cn.calroto.fszx.util.DensityUtil2;
import cn.calroto.fszx.util.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class LiveActionFragment extends LiveLecturesFragment {

    @BindView(R.id.button_clap)
    protected Button mButtonClap;
    @BindView(R.id.fl_input_bar)
    protected FrameLayout mFLInputBar;
    @BindView(R.id.rl_content)
    protected RelativeLayout mRLContent;

    @BindView(R.id.btn_thumb_up)
    Button btn_thumb_up;
    @BindView(R.id.btn_gift)
    Button btn_gift;
    @BindView(R.id.ll_action)
    LinearLayout ll_action;
    @BindView(R.id.btn_rank)
    Button btn_rank;
    @BindView(R.id.tv_count_like)
    TextView tv_count_like;
    private InputFragment inputFragment;

    /**
     * Claps sent since the last report the server accepted; sendLike raises it and the timer task
     * sets it back to 0.
     */
    int pendingClaps = 0;
    Timer refreshTimer;
    /**
     * Likes received during this session, added on top of the server's like count when the counter
     * is drawn.
     */
    private int localLikes;

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new LiveActionAdapter(getActivity());
    }


    /**
     * Only a room type of 1 counts as a live room for this fragment.
     */
    @Override
    public boolean isLiveRoom(int liveRoom) {
        return liveRoom == 1;
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);

        handleLectureClick();

        // Gives the list a 60dp bottom padding, converted to pixels for the screen density.
        recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(), DensityUtil2.dpToPx(60.0F));

    }

    @Override
    public void updateEnterButton() {
        if (liveEntity == null) {
            return;
        }
        // The action row and the input bar are shown only when the user has rights and chat is
        // enabled; otherwise both are hidden.
        setActionVisible(liveEntity.hasRight() && liveEntity.isChatEnable());
        setInputBarVisible(liveEntity.hasRight() && liveEntity.isChatEnable());
        // Passing null redraws the counter from the server count alone, since a null message does
        // not add a local like.
        localLikes = 0;
        onLikeMessage((LikeMsg) null);
    }

    public void setActionVisible(boolean visible){
        if(ll_action == null) return;
        ll_action.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setInputBarVisible(boolean visible){
        if(mFLInputBar == null) return;
        mFLInputBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        ((LiveActivity) activity).setBottomVisible(true);
    }

    @OnClick(R.id.button_clap)
    public void onHandClap(View v) {
        // A click only counts when AppUtils.isTimeToClick allows it and the host is a
        // LiveActivity.
        if (AppUtils.isTimeToClick()) {
            if (activity instanceof LiveActivity){
                sendLike();
            }
        }
    }

    /**
     * Broadcasts the clap to the room at once and adds it to the batch for the next timed report.
     */
    private void sendLike() {
        ImManager.sendMessage(new LikeMsg());
        pendingClaps++;
    }

    private void getBookState() {
        // Only one timer is ever started; later calls do nothing until onDestroy clears the field.
        if (refreshTimer != null) return;

        refreshTimer = new Timer();
        // Periodically reports the accumulated claps to the server
        refreshTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Runs 5 seconds after scheduling and then every 10 seconds on the Timer's thread,
                // sending the current count even when it is 0. Only an OK result resets the count,
                // so after a failed report the same claps are sent again on the next run.
                ApiServiceFactory.defaultService().submitLike(liveId, pendingClaps)
                        .compose(ApiServiceFactory.bindLifecycle(lifecycle))
                        .subscribe(new ApiSubscriber<ObjBean>() {
                            @Override
                            public void onNext(ObjBean result) {
                                if (result.isOK()) {
                                    pendingClaps = 0;
                                }
                            }
                        });
            }
        }, 5000, 10000);
    }

    @Override
    public void onLikeMessage(LikeMsg dummyMsg) {
        // The server count is parsed from a string; when there is no entity or the string is
        // empty, the count starts at 0.
        int likes = 0;
        if (liveEntity != null && !TextUtils.isEmpty(liveEntity.getLikes())) {
            likes = Integer.valueOf(liveEntity.getLikes());
        }

        // Each real like message adds one. For example, with a server count of 120 and two earlier
        // likes, a new message shows 123.
        if (dummyMsg != null) {
            localLikes++;
        }

        likes += localLikes;

        tv_count_like.setText("" + likes);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLike(LikeEvent event) {
        // The EventBus event sends a clap the same way as the button, but without the click check.
        if(this instanceof LiveActionFragment){
            sendLike();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_action;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    private void handleLectureClick() {
        Bundle args = new Bundle();
        // Sets up the input bar with the send button and emoji enabled and voice input disabled.
        args.putBoolean("INPUT_TYPE_SEND", true);
        args.putBoolean("INPUT_TYPE_VOICE", false);
        args.putBoolean("INPUT_TYPE_EMOTION", true);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();

        inputFragment = (InputFragment) InputFragment.newInstance(InputFragment.class, args);
        inputFragment
                .attachTo(R.id.fl_input_bar, ft)
                .setRootView(mRLContent)
                .setSendListener(new InputFragment.SendListener() {
                    @Override
                    public void onSend(String msg, boolean mentionMode) {
                        // Analytics are recorded only when room data is loaded, but the message is
                        // sent either way.
                        if (liveEntity != null) {
                            Analytics.trackEventWithParams("直播-评论", "ID", liveId, "标题", liveEntity.getTitle());
                        }
                        ImManager.sendMessage(((LiveActivity) activity).buildTextMessage(msg));
                        // The input is cleared only after it has been handed to ImManager.
                        inputFragment.resetInput(mentionMode);
                    }
                })
                .setKeyboardListener(new InputFragment.KeyboardListener() {
                    @Override
                    public void onKeyboardVisibilityChanged(boolean visible) {
                        if (visible) {
                            ((LiveActivity) activity).setBottomVisible(true);
                        }
                        // The clap button is toggled only when it is bound and the loaded entity
                        // has rights and chat enabled.
                        if (liveEntity != null && liveEntity.hasRight() && liveEntity.isChatEnable() && mButtonClap != null)
                            mButtonClap.setVisibility(visible ? View.GONE : View.VISIBLE);
                    }
                });

        inputFragment.setHint(getString(R.string.live_barrage_hint));
        inputFragment.setMaxLength(getResources().getInteger(R.integer.max_live_barrage_edit));
    }

    @OnClick(R.id.btn_thumb_up)
    public void showRatingDialog() {
        // The dialog is filled from the current room entity, and what the user submits goes to
        // submitComment.
        new CourseRatingDialog(activity, CourseRatingDialog.CourseRatingData.fromLive(liveEntity), new CourseRatingDialog.OnRatingSubmitListener() {
            @Override
            public void onSubmit(CourseRatingDialog.CourseRatingData data) {
                submitComment(data);
            }
        }).show();
    }

    @OnClick(R.id.btn_gift)
    public void onReward() {
        LiveRewardBottomSheetFragment fragment = LiveRewardBottomSheetFragment.newInstance();
        // The gift's id, the room id and the gift count go to the payment flow; the reward message
        // is sent only after payment succeeds.
        fragment.setGiftSelectedListener(new LiveRewardBottomSheetFragment.OnGiftSelectedListener() {
            @Override
            public void onGiftSelected(LiveRewardConfigBean.GiftBean gift) {
                ((LiveActivity) getActivity()).payForVodGift("" + gift.getId(), liveId, gift.getCount(), new IUserInfo.IPayCallback() {
                    @Override
                    public void paySucceed(PayRequestBean payRequestBean) {
                        ToastUtil.show("打赏成功！");
                        sendGiftMessage(gift);
                    }

                    @Override
                    public void payFailed() {
                        ToastUtil.show("购买失败");
                    }

                    @Override
                    public void payCancel() {
                        ToastUtil.show("支付取消");
                    }
                });
            }
        });
        fragment.show(getFragmentManager(), "Reward");
    }

    @OnClick(R.id.btn_rank)
    public void onRank() {
        Analytics.trackEvent("我的-可赠送课程");
        Bundle args = new Bundle();
        args.putString("KEY_LIVE_ID", liveId);
        SimpleBackActivity.start(activity, SimpleBackPage.REWARD_RANKING, args);
    }

    private void submitComment(CourseRatingDialog.CourseRatingData data) {
        ApiServiceFactory.defaultService()
                .submitRating(liveId, data.getRating1(), data.getRating2(), data.getComment())
                .compose(ApiServiceFactory.bindLifecycle(lifecycle))
                .subscribe(new ApiSubscriber<ObjBean>() {
                    @Override
                    public void onNext(ObjBean result) {
                        // The comparison is with the raw code 1000; any other code shows nothing
                        // and posts no event.
                        if (result.getCode() == 1000) {
                            ToastUtil.show("评论已提交");
                            EventBus.getDefault().post(new CommentSubmittedEvent());
                        }
                    }
                });
    }


    /**
     * 发送打赏消息
     */
    private void sendGiftMessage(LiveRewardConfigBean.GiftBean gift) {
        RewardMsg msg = new RewardMsg();
        msg.setContent(gift.getRewardContent());
        try {
            JSONObject json = new JSONObject();
            // The extra JSON holds the room type, a skip flag and the user's VIP status as 1 or 0.
            // If building it throws, the message is still sent, just without the extra.
            json.put("room_type", 1);
            json.put("is_skip", 0);
            json.put("vip", LoginManager.getInstance().isVip() ? 1 : 0);
            msg.setExtra(json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        ImManager.sendMessage(msg);
    }

    @Override
    public boolean onBackPressed() {
        // Returns true when closeInputPanel reports false; only when it reports true is the
        // decision passed to the parent.
        if (inputFragment != null)
            return !inputFragment.closeInputPanel() || super.onBackPressed();
        else
            return super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The clap report timer starts with the fragment, before any views exist.
        getBookState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer and clearing the field stops the reports and lets getBookState
        // start a new timer if it is called again.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        refreshTimer = null;
    }
}
