/*
 * Drives the question detail list. Position 0 is a header for the question, its expert assignment
 * and its reply; the next positions show the comments held by BaseRecyclerAdapter; one trailing
 * position closes the list. setQaItem supplies the question and rebinds everything, while comment
 * rows read getItems() at position - 1. Taps pass a login check, and usually a confirm dialog,
 * before an ApiServiceFactory call bound to the host's lifecycle. Each success handler patches
 * qaItem or the comment in place and rebinds. Voice replies share one AudioPlayHelper, with a
 * Timer and Handler replaying the playing animation, and paid viewing runs through
 * BaseActivity3.buyProduct.
 */
package cn.calroto.fszx.QA.adapter;

import org.greenrobot.eventbus.EventBus;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calroto.fszx.QA.bean.QAApiListBean;
import cn.calroto.fszx.QA.bean.QAApiListCommentBean;
import cn.calroto.fszx.QA.util.QAUtils;
import cn.calroto.fszx.QA.view.UnfoldRecycleView;
import cn.calroto.fszx.R;
import cn.calroto.fszx.common.CommonConstants;
import cn.calroto.fszx.common.base.BaseActivity3;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.common.base.SimpleBackActivity;
import cn.calroto.fszx.common.manager.ConfigManager;
import cn.calroto.fszx.common.manager.UserManager;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.event.QaDetailCommandEvent;
import cn.calroto.fszx.event.QaListRefreshEvent;
import cn.calroto.fszx.home.fragment.HomeMineV2Fragment;
import cn.calroto.fszx.mine.api.UserTagBean;
import cn.calroto.fszx.model.GlobalConfigBean;
import cn.calroto.fszx.model.PayParamsBean;
import cn.calroto.fszx.model.PayRequestBean;
import cn.calroto.fszx.model.SimpleBackPage;
import cn.calroto.fszx.model.inf.PayQaLookBean;
import cn.calroto.fszx.util.AudioPlayHelper;
import cn.calroto.fszx.util.Analytics;
import cn.calroto.fszx.util.AppUtils;
import cn.calroto.fszx.util.DensityUtil;
import cn.calroto.fszx.util.DialogUtil;
import cn.calroto.fszx.util.ImageUtils;
import cn.calroto.fszx.util.StringUtils;
import cn.calroto.fszx.util.ToastUtil;

import com.bumptech.glide.Glide;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import pl.droidsonroids.gif.GifImageView;

import rx.Subscriber;

public class QAItemDetailAdapter extends BaseRecyclerAdapter {
    //子项
    private final int TYPE_ITEM = 0;
    /**
     * View types: TYPE_HEAD is returned only for position 0, and TYPE_ITEM for every position
     * between the head and the last one.
     */
    private final int TYPE_HEAD = 1;

    //问题对象
    private QAApiListBean.ListBean qaItem;
    //当前问题 ID
    private String qaId;

    //声音播放器
    private AudioPlayHelper voicePlayer;
    /**
     * Repeats the reload of the playing animation while a reply plays. It is replaced on each
     * startVoiceAnimation and cancelled by onStop, by the next startVoiceAnimation and by
     * stopPlayback.
     */
    private Timer voiceTimer;

    /**
     * Both defaults hold until the global config arrives, and loadGlobalConfig overwrites them
     * later on another call path. freeHour feeds the free-listening label and lookPrice feeds the
     * paid-viewing label.
     */
    private String freeHour = "24";//默认24小时
    private String lookPrice = "1";//默认1法商币

    //Lifecycle
    private com.trello.rxlifecycle.components.support.RxAppCompatActivity lifecycleActivity;
    private com.trello.rxlifecycle.LifecycleProvider rxLifecycle;

    /**
     * Timer tasks run on the Timer's own thread, so they post the ImageView here. This Handler,
     * tied to the looper of the thread that builds the adapter, then does the Glide load.
     */
    @SuppressLint("HandlerLeak")
    private Handler animHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            final ImageView imageView = (ImageView) msg.obj;
            Glide.with(context)
                    .load(R.drawable.wenda_voice_playing)
                    .asGif().into(imageView);
            super.handleMessage(msg);
        }
    };
    /**
     * The last header bound with a reply. buyLook needs it to play a purchased voice reply in
     * place. While it is null, a paid purchase falls back to posting QaDetailCommandEvent(1).
     */
    private HeadViewHolder headHolder;


    /**
     * context must be an RxAppCompatActivity, since it is cast twice here. Later taps also cast it
     * to BaseActivity3 and Activity, so any other context fails with ClassCastException. Config
     * loading starts before qaId is set, but it only writes freeHour and lookPrice.
     */
    public QAItemDetailAdapter(Context context, String qId) {
        super(context);
        loadGlobalConfig();
        qaId = qId;
        lifecycleActivity = (com.trello.rxlifecycle.components.support.RxAppCompatActivity) context;
        rxLifecycle = (com.trello.rxlifecycle.LifecycleProvider) context;
        // One player is shared by all rebinding and click handlers, so the header's isPlaying
        // checks and the playback taps act on the same player.
        voicePlayer = new AudioPlayHelper("QA_DETAIL");
    }

    private void loadGlobalConfig() {
        // No lifecycle binding is applied here, unlike the API calls below. onError and
        // onCompleted do nothing, so a failed load keeps the defaults; onNext copies
        // question_free_hour and question_look_price from the config's option block.
        ConfigManager.getGlobalConfig()
                .subscribe(new rx.Subscriber<GlobalConfigBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(GlobalConfigBean configBean) {
                        onConfigLoaded(configBean);
                    }

                    public void onConfigLoaded(GlobalConfigBean configBean) {
                        freeHour = configBean.getOption().getQuestion_free_hour();
                        lookPrice = configBean.getOption().getQuestion_look_price();
                    }
                });
    }

    /**
     * Re-reads rxLifecycle from context and forces a full rebind, so the header and every comment
     * row redraw against the new question. Until this runs the header binds nothing, and comment
     * rows hide their like controls.
     */
    public void setQaItem(QAApiListBean.ListBean item) {
        this.qaItem = item;
        rxLifecycle = (com.trello.rxlifecycle.LifecycleProvider) context;
        notifyDataSetChanged();
    }

    /**
     * 列表项数加头部和底部
     */
    @Override
    public int getItemCount() {
        // Two extra positions surround the comments: the header at 0 and one trailing position.
        // With 3 comments this returns 5: head at 0, comments at 1 to 3, and the trailing view
        // type at 4.
        return getItems().size() + 2;
    }


    @Override
    public int getBaseItemViewType(int position) {
        // The head check comes first, so with zero comments the count is 2: position 0 is the head
        // and position 1 gets 257.
        if (position == 0) {
            return TYPE_HEAD;
        } else if (position == getItemCount() - 1) {
            // 257 is returned as is. createItemView and createItemViewHolder in this class both
            // return null for it.
            return 257;
        }
        return TYPE_ITEM;

    }

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        View v = null;
        // Inflated with a null parent, so the root's XML layout params are not resolved against
        // the RecyclerView.
        if (viewType == TYPE_HEAD) {
            //头部
            v = getInflater(context).inflate(R.layout.head_qa_detail, null);
        } else if (viewType == TYPE_ITEM) {
            //子项
            v = getInflater(context).inflate(R.layout.item_qa_detail, null);
        }
        return v;
    }

    @Override
    protected BaseViewHolder createItemViewHolder(View view, int viewType) {
        if (viewType == TYPE_HEAD) {
            return new HeadViewHolder(view);
        } else if (viewType == TYPE_ITEM) {
            return new ItemViewHolder(view);
        }
        return null;
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder viewHolder, int position) {
        // Dispatches by holder class rather than by view type, so holders of any other type are
        // left untouched.
        if (viewHolder instanceof HeadViewHolder) {
            bindHeader((HeadViewHolder) viewHolder);
        } else if (viewHolder instanceof ItemViewHolder) {
            bindComment((ItemViewHolder) viewHolder, position);
        }
    }

    private void bindTags(RecyclerView rv_tags, QAApiListBean.ListBean.MemberInfoBean memberInfo) {

        // The tags come from the member's cert_label, are converted by UserTagBean.getTagsBean and
        // are rendered by HomeMineV2Fragment.setUserTags.
        HomeMineV2Fragment.setUserTags(rv_tags, UserTagBean.getTagsBean(memberInfo.getCert_label()));
    }

    /**
     * 头部信息
     *
     * @param holder
     */
    private void bindHeader(final HeadViewHolder holder) {

        if (qaItem == null)
            return;

        holder.ll_detail_head.setVisibility(View.VISIBLE);

        List<String> images = qaItem.getItems();
        QAApiListBean.ListBean.MemberInfoBean memberInfo = qaItem.getMember_info();
        QAApiListBean.ListBean.ReplierInfoBean assignInfo = qaItem.getReplier_info();

        //用户标签
        bindTags(holder.rv_tags, memberInfo);

        // is_public "0" marks a private question. Its like and read controls are hidden here, and
        // below the essence and top badges are suppressed and the private badge is shown.
        boolean isPrivate = qaItem.getIs_public().equals("0");
        holder.tv_content_praise.setVisibility(isPrivate ? View.GONE : View.VISIBLE);
        holder.iv_content_praise.setVisibility(isPrivate ? View.GONE : View.VISIBLE);
        holder.ll_content_read.setVisibility(isPrivate ? View.GONE : View.VISIBLE);

        //是否自己
        boolean isMine = UserManager.getUserId(context).equals(String.valueOf(memberInfo.getId()));

        //头部信息
        ImageUtils.loadAvatar(context, holder.iv_content_head_portrait, memberInfo.getAvatar_url());
        QAUtils.bindVipLevel(context, holder.iv_content_level, memberInfo.getLevel() + "");
        holder.tv_content_nickname.setText(memberInfo.getNick_name());

        // Both badges need their flag to be non-"0" and the question to be public. For example,
        // is_picked "1" with is_public "0" shows no essence badge.
        boolean isEssence = !qaItem.getIs_picked().equals("0") && !qaItem.getIs_public().equals("0");
        boolean isTop = !qaItem.getIs_top().equals("0") && !qaItem.getIs_public().equals("0");
        holder.tv_content_essence.setVisibility(isEssence ? View.VISIBLE : View.GONE);
        holder.tv_content_top.setVisibility(isTop ? View.VISIBLE : View.GONE);
        holder.tv_content_private.setVisibility(qaItem.getIs_public().equals("0") ? View.VISIBLE : View.GONE);

        // A null is_quick hides the badge instead of throwing.
        holder.tv_content_quick.setVisibility(qaItem.getIs_quick() != null && qaItem.getIs_quick().equals("1") ? View.VISIBLE : View.GONE);
        holder.rl_content_state.setVisibility(qaItem.isAssign() ? View.VISIBLE : View.GONE);

        //指定问题
        if (qaItem.isAssign()) {
            // An unanswered assigned question is overdue once remain_time reaches 0 or below. A
            // replied question is never overdue here, whatever remain_time says.
            boolean isReply = qaItem.isReply();
            boolean isOverTime = qaItem.getRemain_time() <= 0 && isReply == false;

            //退款成功
            boolean isOverDue = qaItem.getRefund_state() == 1;
            int stateColor;
            int stateImageId;
            String stateText;
            // 专家昵称
            String expertName = assignInfo.getNick_name();
            // Nicknames that pass AppUtils.isPhoneNumber are masked: the first three characters,
            // four asterisks, then everything from index 7. For example, "12345678901" becomes
            // "123****8901".
            if (AppUtils.isPhoneNumber(assignInfo.getNick_name())) {
                expertName = assignInfo.getNick_name().substring(0, 3) + "****" + assignInfo.getNick_name().substring(7);
            }
            String targetExpertName = "向" + expertName + "提问";
            holder.tv_content_to_whom.setText(targetExpertName);
            // The refund label needs all three conditions: the viewer asked the question,
            // refund_state is 1, and the question is overdue.
            holder.tv_content_is_overdue.setVisibility(isMine && isOverDue && isOverTime ? View.VISIBLE : View.GONE);

            // Overdue takes precedence over the reply state. The refund label text is only set on
            // this branch; its visibility was already decided above.
            if (isOverTime) {
                stateText = "已过期";
                stateColor = ContextCompat.getColor(context, R.color.gray_989898);
                stateImageId = R.drawable.mine_border_questions_reply_over;
                holder.tv_content_is_overdue.setText("退款成功");
            } else {
                // When the question is not overdue, the colour, border drawable and label follow
                // isReply alone.
                stateColor = ContextCompat.getColor(context, isReply ? R.color.light_green : R.color.colorAccent);
                stateImageId = isReply ? R.drawable.mine_border_questions_reply : R.drawable.mine_border_questions_reply_f;
                stateText = isReply ? "已回复" : "待回复";
            }

            holder.tv_content_state.setBackgroundResource(stateImageId);
            // The state colour goes to the text of the line naming the expert, while the state
            // label gets the border drawable as its background.
            holder.tv_content_to_whom.setTextColor(stateColor);
            holder.tv_content_state.setText(stateText);
        }

        //问题内容
        holder.tv_content_info.setText(qaItem.getContent());

        //问题图片
        bindImages(holder.rv_content_images, images);

        //创建时间
        holder.tv_content_time.setText(qaItem.getPublished_at());

        //阅读量
        String readCount = "阅读量" + QAUtils.formatCount(Long.valueOf(qaItem.getClicks()));
        // clicks, likes and looks arrive as strings and go through Long.valueOf, so a non-numeric
        // value throws NumberFormatException during binding.
        holder.tv_content_read.setText(readCount);


        //是否已点赞
        final boolean isLiked = qaItem.getLiked() == 1;
        String likeNum = QAUtils.formatCount(Long.valueOf(qaItem.getLikes()));
        Glide.with(context)
                .load(isLiked ? R.drawable.wenda_item_zan_click : R.drawable.wenda_list_item_zan).into(holder.iv_content_praise);
        holder.tv_content_praise.setText(likeNum);

        // The more menu reads qaItem when it opens, not at bind time.
        holder.iv_content_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreMenu();
            }
        });
        //赞问题
        holder.ll_content_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isLiked is the flag captured at this bind. likeQuestion's success handler flips
                // the stored flag and rebinds position 0, so the next tap sends the opposite
                // action.
                likeQuestion(qaId, isLiked);
            }
        });

        // Reply views are bound only when a reply exists, and the whole reply block is hidden
        // otherwise, so reply fields are never read for an unanswered question.
        if (qaItem.isReply()) {   //已回复状态
            bindReplyInfo(holder);
        }
        holder.rl_reply_info.setVisibility(qaItem.isReply() ? View.VISIBLE : View.GONE);
    }


    /**
     * 回复信息
     *
     * @param holder
     */
    private void bindReplyInfo(final HeadViewHolder holder) {
        if (qaItem == null) {
            return;
        }
        headHolder = holder;
        // The 8dp is converted to pixels by DensityUtil.dp2px and written into the view's existing
        // layout params.
        holder.view_line.getLayoutParams().height = DensityUtil.dp2px(context, 8.0F);
        holder.rl_reply_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full reply page if the viewer may already see it, otherwise asks to
                // buy the view. open(0, 2) takes open's reply branch, where the 0 is only
                // forwarded in the posted event.
                if (qaItem.getCan_look() == 1) {
                    open(0, 2);
                } else {
                    confirmBuyLook();
                }
            }
        });

        QAApiListBean.ListBean item = this.qaItem;

        QAApiListBean.ListBean.ReplyBean reply = item.getReply();
        QAApiListBean.ListBean.ReplierInfoBean replierInfo = item.getReplier_info();

        // This tests for exactly "1", whereas bindHeader tests for "0", so any other value hides
        // the reply's like controls.
        boolean isPublic = this.qaItem.getIs_public().equals("1");

        //专家问答记录 是否显示点赞
        holder.iv_praise.setVisibility(isPublic ? View.VISIBLE : View.GONE);
        holder.tv_praise.setVisibility(isPublic ? View.VISIBLE : View.GONE);

        //用户基本信息
        holder.tv_nickname.setText(replierInfo.getNick_name());
        ImageUtils.loadAvatar(context, holder.iv_head_portrait, replierInfo.getAvatar_url());
        QAUtils.bindVipLevel(context, holder.iv_level, replierInfo.getLevel());

        //是否点赞
        final boolean isLiked = reply.getLiked() == 1;
        Glide.with(context)
                .load(isLiked ? R.drawable.wenda_item_zan_click : R.drawable.wenda_list_item_zan).into(holder.iv_praise);

        String stateText;
        // file_type "0" is a text reply and anything else is treated as voice. isFree uses the
        // reply's own free_hour, while the label below prints the config's freeHour.
        boolean isText = reply.getFile_type().equals("0");
        boolean isFree = reply.getFree_hour() > 0;

        // The label is chosen in priority order. A viewer who cannot see the reply gets the price.
        // A reply that is playing comes next. The asker or the replier always get read-now or
        // listen-now. Free replies show the free-hours label, and all others get read-now or
        // listen-now. When lookPrice is empty, CommonConstants.DEFAULT_LOOK_PRICE is printed in
        // its place.
        if (item.getCan_look() == 0) {
            stateText = (TextUtils.isEmpty(lookPrice) ? CommonConstants.DEFAULT_LOOK_PRICE : lookPrice) + "法商值围观";
        } else if (voicePlayer.isPlaying(reply.getFile_url())) {
            stateText = "正在播放";
        } else if (UserManager.getUserId(context).equals(item.getMember_id() + "") ||
                UserManager.getUserId(context).equals(replierInfo.getId() + "")) {
            stateText = isText ? "立即阅读" : "立即收听";
        } else if (isFree) {
            String typeText = isText ? "阅读" : "收听";
            // freeHour is parsed with Double.valueOf, so a non-numeric config value throws here.
            // StringUtils.formatNumber decides how the number prints.
            stateText = StringUtils.formatNumber(Double.valueOf(freeHour)) + "小时免费" + typeText;
        } else {
            stateText = isText ? "立即阅读" : "立即收听";
        }
        holder.tv_create_time.setText(qaItem.getReply().getCreated_at());

        String praiseCount = QAUtils.formatCount(Long.valueOf(String.valueOf(reply.getLikes())));
        holder.tv_praise.setText(praiseCount);

        //语音文本
        holder.rl_reply.setTag(stateText);
        holder.tv_state.setText(stateText);
        holder.rl_reply.setBackgroundResource(isText ? R.drawable.bg_text : R.drawable.bg_sound);
        if (qaItem.getReply().getFile_type().equals("0")) {
            Glide.with(context).load(R.drawable.wenda_huifu_text_t).into(holder.iv_reply);
        } else {
            //非正在播放的语音重置语音图标
            if (!voicePlayer.isPlaying(qaItem.getReply().getFile_url())) {
                Glide.with(context).load(R.drawable.icon_sound).into(holder.iv_reply);
            }
        }

        //隐私问题隐藏围观
        holder.tv_look_count.setVisibility(item.getIs_public().equals("0") ? View.GONE : View.VISIBLE);

        //围观量
        if (!item.getIs_public().equals("0")) {
            String lookCount = QAUtils.formatCount(Long.valueOf(item.getLooks()));
            String lookText = "围观" + lookCount;
            if (isFree) {
                lookText = isText ? "阅读" : "听过";
                lookText += lookCount;
            }
            holder.tv_look_count.setText(lookText);
        }

        //点赞事件
        holder.ll_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 as the position tells likeComment to update the question's reply rather than
                // a comment row. No views are passed because the success handler rebinds the
                // header.
                likeComment(qaItem.getReply().getId(), -1, null, null, isLiked);
            }
        });

        //点击回复内容
        holder.rl_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReplyClicked(holder);
            }
        });

        // The re-record button shows only to the replier, only for voice replies, and only while
        // the reply's free_hour is above 0. Its tap is handed to the screen as
        // QaDetailCommandEvent(10).
        boolean isFreeVoice = UserManager.getUserId(context).equals(String.valueOf(qaItem.getReplier_id())) && (!isText);
        boolean isFreeHour = reply.getFree_hour() > 0;
        holder.tv_anew_voice.setVisibility(isFreeVoice && isFreeHour ? View.VISIBLE : View.GONE);//重新录制语音

        holder.tv_anew_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new QaDetailCommandEvent(10));
            }
        });

        // In the header the reply row always shows the assign block and hides the plain text line
        // and the delete icon, which comment rows use.
        holder.tv_content.setVisibility(View.GONE);
        holder.rl_assign.setVisibility(View.VISIBLE);
        holder.iv_detail.setVisibility(View.GONE);

        List<QAApiListBean.ListBean.ReplyBean.Children> childList = item.getReply().getChildren();
        // This first rule (more than 3 children) is overridden below whenever children exist,
        // using the reply's comments count instead. For example, 2 children with comments "5"
        // still shows the link, reading "查看5条回复".
        boolean isVisible = childList != null && childList.size() > 3;
        holder.tv_look_all.setVisibility(isVisible ? View.VISIBLE : View.GONE);

        if (childList != null && childList.size() > 0) {
            // Vertical scrolling is turned off, so the nested list never scrolls by itself inside
            // the outer list.
            holder.rv_more.setLayoutManager(new LinearLayoutManager(context) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            // A new adapter is built on every bind. The constructor taking a boolean serves the
            // reply, while comment rows use the one taking an index.
            QAMoreInfoAdapter adapter2 = new QAMoreInfoAdapter(context, childList, true);
            holder.rv_more.setAdapter(adapter2);

            String lookAll = "查看" + this.qaItem.getReply().getComments() + "条回复";
            holder.tv_look_all.setText(lookAll);
            holder.tv_look_all.setVisibility(Integer.valueOf(this.qaItem.getReply().getComments()) > 3 ? View.VISIBLE : View.GONE);

            holder.ll_look_more.setVisibility(View.VISIBLE);
        } else {
            holder.ll_look_more.setVisibility(View.GONE);
        }

        holder.tv_look_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(0, 2);
            }
        });
    }

    /**
     * 点击回复
     *
     * @param holder
     */
    private void onReplyClicked(final HeadViewHolder holder) {
        // Without a login the tap ends here.
        if (!UserManager.requireLogin(context)) return;    //判断登录

        boolean isText = qaItem.getReply().getFile_type().equals("0");  //判断回复类型
        if (isText) {
            // Text replies: viewers who have not paid get the purchase confirm. Others first
            // record a free view through buyLook(true) and then see the text in a dialog at once,
            // without waiting for that request.
            if (qaItem.getCan_look() == 0) {
                confirmBuyLook();
            } else {
                buyLook(true); //消耗阅读免费权益
                showReplyDialog(qaItem.getReply().getContent());
            }
        } else {
            // Read before playback starts, so that onStop restores the label chosen by
            // bindReplyInfo rather than a transient one such as buffering.
            final String itemTag = holder.rl_reply.getTag().toString();

            if (qaItem.getCan_look() == 0) {
                //付费后显示回复信息
                confirmBuyLook();
            } else {
                final String url = qaItem.getReply().getFile_url();
                boolean isSelf = voicePlayer.isCurrent(url);

                // The listener is replaced only when this URL is not already current. A second tap
                // on the reply that is playing just goes through togglePlay with the existing
                // listener.
                if (!isSelf) {
                    voicePlayer.setListener(new AudioPlayHelper.PlayStateListener() {
                        @Override
                        public void onStart() {
                            // A free view is recorded each time playback starts, before the label
                            // and animation switch to playing.
                            buyLook(true);//消耗阅读免费权益
                            holder.tv_state.setText("正在播放");
                            startVoiceAnimation(R.drawable.wenda_voice_playing, holder.iv_reply);
                        }

                        @Override
                        public void onPrepare() {
                            holder.tv_state.setText("正在缓冲");
                        }

                        @Override
                        public void onStop() {
                            holder.tv_state.setText(itemTag);
                            Glide.with(context).load(R.drawable.icon_sound).into(holder.iv_reply);
                            // The timer must be cancelled too, otherwise its next tick would
                            // reload the playing animation over the icon just reset.
                            if (voiceTimer != null) {
                                voiceTimer.cancel();
                            }
                        }
                    });
                }
                voicePlayer.togglePlay(url, "QA_DETAIL");
            }
        }
    }

    /**
     * Uses the same player wiring as the voice branch of onReplyClicked, but without the login and
     * can_look checks. buyLook calls it right after a paid purchase, once can_look has been set to
     * 1.
     */
    private void playReplyAudio(final HeadViewHolder holder) {
        // Reads the tag that buyLook has just set, so stopping restores that label.
        final String itemTag = holder.rl_reply.getTag().toString();
        final String url = qaItem.getReply().getFile_url();
        boolean isSelf = voicePlayer.isCurrent(url);

        if (!isSelf) {
            voicePlayer.setListener(new AudioPlayHelper.PlayStateListener() {
                @Override
                public void onStart() {
                    buyLook(true);//消耗阅读免费权益
                    holder.tv_state.setText("正在播放");
                    startVoiceAnimation(R.drawable.wenda_voice_playing, holder.iv_reply);
                }

                @Override
                public void onPrepare() {
                    holder.tv_state.setText("正在缓冲");
                }

                @Override
                public void onStop() {
                    holder.tv_state.setText(itemTag);
                    Glide.with(context).load(R.drawable.icon_sound).into(holder.iv_reply);
                    if (voiceTimer != null) {
                        voiceTimer.cancel();
                    }
                }
            });
        }
        voicePlayer.togglePlay(url, "QA_DETAIL");
    }

    /**
     * Stops the voice playback only.
     */
    public void stopVoice() {
        //暂停声音
        voicePlayer.stop();
    }

    /**
     * 评论信息
     *
     * @param holder
     * @param position
     */
    private void bindComment(ItemViewHolder holder, final int position) {
        // Shifts past the header, so position 1 is comment 0. The index is captured in the
        // listeners below, so after a removal the list must be fully rebound to keep indexes
        // right, which deleteComment does.
        final int index = position - 1;
        // getItem2 returns an untyped item, so every comment item must be a
        // QAApiListCommentBean.ListBean for this cast to succeed.
        final QAApiListCommentBean.ListBean comment = (QAApiListCommentBean.ListBean) getItem2(index);

        //删除按钮
        final boolean isMine = UserManager.getUserId(context).equals(String.valueOf(comment.getMember_id()));

        QAApiListCommentBean.ListBean.MemberInfoBean memberInfo = comment.getMember_info();

        //显示方式
        ImageUtils.loadAvatar(context, holder.iv_head_portrait, memberInfo.getAvatar_url());
        holder.tv_nickname.setText(memberInfo.getNick_name());

        // Comment like controls follow the question's visibility, so before setQaItem they are
        // hidden.
        boolean isPublic = this.qaItem != null && this.qaItem.getIs_public().equals("1");

        holder.tv_praise.setVisibility(isPublic ? View.VISIBLE : View.GONE);
        holder.iv_praise.setVisibility(isPublic ? View.VISIBLE : View.GONE);

        QAUtils.bindVipLevel(context, holder.iv_level, memberInfo.getLevel());
        // QAUtils.bindEmoji is given all four content views plus the raw comment content.
        QAUtils.bindEmoji(context, holder.iv_content, holder.gif_content, holder.tv_content, holder.rv_picture, comment.getContent());
        holder.tv_create_time.setText(comment.getCreated_at());

        //是否已点赞
        boolean isLiked = comment.getLiked() == 1;
        Glide.with(context)
                .load(isLiked ? R.drawable.wenda_item_zan_click : R.drawable.wenda_list_item_zan).into(holder.iv_praise);

        String praiseNum = QAUtils.formatCount(Long.valueOf(String.valueOf(comment.getLikes())));
        holder.tv_praise.setText(praiseNum);

        //删除
        holder.iv_detail.setVisibility(isMine ? View.VISIBLE : View.GONE);
        holder.iv_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDeleteComment("" + comment.getId(), index);
            }
        });

        // The click reads the item's current liked flag; likeComment also reads the live flag
        // from the item when the request succeeds.
        holder.ll_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                likeComment("" + comment.getId(), index, holder.iv_praise, holder.tv_praise, comment.getLiked() == 1);
            }
        });

        // Tapping the row opens the comment detail page with type 1, which reads the same item by
        // index.
        holder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(index, 1);
            }
        });

        //回复
        List<QAApiListCommentBean.ListBean.ChildrenBean> childList = comment.getChildren();
        boolean isVisible = childList != null && childList.size() > 3;

        holder.tv_look_all.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        if (childList != null && childList.size() > 0) {
            holder.rv_more.setLayoutManager(new LinearLayoutManager(context) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            // The comment variant of QAMoreInfoAdapter, which takes the row index instead of the
            // reply flag.
            QAMoreInfoAdapter adapter2 = new QAMoreInfoAdapter(context, childList, index);
            holder.rv_more.setAdapter(adapter2);
            String lookAll = "查看" + comment.getComments() + "条回复";
            holder.tv_look_all.setText(lookAll);
            holder.tv_look_all.setVisibility(Integer.valueOf(comment.getComments()) > 3 ? View.VISIBLE : View.GONE);
            holder.ll_look_more.setVisibility(View.VISIBLE);
        } else {
            holder.ll_look_more.setVisibility(View.GONE);
        }

        // Unlike the row tap, this link requires a login before opening the detail page.
        holder.tv_look_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserManager.requireLogin(context)) {
                    return;
                }
                open(index, 1);
            }
        });
    }

    /**
     * 展示图片
     *
     * @param recyclerView
     * @param images
     */
    private void bindImages(RecyclerView recyclerView, List<String> images) {
        // A new adapter and a 3-column grid on every bind. For example, 5 images lay out as rows
        // of 3 and 2.
        QAImageAdapter adapter = new QAImageAdapter(context, images);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setAdapter(adapter);
    }

    /**
     * type 1 opens a comment: it reads the comment at position and passes it along with the
     * question's is_public and the index. Any other type opens the reply thread with the question
     * id, reply id and can_look. Playback stops first so audio does not continue under the new
     * page.
     */
    private void open(int position, int type) {
        if (voicePlayer != null) {
            voicePlayer.stop();
        }
        QAApiListBean.ListBean.ReplyBean reply = qaItem.getReply();
        Bundle bundle = new Bundle();
        // IS_OVERDUE here uses hasReplyed together with remain_time <= 0, which is a different
        // rule from bindHeader's unanswered-and-expired check.
        boolean isOverTime = (qaItem != null && qaItem.hasReplyed()) && qaItem.getRemain_time() <= 0;
        bundle.putBoolean("QA_IS_ASSIGN", qaItem.isAssign());
        bundle.putBoolean("IS_ASSIGN", type != 1);
        bundle.putBoolean("IS_OVERDUE", isOverTime);

        if (type == 1) {
            QAApiListCommentBean.ListBean commentBean = (QAApiListCommentBean.ListBean) getItem2(position);
            bundle.putSerializable("INFO", commentBean);
            bundle.putSerializable("IS_PUBLIC", this.qaItem.getIs_public());
            bundle.putSerializable("POSITION", position);
        } else {
            bundle.putString("QA_ID", reply.getQa_id());
            bundle.putString("QA_PARENT_ID", reply.getId());
            bundle.putBoolean("IS_CAN_LOOK", qaItem.getCan_look() == 1);
        }
        SimpleBackActivity.start(context, SimpleBackPage.QA_MORE, bundle);
        // The position is also broadcast as QaDetailCommandEvent(12, position) after the page
        // starts.
        EventBus.getDefault().post(new QaDetailCommandEvent(12, position));
    }

    //语音播放
    private void startVoiceAnimation(Object tag, final ImageView imageView) {
        // Loads the animation once, then cancels any previous timer, so at most one timer repeats
        // at a time.
        Glide.with(context).load(tag).into(new com.bumptech.glide.request.target.GlideDrawableImageViewTarget(imageView, 100));
        if (voiceTimer != null) {
            voiceTimer.cancel();
        }
        voiceTimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.obj = imageView;
                animHandler.sendMessage(message);
            }
        };
        // The first reload comes after 100 ms, then one every 3000 ms until the timer is
        // cancelled.
        voiceTimer.schedule(timerTask, 100, 3000);
    }

    /**
     * Releases the player instead of just stopping it, and cancels the animation timer; stopVoice
     * only stops.
     */
    public void stopPlayback() {
        if (voicePlayer != null) {
            voicePlayer.release();
        }
        if (voiceTimer != null) {
            voiceTimer.cancel();
        }
    }

    /**
     * 显示回复弹框
     *
     * @param content
     */
    private void showReplyDialog(String content) {
        // Reuses the title, text and button views of the wenda_ask_must_know layout to show the
        // reply text with a single dismiss button.
        final Dialog dialog = new Dialog(context);
        View view = View.inflate(context, R.layout.wenda_ask_must_know, null);
        dialog.setContentView(view);

        TextView title = (TextView) view.findViewById(R.id.title);
        TextView text = (TextView) view.findViewById(R.id.text);
        TextView button = (TextView) view.findViewById(R.id.button);

        title.setText("查看回复");
        text.setText(content);
        button.setText("好的");

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * 显示更多
     */
    private void showMoreMenu() {
        if (!UserManager.requireLogin(context)) {
            return;
        }

        final Dialog dialog = new Dialog(context, R.style.QADialogStyle);
        View view = View.inflate(context, R.layout.dialog_qa_more, null);

        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);

        View deleteContainer = view.findViewById(R.id.ll_delete);
        View reportContainer = view.findViewById(R.id.ll_report);

        //显示删除菜单
        boolean isOwner = UserManager.getUserId(context).equals(String.valueOf(qaItem.getMember_id()));
        // Delete is offered only to the asker and only while there is no reply. Report is always
        // shown to a logged-in viewer.
        deleteContainer.setVisibility(isOwner && !qaItem.isReply() ? View.VISIBLE : View.GONE);

        deleteContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                confirmDeleteQuestion(qaId);
            }
        });

        reportContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                confirmReport(qaId);
            }
        });

        dialog.show();
    }

    // 弹出购买法商值对话框
    private void confirmBuyLook() {
        DialogUtil.showConfirm(context, "您确定要围观吗？将扣除相应法商值", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The paid path: buyLook(false) goes through BaseActivity3.buyProduct and unlocks
                // the reply on success.
                buyLook(false);
            }
        });
    }

    //确认删除问题
    private void confirmDeleteQuestion(final String id) {
        // Each confirm method checks login before showing its dialog, and the action it calls
        // checks again when the dialog is accepted.
        if (!UserManager.requireLogin(context)) {
            return;
        }

        DialogUtil.showConfirm(context, "您确定要删除该提问吗？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteQuestion(id);
            }
        });
    }

    //确认举报问题
    private void confirmReport(final String id) {
        if (!UserManager.requireLogin(context)) {
            return;
        }

        DialogUtil.showConfirm(context, "您确定要举报吗？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                reportQuestion(id);
            }
        });
    }

    //确认删除评论
    private void confirmDeleteComment(final String id, final int position) {
        if (!UserManager.requireLogin(context)) {
            return;
        }

        DialogUtil.showConfirm(context, "您确定要删除该条评论吗？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteComment(id, position);
            }
        });
    }

    /**
     * 删除问题
     *
     * @param id
     */
    private void deleteQuestion(String id) {
        if (!UserManager.requireLogin(context)) {
            return;
        }
        ApiServiceFactory.defaultService().deleteQuestion(id)
                .compose(ApiServiceFactory.bindLifecycle(rxLifecycle))
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        // On success it shows a toast, asks question lists to refresh with a null
                        // payload, then finishes the host, which must be an Activity.
                        ObjBean<String> response = (ObjBean<String>) o;
                        onSuccess(response);
                    }

                    public void onSuccess(ObjBean response) {
                        ToastUtil.show("删除成功");
                        EventBus.getDefault().post(new QaListRefreshEvent(null));
                        ((Activity) context).finish();
                    }
                });
    }

    /**
     * 删除评论
     *
     * @param id
     */
    private void deleteComment(String id, final int position) {
        if (!UserManager.requireLogin(context)) {
            return;
        }
        ApiServiceFactory.defaultService().deleteQAComment(id)
                .compose(ApiServiceFactory.bindLifecycle(rxLifecycle))
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        ObjBean<String> response = (ObjBean<String>) o;
                        onSuccess(response);
                    }

                    public void onSuccess(ObjBean response) {
                        ToastUtil.show("删除成功！");
                        // position is the comment index from bindComment. The full rebind then
                        // recaptures every row's index. For example, deleting index 1 of 3 moves
                        // the former index 2 to 1.
                        getItems().remove(position);
                        notifyDataSetChanged();
                    }
                });
    }

    /**
     * 举报问题
     *
     * @param id
     */
    private void reportQuestion(String id) {
        if (!UserManager.requireLogin(context)) {
            return;
        }
        ApiServiceFactory.defaultService().reportQuestion(id)
                .compose(ApiServiceFactory.bindLifecycle(rxLifecycle))
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        ObjBean<String> response = (ObjBean<String>) o;
                        onSuccess(response);
                    }

                    public void onSuccess(ObjBean response) {
                        ToastUtil.show("举报成功");
                    }
                });
    }

    /**
     * 赞评论
     *
     * @param id
     * @param position
     * @param likeBtn
     * @param likeText
     * @param isLiked
     */
    private void likeComment(String id, final int position, final ImageView likeBtn, final TextView likeText, final boolean isLiked) {
        if (!UserManager.requireLogin(context)) {
            return;
        }
        // Action "2" is sent when the item is currently liked, and "1" otherwise.
        String action = isLiked ? "2" : "1";
        ApiServiceFactory.defaultService().likeComment(id, action)
                .compose(ApiServiceFactory.bindLifecycle(rxLifecycle))
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        ObjBean<String> response = (ObjBean<String>) o;
                        onSuccess(response);
                    }

                    public void onSuccess(ObjBean response) {
                        // -1 marks the header reply, and the count moves by one against the
                        // captured isLiked. For example, likes "7" with isLiked false becomes "8"
                        // and liked becomes 1, then position 0 is rebound.
                        if (position == -1) {
                            int newNum = Integer.parseInt(qaItem.getReply().getLikes());
                            newNum += !isLiked ? 1 : -1;
                            qaItem.getReply().setLikes(String.valueOf(newNum));
                            qaItem.getReply().setLiked(isLiked ? 0 : 1);
                            notifyItemChanged(0, false); //更新
                        } else {
                            // For a comment, the live flag on the item decides the change, not
                            // isLiked, and the views are updated directly without a rebind. For
                            // example, liked 1 and likes "4" give "3" and the empty icon.
                            int liked = ((QAApiListCommentBean.ListBean) getItem2(position)).getLiked();
                            int num = Integer.valueOf(((QAApiListCommentBean.ListBean) getItem2(position)).getLikes());

                            if (liked == 1) {
                                num -= 1;
                            } else {
                                num += 1;
                            }
                            likeText.setText(String.valueOf(num));
                            Glide.with(context)
                                    .load(liked == 1 ? R.drawable.wenda_list_item_zan : R.drawable.wenda_item_zan_click).into(likeBtn);
                            ((QAApiListCommentBean.ListBean) getItem2(position)).setLikes(String.valueOf(num));
                            ((QAApiListCommentBean.ListBean) getItem2(position)).setLiked(liked == 1 ? 0 : 1);
                        }
                    }
                });
    }

    /**
     * 点赞问题
     *
     * @param id
     * @param isLiked
     */
    private void likeQuestion(String id, final boolean isLiked) {
        if (!UserManager.requireLogin(context)) {
            return;
        }
        // Uses the same action codes as likeComment.
        String action = isLiked ? "2" : "1";
        ApiServiceFactory.defaultService().likeQuestion(id, action)
                .compose(ApiServiceFactory.bindLifecycle(rxLifecycle))
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        ObjBean<String> response = (ObjBean<String>) o;
                        onSuccess(response);
                    }

                    public void onSuccess(ObjBean data) {
                        // Uses the flag captured at bind. For example, likes "10" with isLiked
                        // false gives 11 and liked 1, and rebinding position 0 refreshes the icon
                        // and count.
                        int newNum = Integer.parseInt(qaItem.getLikes());
                        newNum += !isLiked ? 1 : -1;
                        qaItem.setLikes(String.valueOf(newNum));
                        qaItem.setLiked(isLiked ? 0 : 1);
                        notifyItemChanged(0, false); //更新
                    }
                });
    }

    private void buyLook(final boolean isFree) {
        if (qaItem != null) {
            // Tracked before the login check, so the analytics event is sent even when login stops
            // the purchase.
            Analytics.trackItem(qaId, qaItem.getContent(), isFree ? "问答免费围观" : "问答付费围观");
        }
        if (!UserManager.requireLogin(context)) {
            return;
        }

        PayParamsBean params = new PayParamsBean(6, "qa_look", qaId);
        ((BaseActivity3) context).buyProduct(params, new ApiSubscriber() {
            @Override
            public void onNext(Object o) {
                onSuccess((ObjBean<PayRequestBean>) o);
            }

            public void onSuccess(ObjBean<PayRequestBean> response) {
                PayQaLookBean result = response.getData().getResource();

                // Free path: raises the local looks count to the server's when the server's is not
                // lower, then rebinds the header. For example, local 5 and result 6 gives 6, while
                // local 7 and result 6 leaves 7.
                if (isFree) {
                    if (result != null && qaItem != null) {
                        int num = Integer.valueOf(qaItem.getLooks());
                        if (num <= result.getLooks()) {
                            qaItem.setLooks(String.valueOf(result.getLooks()));
                        }
                    }
                    notifyItemChanged(0, false); //更新
                } else {
                    // Paid path: needs the bound header and a reply. It unlocks the question
                    // locally, copies the reply text and file URL from the purchase result, then
                    // shows or plays the reply. The tag is set so that stopping playback shows the
                    // listen-now label. Without a header or reply, the screen is asked to act
                    // through QaDetailCommandEvent(1) instead.
                    if (headHolder != null) {
                        if (qaItem.getReply() != null && result != null) {
                            headHolder.rl_reply.setTag("立即收听");
                            qaItem.setCan_look(1);
                            qaItem.setLooks(String.valueOf(result.getLooks()));
                            qaItem.getReply().setContent(result.getContent());
                            qaItem.getReply().setFile_url(result.getFile_url());

                            // The result's file_type is an int here, with 0 for text, whereas the
                            // bound reply uses the string "0".
                            if (result.getFile_type() == 0) {
                                showReplyDialog(result.getContent());
                            } else {
                                playReplyAudio(headHolder);
                            }

                            notifyItemChanged(0, false); //更新
                        } else {
                            EventBus.getDefault().post(new QaDetailCommandEvent(1));
                        }
                    } else {
                        EventBus.getDefault().post(new QaDetailCommandEvent(1));
                    }
                }
            }
        });
    }

    /**
     * 头部
     */
    class HeadViewHolder extends BaseViewHolder {
        @BindView(R.id.ll_detail_head)
        LinearLayout ll_detail_head;
        @BindView(R.id.ll_head)
        LinearLayout ll_head;
        @BindView(R.id.iv_content_head_portrait)
        ImageView iv_content_head_portrait;
        @BindView(R.id.iv_content_level)
        ImageView iv_content_level;
        @BindView(R.id.tv_content_nickname)
        TextView tv_content_nickname;
        @BindView(R.id.iv_content_more)
        ImageView iv_content_more;
        @BindView(R.id.tv_content_essence)
        TextView tv_content_essence;
        @BindView(R.id.tv_content_top)
        TextView tv_content_top;
        @BindView(R.id.tv_content_private)
        TextView tv_content_private;
        @BindView(R.id.tv_content_quick)
        TextView tv_content_quick;
        @BindView(R.id.rl_content_state)
        RelativeLayout rl_content_state;
        @BindView(R.id.tv_content_to_whom)
        TextView tv_content_to_whom;
        @BindView(R.id.tv_content_state)
        TextView tv_content_state;
        @BindView(R.id.tv_content_is_overdue)
        TextView tv_content_is_overdue;
        @BindView(R.id.tv_content_info)
        TextView tv_content_info;
        @BindView(R.id.rv_content_images)
        RecyclerView rv_content_images;
        @BindView(R.id.tv_content_time)
        TextView tv_content_time;
        @BindView(R.id.tv_content_read)
        TextView tv_content_read;
        @BindView(R.id.ll_content_praise)
        LinearLayout ll_content_praise;
        @BindView(R.id.iv_content_praise)
        ImageView iv_content_praise;
        @BindView(R.id.tv_content_praise)
        TextView tv_content_praise;
        @BindView(R.id.ll_content_read)
        LinearLayout ll_content_read;
        @BindView(R.id.rl_reply_info)
        RelativeLayout rl_reply_info;
        @BindView(R.id.iv_head_portrait)
        ImageView iv_head_portrait;
        @BindView(R.id.tv_nickname)
        TextView tv_nickname;
        @BindView(R.id.rl_reply)
        RelativeLayout rl_reply;
        @BindView(R.id.iv_reply)
        ImageView iv_reply;
        @BindView(R.id.tv_state)
        TextView tv_state;
        @BindView(R.id.tv_look_count)
        TextView tv_look_count;
        @BindView(R.id.ll_praise)
        LinearLayout ll_praise;
        @BindView(R.id.iv_praise)
        ImageView iv_praise;
        @BindView(R.id.tv_praise)
        TextView tv_praise;
        @BindView(R.id.tv_content)
        TextView tv_content;
        @BindView(R.id.rl_assign)
        RelativeLayout rl_assign;
        @BindView(R.id.iv_detail)
        ImageView iv_detail;
        @BindView(R.id.iv_level)
        ImageView iv_level;
        @BindView(R.id.iv_content)
        ImageView iv_content;
        @BindView(R.id.gif_content)
        GifImageView gif_content;
        @BindView(R.id.rv_picture)
        RelativeLayout rv_picture;
        @BindView(R.id.tv_create_time)
        TextView tv_create_time;
        @BindView(R.id.tv_anew_voice)
        TextView tv_anew_voice;
        @BindView(R.id.ll_look_more)
        LinearLayout ll_look_more;
        @BindView(R.id.rv_more)
        UnfoldRecycleView rv_more;
        @BindView(R.id.tv_look_all)
        TextView tv_look_all;
        @BindView(R.id.view_line)
        View view_line;
        @BindView(R.id.rv_tags)
        RecyclerView rv_tags;

        public HeadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 评论项
     */
    class ItemViewHolder extends BaseViewHolder {

        @BindView(R.id.iv_head_portrait)
        ImageView iv_head_portrait;
        @BindView(R.id.tv_nickname)
        TextView tv_nickname;
        @BindView(R.id.tv_content)
        TextView tv_content;
        @BindView(R.id.iv_level)
        ImageView iv_level;
        @BindView(R.id.iv_content)
        ImageView iv_content;
        @BindView(R.id.gif_content)
        GifImageView gif_content;
        @BindView(R.id.rv_picture)
        RelativeLayout rv_picture;
        @BindView(R.id.tv_create_time)
        TextView tv_create_time;
        @BindView(R.id.ll_praise)
        LinearLayout ll_praise;
        @BindView(R.id.iv_praise)
        ImageView iv_praise;
        @BindView(R.id.tv_praise)
        TextView tv_praise;
        @BindView(R.id.iv_detail)
        ImageView iv_detail;

        @BindView(R.id.rl_item)
        RelativeLayout rl_item;
        @BindView(R.id.ll_look_more)
        LinearLayout ll_look_more;
        @BindView(R.id.rv_more)
        UnfoldRecycleView rv_more;
        @BindView(R.id.tv_look_all)
        TextView tv_look_all;

        /**
         * Same binding as the header holder, against the comment layout's ids.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
