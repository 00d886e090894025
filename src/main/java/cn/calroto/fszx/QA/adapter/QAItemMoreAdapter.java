/*
 * Drives a RecyclerView that shows one question-and-answer entry as a head row followed by its
 * comments, in one of two modes picked by the constructor. In reply mode the head shows a reply
 * fetched by loadQuestion, which may be locked, free or paid; in comment mode it shows the comment
 * bean passed in. Binding reads the shared currentBean, commentBean, freeHour and lookPrice. Like,
 * play, buy and delete handlers call the API, then update those beans, rebind position 0 or post
 * EventBus events. Voice playback uses one AudioPlayHelper plus a Timer and Handler that refresh
 * the playing animation; release stops both.
 */
package cn.calroto.fszx.QA.adapter;

import org.greenrobot.eventbus.EventBus;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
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
import cn.calroto.fszx.R;
import cn.calroto.fszx.common.CommonConstants;
import cn.calroto.fszx.common.base.BaseActivity3;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.common.manager.ConfigManager;
import cn.calroto.fszx.common.manager.UserManager;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.event.QaDetailCommandEvent;
import cn.calroto.fszx.event.QaCommentListEvent;
import cn.calroto.fszx.event.QaLookPaidEvent;
import cn.calroto.fszx.model.GlobalConfigBean;
import cn.calroto.fszx.model.PayParamsBean;
import cn.calroto.fszx.model.PayRequestBean;
import cn.calroto.fszx.model.inf.PayQaLookBean;
import cn.calroto.fszx.util.AudioPlayHelper;
import cn.calroto.fszx.util.Analytics;
import cn.calroto.fszx.util.DialogUtil;
import cn.calroto.fszx.util.ImageUtils;
import cn.calroto.fszx.util.StringUtils;
import cn.calroto.fszx.util.ToastUtil;

import com.bumptech.glide.Glide;

import java.util.Timer;
import java.util.TimerTask;

import pl.droidsonroids.gif.GifImageView;

import rx.Subscriber;

public class QAItemMoreAdapter extends BaseRecyclerAdapter {

    /**
     * Type for comment rows. Position 0 always reports headType, and the last position reports a
     * separate footer value.
     */
    private final int itemType = 0;
    private final int headType = 1;

    /**
     * 头部是否显示复述
     */
    private boolean isReplyMode;
    /**
     * Defaults used until loadGlobalConfig's result arrives, and kept if it never does. freeHour
     * feeds the free-listen label and lookPrice feeds the paid-look label.
     */
    private String freeHour = "24";
    private String lookPrice = "1";
    private AudioPlayHelper audioPlayer;
    /**
     * Cast from the context in both constructors, so the context must implement LifecycleProvider.
     * Each API call here is bound to it through ApiServiceFactory.bindLifecycle.
     */
    private com.trello.rxlifecycle.LifecycleProvider lifecycle;
    private String qaId;
    private String isPublic;
    private QAApiListCommentBean.ListBean commentBean;
    private QAApiListBean.ListBean currentBean;
    private String questionId;
    /**
     * Drives the repeating voice animation. startVoiceAnimation replaces any running timer, and
     * onStop or release cancel it.
     */
    private Timer timer;
    /**
     * Last head holder bound in reply mode. A finished paid look uses it to update and play the
     * reply outside a bind pass. It stays null until currentBean has loaded and the head has
     * bound.
     */
    private HeadViewHolder headHolder;

    /**
     * @param qaId       问答ID
     * @param questionId 复述ID
     */
    public QAItemMoreAdapter(Context context, String qaId, String questionId) {
        // Reply-mode constructor. It starts the config load and the question fetch, both
        // asynchronous, so the head binds empty until loadQuestion fills currentBean.
        super(context);
        loadGlobalConfig();
        lifecycle = (com.trello.rxlifecycle.LifecycleProvider) context;
        this.qaId = qaId;
        this.questionId = questionId;
        // qaId is what gets fetched here. questionId is kept as the reply id that likes and the
        // delete check use.
        loadQuestion(qaId);
        audioPlayer = new AudioPlayHelper("QA_MORE");
        isReplyMode = true;
    }

    /**
     * @param isPublic 是否公开，为"0"时隐藏点赞
     */
    public QAItemMoreAdapter(Context context, String questionId, QAApiListCommentBean.ListBean commentBean, String isPublic) {
        // Comment-mode constructor. It loads no config, fetches no question and creates no
        // AudioPlayHelper, so audioPlayer stays null and isReplyMode stays false. isPublic must be
        // non-null, because bindHeadComment calls equals on it.
        super(context);
        lifecycle = (com.trello.rxlifecycle.LifecycleProvider) context;
        this.isPublic = isPublic;
        this.questionId = questionId;
        this.commentBean = commentBean;

    }

    private void loadGlobalConfig() {
        // Completion and errors are ignored, so a failed load leaves freeHour "24" and lookPrice
        // "1" in place.
        ConfigManager.getGlobalConfig()
                .subscribe(new rx.Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        applyConfig((GlobalConfigBean) o);
                    }

                    public void applyConfig(GlobalConfigBean globalConfigBean) {
                        // Overwrites both defaults from the config's option block.
                        freeHour = globalConfigBean.getOption().getQuestion_free_hour();
                        lookPrice = globalConfigBean.getOption().getQuestion_look_price();
                    }
                });
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return headType;
        } else if (position == getItemCount() - 1) {
            // 尾部
            return 257;
        } else {
            return itemType;
        }
    }

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        // Every non-head type, the footer included, inflates item_qa_more.
        if (viewType == headType) {
            return getInflater(context).inflate(R.layout.layout_head_qa_more, null);
        } else {
            return getInflater(context).inflate(R.layout.item_qa_more, null);
        }
    }

    @Override
    protected BaseViewHolder createItemViewHolder(View view, int viewType) {
        // Only the head and item types get holders; the footer type gets null here.
        if (viewType == headType) {
            return new HeadViewHolder(view);
        } else if (viewType == itemType) {
            return new ItemViewHolder(view);
        } else {
            return null;
        }
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        // Dispatch goes by holder class, so the footer slot matches neither branch and nothing is
        // bound there.
        if (holder instanceof HeadViewHolder) {
            if (isReplyMode) {//复述头部
                bindHeadReply((HeadViewHolder) holder);

            } else {
                bindHeadComment((HeadViewHolder) holder);
            }

        } else if (holder instanceof ItemViewHolder) {
            bindItem((ItemViewHolder) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // Two slots beyond the comments, one for the head at 0 and one for the trailing footer, so
        // an empty list still reports 2 rows.
        return getItems().size() + 2;
    }

    private void bindHeadReply(HeadViewHolder holder) {
        //没有数据时不绑定头部
        if (currentBean == null) {
            return;
        }
        // Saved only after the null check, so headHolder is set only once a reply exists; buyLook
        // relies on it later.
        headHolder = holder;

        int visibility = View.VISIBLE;
        // is_public "0" hides the praise icon and count; an empty or null value keeps them
        // visible.
        if (!TextUtils.isEmpty(currentBean.getIs_public()) && currentBean.getIs_public().equals("0")) {
            visibility = View.GONE;
        }
        holder.iv_praise.setVisibility(visibility);
        holder.tv_praise.setVisibility(visibility);

        QAApiListBean.ListBean listBean = currentBean;
        QAApiListBean.ListBean.ReplyBean reply = listBean.getReply();
        QAApiListBean.ListBean.ReplierInfoBean replier_info = listBean.getReplier_info();

        holder.tv_nickname.setText(replier_info.getNick_name());
        ImageUtils.loadAvatar(context, holder.iv_head_portrait, replier_info.getAvatar_url());
        QAUtils.bindVipLevel(context, holder.iv_level, replier_info.getLevel());


        // Captured for the click listener below. A like uses the state from this bind, and each
        // like result calls notifyItemChanged(0), which rebinds and refreshes it.
        final boolean isLiked = reply.getLiked() == 1;
        Glide.with(context).load(Integer.valueOf(isLiked ? R.drawable.wenda_item_zan_click : R.drawable.wenda_list_item_zan)).into(holder.iv_praise);
        holder.tv_anew_voice.setVisibility(View.GONE);
        holder.tv_create_time.setText(reply.getCreated_at());

        boolean isReplyTextType = QAUtils.isTextType(reply.getFile_type());
        // The reply counts as free when its free_hour is positive. The label then shows the
        // configured freeHour, not this field.
        boolean isFree = reply.getFree_hour() > 0;
        String state;

        // Labels are picked in priority order: locked reply, this reply playing, viewer is the
        // asker or the replier, then free or plain. Example: can_look 0 with lookPrice "1" gives
        // "1法商值围观". An empty lookPrice falls back to CommonConstants.defaultPrice.
        if (listBean.getCan_look() == 0) {
            String price = TextUtils.isEmpty(lookPrice) ? CommonConstants.defaultPrice : lookPrice;
            state = price + "法商值围观";

        } else if (audioPlayer.isPlaying(reply.getFile_url())) {
            state = "正在播放";
        } else if (UserManager.getUserId(context).equals(listBean.getMember_id() + "") || UserManager.getUserId(context).equals(replier_info.getId() + "")) {
            state = isReplyTextType ? "立即阅读" : "立即收听";
        } else {
            if (isFree) {
                String tip = isReplyTextType ? "阅读" : "收听";
                // Example: freeHour "24" is parsed with Double.valueOf and passed through
                // StringUtils.formatNumber before the hours text and the read or listen tip are
                // appended.
                state = StringUtils.formatNumber(Double.valueOf(freeHour)) + "小时免费" + tip;
            } else {
                state = isReplyTextType ? "立即阅读" : "立即收听";
            }
        }

        holder.tv_praise.setText(QAUtils.formatCount(Long.valueOf(reply.getLikes())));
        // The label is stored as the reply box's tag, so onReplyClick and playReplyVoice can
        // restore it when playback stops.
        holder.rl_reply.setTag(state);
        holder.tv_state.setText(state);

        // The background follows QAUtils.isTextType, while the icon below tests file_type "0"
        // directly.
        holder.rl_reply.setBackgroundResource(isReplyTextType ? R.drawable.bg_text : R.drawable.bg_sound);
        //0为文本，否则为语音
        if (reply.getFile_type().equals("0")) {
            Glide.with(context).load(Integer.valueOf(R.drawable.wenda_huifu_text_t)).into(holder.iv_reply);
        } else {
            String file_url = reply.getFile_url();
            // Skipped during playback, so a rebind does not swap the running voice animation for
            // the static icon.
            if (!audioPlayer.isPlaying(file_url))
                Glide.with(context).load(Integer.valueOf(R.drawable.icon_sound)).into(holder.iv_reply);
        }

        holder.tv_look_count.setVisibility(listBean.getIs_public().equals("0") ? View.GONE : View.VISIBLE);
        if (!listBean.getIs_public().equals("0")) {
            // Example: looks "1234" becomes "围观" plus QAUtils.formatCount(1234). For a free reply
            // the prefix is "听过" for voice or "阅读" for text.
            long looks = Long.valueOf(listBean.getLooks());
            String format = QAUtils.formatCount(looks);
            String text = "围观" + format;
            if (isFree) {
                text = !isReplyTextType ? "听过" + format : "阅读" + format;

            }

            holder.tv_look_count.setText(text);

        }

        holder.ll_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In reply mode likes go to questionId, the reply id, not to qaId.
                likeComment(questionId, isLiked);
            }
        });
        holder.rl_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onReplyClick(holder);

            }
        });
        // The reply head shows the reply box instead of text content and never shows the delete
        // icon.
        holder.tv_content.setVisibility(View.GONE);
        holder.rl_assign.setVisibility(View.VISIBLE);
        holder.iv_detail.setVisibility(View.GONE);
    }

    /**
     * Runs on every tap of the reply box. Text and voice replies both ask to buy first while
     * can_look is 0.
     */
    private void onReplyClick(HeadViewHolder holder) {
        if (currentBean == null || currentBean.getReply() == null) {
            return;
        }
        QAApiListBean.ListBean.ReplyBean reply = currentBean.getReply();
        //0为文本，否则为语音
        if (reply.getFile_type().equals("0")) {
            if (currentBean.getCan_look() == 0) {
                showBuyLookDialog();
            } else {
                // For a text reply that is already viewable, buyLook(false) tracks and registers
                // the look through buyProduct, and the dialog then shows the reply content.
                buyLook(false);
                showMustKnowDialog(reply.getContent());
            }
        } else {
            // Read at tap time, so onStop restores the label that was current when playback was
            // requested.
            String state = holder.rl_reply.getTag().toString();
            if (currentBean.getCan_look() == 0) {
                showBuyLookDialog();
            } else {
                String file_url = reply.getFile_url();
                // A new listener is installed only when a different file, or none, is current.
                // Tapping the file already current just toggles it and keeps the existing
                // listener.
                if (!audioPlayer.isCurrent(file_url)) {
                    audioPlayer.setListener(new AudioPlayHelper.PlayStateListener() {

                        @Override
                        public void onPrepare() {
                            holder.tv_state.setText("正在缓冲");
                        }

                        @Override
                        public void onStart() {
                            // The look is registered when playback actually starts, not on the
                            // tap.
                            buyLook(false);
                            holder.tv_state.setText("正在播放");
                            startVoiceAnimation(R.drawable.wenda_voice_playing, holder.iv_reply);
                        }

                        @Override
                        public void onStop() {
                            holder.tv_state.setText(state);
                            Glide.with(context).load(Integer.valueOf(R.drawable.icon_sound)).into(holder.iv_reply);
                            if (timer != null) {
                                timer.cancel();
                            }
                        }
                    });
                }
                audioPlayer.togglePlay(file_url, "QA_MORE");
            }
        }
    }

    /**
     * Same play-and-listen steps as the voice branch of onReplyClick, but without the can_look
     * check. buyLook calls it after a paid look has set can_look to 1 and stored the new file_url.
     */
    private void playReplyVoice(HeadViewHolder holder) {
        if (currentBean == null || currentBean.getReply() == null) {
            return;
        }
        QAApiListBean.ListBean.ReplyBean reply = currentBean.getReply();
        // buyLook sets this tag to "立即收听" just before calling here, so that is the label onStop
        // restores.
        final String state = holder.rl_reply.getTag().toString();
        String file_url = reply.getFile_url();
        if (!audioPlayer.isCurrent(file_url)) {
            audioPlayer.setListener(new AudioPlayHelper.PlayStateListener() {

                @Override
                public void onPrepare() {
                    holder.tv_state.setText("正在缓冲");
                }

                @Override
                public void onStart() {
                    buyLook(false);
                    holder.tv_state.setText("正在播放");
                    startVoiceAnimation(R.drawable.wenda_voice_playing, holder.iv_reply);
                }

                @Override
                public void onStop() {
                    holder.tv_state.setText(state);
                    Glide.with(context).load(Integer.valueOf(R.drawable.icon_sound)).into(holder.iv_reply);
                    if (timer != null) {
                        timer.cancel();
                    }
                }
            });
        }
        audioPlayer.togglePlay(file_url, "QA_MORE");

    }

    /**
     * Comment-mode head, filled from commentBean. It returns without binding anything while
     * commentBean is null.
     */
    private void bindHeadComment(HeadViewHolder holder) {
        if (commentBean == null) return;

        QAApiListCommentBean.ListBean.MemberInfoBean member_info = commentBean.getMember_info();
        //如果是公开，显示点赞
        int visibility = isPublic.equals("0") ? View.GONE : View.VISIBLE;

        holder.iv_praise.setVisibility(visibility);
        holder.tv_praise.setVisibility(visibility);
        holder.tv_nickname.setText(member_info.getNick_name());
        ImageUtils.loadAvatar(context, holder.iv_head_portrait, member_info.getAvatar_url());
        holder.tv_anew_voice.setVisibility(View.GONE);
        holder.tv_create_time.setText(commentBean.getCreated_at());
        holder.tv_praise.setText(QAUtils.formatCount(Long.valueOf(commentBean.getLikes())));

        final boolean isLiked = commentBean.getLiked() == 1;
        Glide.with(context).load(Integer.valueOf(isLiked ? R.drawable.wenda_item_zan_click : R.drawable.wenda_list_item_zan)).into(holder.iv_praise);
        holder.rl_assign.setVisibility(View.GONE);
        QAUtils.bindVipLevel(context, holder.iv_level, member_info.getLevel());
        QAUtils.bindEmoji(context, holder.iv_content, holder.gif_content, holder.tv_content, holder.rv_picture, commentBean.getContent());
        holder.ll_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the comment's numeric id as a string. likeComment then edits commentBean,
                // because isReplyMode is false in this mode.
                likeComment(commentBean.getId() + "", isLiked);
            }
        });

        // Delete is shown only on the viewer's own comment. The listener is attached either way,
        // but a GONE view receives no taps.
        boolean isMyComment = UserManager.getUserId(context).equals(String.valueOf(member_info.getId()));
        holder.iv_detail.setVisibility(isMyComment ? View.VISIBLE : View.GONE);
        holder.iv_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDeleteComment(commentBean.getId() + "");

            }
        });
    }

    private void bindItem(ItemViewHolder holder, int position) {

        // position - 1 skips the head row, so adapter position 1 reads item 0.
        final QAApiListCommentBean.ListBean comment = (QAApiListCommentBean.ListBean) getItem2(position - 1);
        QAApiListCommentBean.ListBean.MemberInfoBean member_info = comment.getMember_info();
        ImageUtils.loadAvatar(context, holder.iv_head_portrait, member_info.getAvatar_url());
        holder.tv_nickname.setText(member_info.getNick_name());
        QAUtils.bindVipLevel(context, holder.iv_level, member_info.getLevel());
        QAUtils.bindEmoji(context, holder.iv_content, holder.gif_content, holder.tv_content, holder.rv_picture, comment.getContent());
        holder.tv_time.setText(comment.getCreated_at());

        boolean isMyComment = UserManager.getUserId(context).equals(String.valueOf(member_info.getId()));
        holder.iv_detail.setVisibility(isMyComment ? View.VISIBLE : View.GONE);
        holder.iv_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                confirmDeleteComment(comment.getId() + "");

            }
        });
        // The divider is hidden on every comment row.
        holder.view_line.setVisibility(View.GONE);

    }

    /**
     * Stops the player and the animation timer. audioPlayer is null in comment mode, hence the
     * check.
     */
    public void release() {
        if (audioPlayer != null) {
            audioPlayer.release();
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * The Timer task runs on a background thread, so it sends the view here. Built without a
     * Looper argument, this Handler runs on the thread that created the adapter and reloads the
     * playing GIF into the view.
     */
    @SuppressLint("HandlerLeak")
    private Handler voiceHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            ImageView view = (ImageView) msg.obj;
            Glide.with(context).load(Integer.valueOf(R.drawable.wenda_voice_playing)).asGif().into(view);
            super.handleMessage(msg);
        }
    };

    /**
     * Loads the given drawable once into Glide's animated target, capped at 100 loops. It then
     * replaces any running timer with one that reloads the GIF through voiceHandler 100 ms after
     * start and every 3000 ms after that, until onStop or release cancels it.
     */
    private void startVoiceAnimation(Object id, final ImageView view) {

        Glide.with(context).load(id).into(new com.bumptech.glide.request.target.GlideDrawableImageViewTarget(view, 100));

        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        final TimerTask task = new TimerTask() {
            public void run() {
                Message message = new Message();
                message.obj = view;
                voiceHandler.sendMessage(message);
            }
        };
        timer.schedule(task, 100, 3000);

    }

    /**
     * Head row views. ButterKnife.bind fills these package-private fields through
     * QAItemMoreAdapter$HeadViewHolder_ViewBinding, so the head layout must contain every id.
     */
    class HeadViewHolder extends BaseViewHolder {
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
        @BindView(R.id.ll_praise)
        LinearLayout ll_praise;
        @BindView(R.id.tv_create_time)
        TextView tv_create_time;
        @BindView(R.id.tv_anew_voice)
        TextView tv_anew_voice;
        public HeadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Comment row views, filled the same way through QAItemMoreAdapter$ItemViewHolder_ViewBinding.
     */
    class ItemViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_head_portrait)
        ImageView iv_head_portrait;
        @BindView(R.id.tv_nickname)
        TextView tv_nickname;
        @BindView(R.id.tv_content)
        TextView tv_content;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.rv_picture)
        RelativeLayout rv_picture;
        @BindView(R.id.iv_content)
        ImageView iv_content;
        @BindView(R.id.gif_content)
        GifImageView gif_content;
        @BindView(R.id.iv_detail)
        ImageView iv_detail;
        @BindView(R.id.iv_level)
        ImageView iv_level;
        @BindView(R.id.view_line)
        View view_line;
        private ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The confirm listener runs buyLook(true), the only call that passes isPaid as true.
     */
    private void showBuyLookDialog() {
        DialogUtil.showConfirm(context, "您确定要围观吗？将扣除相应法商值", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                buyLook(true);

            }
        });
    }

    /**
     * @param commentId 删除评论或删除复述
     */
    private void confirmDeleteComment(final String commentId) {
        // Login is checked before the dialog opens and again inside deleteComment.
        if (!UserManager.requireLogin(context)) {
            return;
        }
        DialogUtil.showConfirm(context, "您确定要删除该条评论吗？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteComment(commentId);
            }
        });
    }

    /**
     * Shows the reply text in a one-button dialog built from wenda_ask_must_know; the button only
     * dismisses it.
     */
    private void showMustKnowDialog(String content) {
        Dialog dialog = new Dialog(context);
        View contentView = View.inflate(context, R.layout.wenda_ask_must_know, null);
        dialog.setContentView(contentView);

        TextView title = contentView.findViewById(R.id.title);
        TextView text = contentView.findViewById(R.id.text);
        TextView button = contentView.findViewById(R.id.button);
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
     * Fetches the entry, stores it as currentBean and rebinds only position 0, since only the head
     * depends on it. No onError is overridden here.
     */
    public void loadQuestion(String questionId) {
        ApiServiceFactory.defaultService().getQuestionDetail(questionId).compose(ApiServiceFactory.bindLifecycle(lifecycle)).subscribe(new ApiSubscriber() {
            @Override
            public void onNext(Object data) {
                handleResult((ObjBean<QAApiListBean.ListBean>) data);
            }

            public void handleResult(ObjBean<QAApiListBean.ListBean> result) {

                currentBean = result.getData();
                notifyItemChanged(0);
            }
        });
    }

    /**
     * Tracks the look for analytics before the login check, then asks the host BaseActivity3 to
     * buy the "qa_look" product for qaId, so the context must be a BaseActivity3. isPaid decides
     * what is done with the returned resource.
     */
    private void buyLook(final boolean isPaid) {
        if (currentBean != null) {
            String content = currentBean.getContent();
            String text = isPaid ? "问答付费围观" : "问答免费围观";
            Analytics.trackItem(qaId, content, text);
        }

        if (!UserManager.requireLogin(context)) {
            return;
        }
        PayParamsBean payParamsBean = new PayParamsBean(6, "qa_look", qaId);

        ((BaseActivity3) context).buyProduct(payParamsBean, new ApiSubscriber() {
            @Override
            public void onNext(Object data) {
                handleResult((ObjBean<PayRequestBean>) data);
            }

            public void handleResult(ObjBean<PayRequestBean> result) {
                PayQaLookBean payQaLookBean = result.getData().getResource();
                if (!isPaid) {
                    //更新围观数
                    if (payQaLookBean != null && commentBean != null) {

                        // The look count only moves up. Example: local "10" with server 11 becomes
                        // "11", while server 9 leaves "10". This runs only when both the payload
                        // and commentBean are present.
                        if ((Integer.valueOf(currentBean.getLooks())) <= payQaLookBean.getLooks()) {
                            currentBean.setLooks(String.valueOf(payQaLookBean.getLooks()));
                        }
                    }
                    // Rebinds the head on every free look, whether or not the count changed.
                    notifyItemChanged(0);
                } else {

                    //付费后更新回复内容并查看
                    if (headHolder != null) {
                        if (currentBean.getReply() != null && payQaLookBean != null) {
                            // The tag makes playReplyVoice's onStop restore "立即收听", and can_look 1
                            // stops the next tap from asking to buy again.
                            headHolder.rl_reply.setTag("立即收听");
                            currentBean.setCan_look(1);
                            currentBean.setLooks(String.valueOf(payQaLookBean.getLooks()));
                            currentBean.getReply().setContent(payQaLookBean.getContent());
                            currentBean.getReply().setFile_url(payQaLookBean.getFile_url());

                            // Payload file_type 0 means text, matching the "0" string test used on
                            // the reply.
                            if (payQaLookBean.getFile_type() == 0) {
                                showMustKnowDialog(payQaLookBean.getContent());
                            } else {
                                playReplyVoice(headHolder);
                            }

                            notifyItemChanged(0);
                        } else {
                            //没有回复内容时发出通知
                            EventBus.getDefault().post(new QaCommentListEvent(101));
                        }
                        // These two events are posted after every paid look while a head is bound,
                        // whether or not the reply had content.
                        EventBus.getDefault().post(new QaLookPaidEvent());
                        EventBus.getDefault().post(new QaDetailCommandEvent(1));
                    } else {
                        // With no head bound, nothing local changes; only the three events are
                        // posted.
                        EventBus.getDefault().post(new QaLookPaidEvent());
                        EventBus.getDefault().post(new QaDetailCommandEvent(1));
                        EventBus.getDefault().post(new QaCommentListEvent(101));
                    }
                }
            }
        });
    }

    /**
     * @param id    评论，复述ID
     * @param liked 是否已经点赞
     */
    private void likeComment(String id, final boolean liked) {
        if (!UserManager.requireLogin(context)) {
            return;
        }
        // Sends type "1" to like and "2" to unlike, based on the state captured at bind time. The
        // local count then moves by one instead of being refetched. Example: liked false with
        // likes "5" sends "1", then sets liked to 1 and likes to "6".
        boolean isLike = !liked;
        String type = isLike ? "1" : "2";
        ApiServiceFactory.defaultService().likeComment(id, type).compose(ApiServiceFactory.bindLifecycle(lifecycle)).subscribe(new ApiSubscriber() {
            @Override
            public void onNext(Object data) {
                handleResult((ObjBean) data);
            }

            public void handleResult(ObjBean result) {
                int likes;
                // Reply mode edits the reply inside currentBean and posts QaDetailCommandEvent(21,
                // isLike); comment mode edits commentBean only.
                if (isReplyMode) {
                    likes = Integer.valueOf(currentBean.getReply().getLikes());
                    likes = isLike ? likes + 1 : likes - 1;
                    currentBean.getReply().setLiked(isLike ? 1 : 0);
                    currentBean.getReply().setLikes(String.valueOf(likes));
                    EventBus.getDefault().post(new QaDetailCommandEvent(21, isLike));
                } else {
                    likes = Integer.valueOf(commentBean.getLikes());
                    likes = isLike ? likes + 1 : likes - 1;
                    commentBean.setLiked(isLike ? 1 : 0);
                    commentBean.setLikes(String.valueOf(likes));
                }
                // The like count lives in the head in both modes, so position 0 is the only row
                // rebound.
                notifyItemChanged(0);
            }
        });
    }

    /**
     * 删除评论或复述，删除的是复述时关闭当前页面
     */
    private void deleteComment(final String id) {
        if (!UserManager.requireLogin(context)) {
            return;
        }
        ApiServiceFactory.defaultService().deleteQAComment(id).compose(ApiServiceFactory.bindLifecycle(lifecycle)).subscribe(new ApiSubscriber() {
            @Override
            public void onNext(Object data) {
                handleResult((ObjBean) data);
            }

            public void handleResult(ObjBean result) {
                ToastUtil.show("删除成功！");
                // A match with questionId means the reply itself was deleted. The host activity is
                // finished and QaDetailCommandEvent(11) posted, so the context must be an
                // RxAppCompatActivity.
                if (id.equals(questionId)) {
                    ((com.trello.rxlifecycle.components.support.RxAppCompatActivity) context).finish();
                    EventBus.getDefault().post(new QaDetailCommandEvent(11));
                } else {
                    // Other deletions leave local items unchanged and only post events; reply mode
                    // also posts QaDetailCommandEvent(1).
                    if (isReplyMode) {
                        EventBus.getDefault().post(new QaDetailCommandEvent(1));
                    }

                    EventBus.getDefault().post(new QaCommentListEvent());
                }

            }
        });
    }

}
