/*
 * Binds question-and-answer list rows and runs the purchase, playback and refund actions started
 * from them. bindItemViewHolder reads one QAApiListBean.ListBean per row and sets labels and
 * visibilities. For voice rows it also records the icon and label in two maps keyed by the reply's
 * audio URL. PlayerManager reports start and stop through playCallback; onPlaying and
 * resetPlayingViews then use those maps and the shared playingUrl to swap icons and labels, while
 * a Timer posts to handler to refresh the playing animation. Taps on paid content open
 * confirmation dialogs that call buyProduct on the host activity, then refresh, play or update the
 * row. The context must be an activity that is a LifecycleProvider, a BaseActivity3 and an
 * RxAppCompatActivity, because different methods cast it to each.
 */
package cn.calroto.fszx.QA.adapter;

import org.greenrobot.eventbus.EventBus;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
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

import cn.calroto.fszx.QA.activity.QARefundActivity;
import cn.calroto.fszx.QA.player.PlayerListener;
import cn.calroto.fszx.QA.player.PlayerManager;
import cn.calroto.fszx.QA.bean.QAApiListBean;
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
import cn.calroto.fszx.event.QaListRefreshEvent;
import cn.calroto.fszx.home.fragment.HomeMineV2Fragment;
import cn.calroto.fszx.mine.api.UserTagBean;
import cn.calroto.fszx.model.CouponEntity;
import cn.calroto.fszx.model.CouponListEntity;
import cn.calroto.fszx.model.GlobalConfigBean;
import cn.calroto.fszx.model.PayParamsBean;
import cn.calroto.fszx.model.PayRequestBean;
import cn.calroto.fszx.model.inf.PayQaLookBean;
import cn.calroto.fszx.util.AppUtils;
import cn.calroto.fszx.util.Analytics;
import cn.calroto.fszx.util.ImageUtils;
import cn.calroto.fszx.util.SpHelper;
import cn.calroto.fszx.util.StringUtils;
import cn.calroto.fszx.util.ToastUtil;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;

public class QAListAdapter extends BaseRecyclerAdapter implements View.OnClickListener {
    /**
     * Free-listening window in hours, kept as text and parsed with Double.valueOf during binding,
     * so it must hold a number. The global config replaces it when it arrives; rows bound before
     * that show this default.
     */
    private String freeHour = "24";// 默认24小时
    /**
     * Price shown in the paid-look label. If the config supplies an empty value, binding falls
     * back to CommonConstants.defaultPrice.
     */
    private String lookPrice = "1";// 默认1价值
    /**
     * The most recent dialog built by showMustKnowDialog; each call replaces it.
     */
    Dialog dialog;

    /**
     * Registered with PlayerManager once, in the constructor, under the page name QA_LIST. A start
     * event marks matching rows as playing; a stop event restores every tracked row and cancels
     * the animation timer.
     */
    private PlayerListener playCallback = new PlayerListener() {
        @Override
        public void onPlayStart(String playingUrl) {
            QAListAdapter.this.onPlaying(playingUrl);
        }

        @Override
        public void onPlayStop() {
            resetPlayingViews();
            // Only startPlayTimer creates the timer, so it is still null if no row has ever been
            // marked playing.
            if (playTimer != null) {
                playTimer.cancel();
            }
        }
    };
    /**
     * Icon views of voice rows, keyed by audio URL; a null URL is stored under the string "null".
     * Because holders are recycled, several URLs can point at the same view. Code here adds and
     * overwrites entries but never removes them.
     */
    private HashMap<String, ImageView> voiceIcons = new HashMap<>();
    /**
     * Label views of voice rows, keyed the same way. Each label's tag holds the text to restore
     * when playback stops.
     */
    private HashMap<String, TextView> voiceTexts = new HashMap<>();
    private String savedText;
    /**
     * Shown on the label of each tracked row whose URL matches the URL that started playing.
     */
    private String playingText = "     正在播放     ";
    private final String freeText = "24小时免费收听";
    private final String listenText = "点击收听";
    /**
     * URL currently playing, or null after a stop. Binding uses it to redraw a recycled row in the
     * playing state, and handler ignores ticks while it is empty.
     */
    private String playingUrl;
    private Timer playTimer;
    private TimerTask playTimerTask;
    /**
     * Delay and period of playTimer in milliseconds: the first tick comes after 3000 ms, then one
     * every 3000 ms.
     */
    private long playInterval = 3000;
    /**
     * Built without a Looper argument, so it delivers on the looper of the thread that constructs
     * the adapter. The Timer thread posts here so the view changes run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each message carries the icon view captured when startPlayTimer scheduled the task.
            ImageView imageView = (ImageView) msg.obj;
            Object flag = imageView.getTag(playTagKey);
            // The playTagKey tag is cleared on every voice bind and set only when a row is bound
            // while its URL plays. Without it, or after a stop has cleared playingUrl, a tick
            // changes nothing.
            if (flag == null || StringUtils.isEmpty(playingUrl)) {
                //取消播放消息
                return;
            }

            // The GIF is reloaded only while the activity is alive and the icon still carries the
            // playing URL, so an icon recycled to another row is left alone.
            if (!ImageUtils.isContextAlive(context)) {
            } else if (flag.equals(playingUrl)) {
                Glide.with(context).load(Integer.valueOf(R.drawable.wenda_voice_playing)).asGif().into(imageView);
                return;
            }
        }
    };
    /**
     * Key under which an icon stores the URL it was marked playing for, separate from the view's
     * plain tag.
     */
    private final int playTagKey = -122;
    /**
     * Receives taps on the teacher area and the like button. It may be null, in which case those
     * taps do nothing.
     */
    private OnViewClickListener clickListener;
    /**
     * The constructor's context cast to a LifecycleProvider. Delete and coupon requests pass
     * through ApiServiceFactory.bindLifecycle with it.
     */
    private com.trello.rxlifecycle.LifecycleProvider lifecycle;

    public QAListAdapter(Context context, OnViewClickListener listener) {
        super(context);
        // Starts the asynchronous config load first. freeHour and lookPrice keep their defaults
        // until it delivers.
        loadGlobalConfig();

        clickListener = listener;
        registerPlayListener();
        // The context must implement LifecycleProvider or this cast throws.
        lifecycle = (com.trello.rxlifecycle.LifecycleProvider) context;
    }

    /**
     * Subscribes without binding to a lifecycle. onError is empty, so a failed load leaves the
     * defaults in place.
     */
    private void loadGlobalConfig() {
        ConfigManager.getGlobalConfig().subscribe(new rx.Subscriber<GlobalConfigBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(GlobalConfigBean globalConfigBean) {
                applyConfig(globalConfigBean);
            }

            // Both values are copied as given, so an empty price from the config reaches the
            // defaultPrice fallback in bind.
            void applyConfig(GlobalConfigBean config) {
                freeHour = config.getOption().getQuestion_free_hour();
                lookPrice = config.getOption().getQuestion_look_price();
            }

        });
    }

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the LayoutInflater does not apply the root's layout
        // parameters from XML.
        return getInflater(context).inflate(R.layout.list_item_qa, null);
    }

    @Override
    protected BaseViewHolder createItemViewHolder(View view, int viewType) {
        return new QAViewHolder(view);
    }

    @Override
    protected int getBaseItemViewType(int position) {
        // Every row uses one layout and one holder type.
        return 0;
    }

    private void registerPlayListener() {
        // The same page name is passed to PlayerManager.play in playOrLook.
        playCallback.setPageName("QA_LIST");
        PlayerManager.getInstance().addListener(playCallback);
    }

    /**
     * Called from playCallback with the URL that just started. Every tracked icon under that URL
     * gets the playing animation and a timer, and every tracked label shows playingText. An empty
     * URL is stored but changes no view.
     */
    public void onPlaying(String playingUrl) {
        this.playingUrl = playingUrl;
        if (!TextUtils.isEmpty(playingUrl)) {
            Set<String> iconUrlSet = voiceIcons.keySet();
            for (String iconUrl : iconUrlSet) {
                if (playingUrl.equals(iconUrl)) {
                    ImageView imageView = voiceIcons.get(iconUrl);
                    if (imageView != null) {
                        // startPlayTimer cancels any earlier timer, so if several icons share the
                        // URL only the last one keeps ticking.
                        startPlayTimer(R.drawable.wenda_voice_playing, imageView);
                    }
                }
            }

            Set<String> textUrlSet = voiceTexts.keySet();
            for (String textUrl : textUrlSet) {
                if (playingUrl.equals(textUrl)) {
                    TextView textView = voiceTexts.get(textUrl);
                    if (textView != null) {
                        textView.setText(playingText);
                    }
                }
            }
        }
    }

    /**
     * Shows the drawable at once, letting the GIF loop up to 100 times, then schedules handler
     * ticks that reapply it while the row stays marked playing. Only one timer runs at a time,
     * because each call cancels the previous one.
     */
    private void startPlayTimer(Object source, final ImageView imageView) {
        if (ImageUtils.isContextAlive(context)) {
            Glide.with(context).load(source).into(new com.bumptech.glide.request.target.GlideDrawableImageViewTarget(imageView, 100));
        }
        if (playTimer != null) {
            playTimer.cancel();
        }
        playTimer = new Timer();
        playTimerTask = new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.obj = imageView;
                handler.sendMessage(msg);
            }
        };
        playTimer.schedule(playTimerTask, playInterval, playInterval);
    }

    /**
     * Clears playingUrl first so pending timer ticks stop acting. It then puts the sound icon back
     * on every tracked icon and restores each tracked label from its tag. Labels with a null tag,
     * such as one last bound as a text row, keep their current text.
     */
    public void resetPlayingViews() {
        playingUrl = null;
        Set<String> iconTextKeyKey = voiceIcons.keySet();
        for (String key : iconTextKeyKey) {
            ImageView imageView = voiceIcons.get(key);
            if (imageView != null) {
                imageView.setImageResource(R.drawable.icon_sound);
            }
        }
        Set<String> textKey = voiceTexts.keySet();
        for (String key : textKey) {
            TextView textView = voiceTexts.get(key);
            if (textView != null) {
                Object tag = textView.getTag();
                if (tag != null) {
                    textView.setText(tag.toString());
                }
            }
        }
    }

    /**
     * Stops playback, which in turn triggers onPlayStop and resets the rows.
     */
    public void stopPlayback() {
        PlayerManager.getInstance().stop();
    }

    /**
     * Converts the asker's cert_label into tag beans and lets the shared helper fill the row's tag
     * list.
     */
    private void setUserTags(RecyclerView rv_tags, QAApiListBean.ListBean.MemberInfoBean memberInfo) {
        HomeMineV2Fragment.setUserTags(rv_tags, UserTagBean.getTagsBean(memberInfo.getCert_label()));
    }

    /**
     * Rebuilds one recycled row. Most checks set both outcomes (visible and gone, one text or the
     * other) because the holder may still show another item's state.
     */
    @Override
    public void bindItemViewHolder(BaseViewHolder viewHolder, int position) {
        final QAViewHolder holder = (QAViewHolder) viewHolder;

        // getItem2 must return a QAApiListBean.ListBean. Member info, replier info and the reply
        // are all read before any check.
        final QAApiListBean.ListBean item = (QAApiListBean.ListBean) getItem2(position);
        QAApiListBean.ListBean.MemberInfoBean item_memInfo = item.getMember_info();
        QAApiListBean.ListBean.ReplierInfoBean item_repInfo = item.getReplier_info();
        final QAApiListBean.ListBean.ReplyBean item_reply = item.getReply();
        // getReply() must be non-null for every item, since its member info is read
        // unconditionally.
        QAApiListBean.ListBean.ReplyBean.MemberInfoBeanX item_fwMemInfo = item.getReply().getMember_info();
        setUserTags(holder.rv_tags, item_memInfo);
        // The reply block is shown only when the reply's author is the addressed replier and that
        // user is not hidden.
        if (item_fwMemInfo != null && item_fwMemInfo.getId().equals(item.getReplier_id()) && !QAUtils.isHiddenUser(item_fwMemInfo.getId())) {
            String price1 = null;
            double free_hour = item_reply.getFree_hour();
            int can_look = item.getCan_look();
            boolean isFree = false;
            boolean haveBuy = false;
            // An empty configured price falls back to CommonConstants.defaultPrice; otherwise
            // lookPrice is used as is.
            if (TextUtils.isEmpty(lookPrice)) {
                price1 = CommonConstants.defaultPrice;
            } else {
                price1 = lookPrice;
            }
            if (!TextUtils.isEmpty(item_fwMemInfo.getAvatar_url())) {
                ImageUtils.loadAvatar(context, holder.iv_wenda_teacher, item_fwMemInfo.getAvatar_url());
            }
            // 内嵌用户等级
            QAUtils.bindVipLevel(context, holder.iv_level, item_fwMemInfo.getLevel());

            holder.wenda_teacher.setVisibility(View.VISIBLE);
            // Voice reply. Checks run in order: a positive free_hour first, then can_look != 1
            // (paid), otherwise the user may already listen. Example: free_hour 0, can_look 0 and
            // lookPrice "1" give the label "1法商值围观", and a tap opens the purchase dialog.
            if (item.getReply_type().equals("1")) {//语音
                String text = null;
                if (free_hour > 0) {
                    holder.tv_free_hour.setCompoundDrawables(null, null, null, null);
                    // 免费语音逻辑（自己发布的问答，自己的老师的问答）
                    if (UserManager.getUserId(context).equals(item.getMember_id() + "")
                            || UserManager.getUserId(context).equals(item.getReplier_id() + "")) {
                        haveBuy = true;
                        text = "立即收听";
                    } else {
                        // Other users get the free-window label built from the configured
                        // freeHour, and the count below is labelled as listens instead of looks.
                        haveBuy = true;
                        isFree = true;
                        text = StringUtils.formatNumber(Double.valueOf(freeHour)) + "小时内免费收听";
                    }
                } else if (can_look != 1) {
                    haveBuy = false;
                    text = price1 + "法商值围观";
                } else {// 可以围观的情况
                    holder.tv_free_hour.setCompoundDrawables(null, null, null, null);
                    haveBuy = true;
                    text = "立即收听";
                }
                holder.tv_free_hour.setText(text);
                // Resets the icon and its playing tag so a recycled row does not keep another
                // item's playing state.
                holder.iv_left.setImageResource(R.drawable.icon_sound);
                holder.iv_left.setTag(playTagKey, null);

                holder.rl_tip.setBackgroundResource(R.drawable.bg_sound);
                // looks must parse as a long for formatting, in both label variants.
                if (isFree) {
                    holder.tv_read_or_listen.setText("听过 " + QAUtils.formatCount(Long.valueOf(item.getLooks())));
                } else {
                    holder.tv_read_or_listen.setText("围观 " + QAUtils.formatCount(Long.valueOf(item.getLooks())));
                }
                final String url = item_reply.getFile_url();
                // Registers this row's views under its URL, replacing whatever views that URL held
                // before. A null URL becomes the key "null".
                voiceIcons.put(url + "", holder.iv_left);
                voiceTexts.put(url + "", holder.tv_free_hour);
                // 设置一个tag，用来标记text原本的内容
                holder.tv_free_hour.setTag(text);
                // Redraws the playing state when a row is bound while its audio plays. The tag set
                // here lets timer ticks keep refreshing this icon.
                if (!TextUtils.isEmpty(playingUrl) && playingUrl.equals(url)) {
                    holder.iv_left.setTag(playTagKey, playingUrl);
                    startPlayTimer(R.drawable.wenda_voice_playing, holder.iv_left);
                    holder.tv_free_hour.setText(playingText);
                }
                // Access is fixed when the row is bound; a purchase changes it only after the row
                // is bound again.
                final boolean finalHaveBuy = haveBuy;
                holder.rl_tip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 判断是否登陆
                        if (!UserManager.requireLogin(context)) {
                            return;
                        }
                        savedText = holder.tv_free_hour.getText().toString();
                        // For bought or free audio, tapping a row that is not playing plays it and
                        // records a look, and tapping the playing row stops it, which resets the
                        // rows through playCallback. Otherwise playback stops before the purchase
                        // dialog opens.
                        if (finalHaveBuy) {
                            if (TextUtils.isEmpty(url) || !url.equals(playingUrl)) {
                                playOrLook(url, item.getId(), item.getContent());
                            } else {
                                PlayerManager.getInstance().stop();
                            }
                        } else {
                            stopPlayback();
                            showLookDialog(item.getId(), url, item.getContent());
                        }
                    }
                });
            } else if (item.getReply_type().equals("0")) {//文字
                String text = null;
                isFree = false;
                if (free_hour > 0) {
                    holder.tv_free_hour.setCompoundDrawables(null, null, null, null);
                    if (UserManager.getUserId(context).equals(item.getMember_id() + "")
                            || UserManager.getUserId(context).equals(item.getReplier_id() + "")) {
                        isFree = true;
                        text = "立即阅读";
                    } else {
                        isFree = true;
                        text = StringUtils.formatNumber(Double.valueOf(freeHour)) + "小时内免费阅读";
                    }
                } else if (can_look != 1) {
                    isFree = false;
                    text = price1 + "法商值围观";
                } else {
                    holder.tv_free_hour.setCompoundDrawables(null, null, null, null);
                    isFree = true;
                    text = "立即阅读";
                }
                // A null tag stops resetPlayingViews from overwriting this label if the view is
                // still tracked from an earlier voice bind.
                holder.tv_free_hour.setTag(null);
                holder.tv_free_hour.setText(text);
                holder.rl_tip.setBackgroundResource(R.drawable.bg_text);
                holder.iv_left.setImageResource(R.drawable.icon_text_qa);
                holder.tv_read_or_listen.setText("围观" + QAUtils.formatCount(Long.valueOf(item.getLooks())));

                final boolean finalIsFree = isFree;
                holder.rl_tip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 判断是否登陆
                        if (!UserManager.requireLogin(context)) {
                            return;
                        }
                        savedText = holder.tv_free_hour.getText().toString();
                        // Free readers see the reply text in a dialog while the look is recorded
                        // at the same time. Other users must confirm a paid look; no URL is
                        // passed, so nothing plays afterwards.
                        if (finalIsFree) {
                            showMustKnowDialog(item_reply.getContent());
                            buyFreeLook(item.getId(), item.getContent());
                        } else {
                            showLookDialog(item.getId(), null, item.getContent());
                        }
                    }
                });
            }
        } else {
            // Without a matching, visible reply the whole answer area is hidden.
            holder.wenda_teacher.setVisibility(View.GONE);
        }
        // The is_public check near the end of binding sets this label's visibility again and
        // decides the final result.
        holder.tv_read_or_listen.setVisibility(item.getIs_public().equals("") ? View.GONE : View.VISIBLE);

        // 用户等级显示
        switch (item_memInfo.getLevel()) {
            // Asker levels "1" to "3" each pick a badge; any other value, including an empty one,
            // hides the badge.
            case "1":
                holder.wenda_vip_tag.setVisibility(View.VISIBLE);
                holder.wenda_vip_tag.setBackgroundResource(R.drawable.user_vip_level_v);
                break;
            case "2":
                holder.wenda_vip_tag.setVisibility(View.VISIBLE);
                holder.wenda_vip_tag.setBackgroundResource(R.drawable.user_vip_level_r);
                break;
            case "3":
                holder.wenda_vip_tag.setVisibility(View.VISIBLE);
                holder.wenda_vip_tag.setBackgroundResource(R.drawable.user_vip_level_x);
                break;
            default:
                holder.wenda_vip_tag.setVisibility(View.GONE);
                break;
        }


        // 图片显示
        if (item.getItems().size() == 0) {
            // A non-empty items list marks the row as having images; getItems() must be non-null.
            holder.wenda_have_iv.setVisibility(View.GONE);
        } else {
            holder.wenda_have_iv.setVisibility(View.VISIBLE);
        }
        // 用户名，手机号格式处理
        String nickname = item_memInfo.getNick_name();
        if (AppUtils.isPhoneNumber(nickname)) {
            // Masks the middle of a phone-number nickname: "13812345678" becomes "138" + "****" +
            // "5678". This relies on isPhoneNumber accepting only strings of at least 7
            // characters, since substring(7) is taken.
            holder.wenda_name.setText(nickname.substring(0, 3) + "****" + nickname.substring(7));
        } else {
            holder.wenda_name.setText(nickname);
        }

        // 精选tag
        if (item.getIs_picked().equals("0")) {
            holder.wenda_tag.setVisibility(View.GONE);
        } else {
            holder.wenda_tag.setVisibility(View.VISIBLE);
        }
        // 置顶tag
        if (item.getIs_top().equals("1")) {
            holder.wenda_top.setVisibility(View.VISIBLE);
        } else {
            holder.wenda_top.setVisibility(View.GONE);
        }

        // 私密
        if (item.getIs_public().equals("0")) {
            // This check runs after the picked and top checks, so a private question hides those
            // tags even when they are set.
            holder.wenda_si.setVisibility(View.VISIBLE);
            holder.wenda_tag.setVisibility(View.GONE);
            holder.wenda_top.setVisibility(View.GONE);
        } else {
            holder.wenda_si.setVisibility(View.GONE);
        }

        // 速提问（快速问答）
        if (item.getIs_quick() != null && item.getIs_quick().equals("1")) {
            // is_quick may be null; only "1" shows the quick-ask tag.
            holder.wenda_quick.setVisibility(View.VISIBLE);
        } else {
            holder.wenda_quick.setVisibility(View.GONE);
        }

        // 标题
        String content = item.getContent();
        // 文字
        holder.wenda_content.setText(content);

        // Always hidden here; its click listener and position tag are still attached further down.
        holder.wenda_teacher_rl.setVisibility(View.GONE);
        // With replier id "0", the else branch hides the reply status, voice marker, teacher name,
        // countdown and refund views.
        if (!item.getReplier_id().equals("0")) {

            // 判断nickName是否是手机号码
            String nickname2 = item_repInfo.getNick_name();

            holder.to_teacher_name.setVisibility(View.VISIBLE);
            holder.wenda_is_reply_rl.setVisibility(View.VISIBLE);
            // Same masking as the asker's name, e.g. "13812345678" gives "向138****5678提问". The two
            // other branches build identical text whatever the length.
            if (AppUtils.isPhoneNumber(nickname2)) {
                String name = "向" + nickname2.substring(0, 3) + "****" + nickname2.substring(7) + "提问";
                holder.wenda_reply_tv.setText(name);
                holder.to_teacher_name.setText(name);
            } else if (!TextUtils.isEmpty(nickname2) && nickname2.length() > 5) {
                holder.to_teacher_name.setText("向" + nickname2 + "提问");
                holder.wenda_reply_tv.setText("向" + nickname2 + "提问");
            } else {
                holder.to_teacher_name.setText("向" + nickname2 + "提问");
                holder.wenda_reply_tv.setText("向" + nickname2 + "提问");
            }

            // When hasReplyed() is true, the row shows the 待回复 (awaiting reply) or 已过期 (expired)
            // state with a countdown or refund actions. Otherwise it shows the 已回复 (replied) state
            // with neither.
            if (item.hasReplyed()) {
                Drawable nav_up = getDrawableRes(R.drawable.wenda_list_to_teacher);
                // setCompoundDrawables draws with the drawable's own bounds, so they are first set
                // to its minimum size.
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                holder.to_teacher_name.setCompoundDrawables(nav_up, null, null, null);

                // remain_time is shown in hours. Above 0 the label reads 待回复; 0 or less it reads
                // 已过期.
                if (item.getRemain_time() > 0) {
                    holder.wenda_reply_tv.setTextColor(Color.parseColor("#FF8533"));
                    holder.wenda_is_reply_tv.setText("待回复");
                    holder.wenda_is_reply_tv.setBackgroundResource(R.drawable.mine_border_questions_reply_f);
                } else {
                    holder.wenda_reply_tv.setTextColor(Color.parseColor("#989898"));
                    holder.wenda_is_reply_tv.setText("已过期");
                    holder.wenda_is_reply_tv.setBackgroundResource(R.drawable.mine_border_questions_reply_over);
                }
                holder.tv_time_over.setTextColor(Color.parseColor("#ABABAB"));

                // 自己提的问题才显示退款相关的操作
                if (!TextUtils.isEmpty(SpHelper.getUserId(context)) && SpHelper.getUserId(context).equals(item.getMember_id() + "")) {
                    if (item.getRemain_time() > 0) {
                        holder.tv_time_over.setVisibility(View.VISIBLE);
                        holder.ll_refund.setVisibility(View.GONE);
                        // E.g. remain_time 5 shows "剩余5小时".
                        holder.tv_time_over.setText("剩余" + item.getRemain_time() + "小时");
                    } else {
                        // refund_state 1 shows the 已退款 (refunded) label and the details link. The
                        // action bar itself depends separately on isMine.
                        boolean isRefund = item.getRefund_state() == 1;
                        holder.tv_time_over.setText("已退款");
                        holder.tv_time_over.setVisibility(isRefund ? View.VISIBLE : View.GONE);
                        holder.ll_refund.setVisibility(item.isMine(context) ? View.VISIBLE : View.GONE);
                        holder.tv_time_over.setTextColor(Color.parseColor("#FA7070"));
                        holder.tv_refund_details.setVisibility(isRefund ? View.VISIBLE : View.GONE);
                        // 退款详情
                        holder.tv_refund_details.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                QARefundActivity.start(context, item.getId(), item.getRefund_url());
                                stopPlayback();
                            }
                        });
                        // 重新提问
                        holder.tv_refund_anew.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Passes whether the question was a quick ask, which decides
                                // whether a coupon is looked up before paying again.
                                showReaskDialog(item.getId(), item.getIs_quick() != null && item.getIs_quick().equals("1"));
                            }
                        });
                        // 删除问题
                        holder.tv_refund_delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showDeleteDialog(item.getId());
                            }
                        });
                    }
                } else {
                    // Other viewers see only the countdown while time remains, and never the
                    // refund actions.
                    if (item.getRemain_time() > 0) {
                        holder.tv_time_over.setVisibility(View.VISIBLE);
                        holder.tv_time_over.setText("剩余" + item.getRemain_time() + "小时");
                    } else {
                        holder.tv_time_over.setVisibility(View.GONE);
                    }
                    holder.ll_refund.setVisibility(View.GONE);
                }
            } else {

                Drawable nav_up = getDrawableRes(R.drawable.wenda_list_to_person);
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                holder.to_teacher_name.setCompoundDrawables(nav_up, null, null, null);

                // Answered questions show no countdown and no refund actions.
                holder.tv_time_over.setVisibility(View.GONE);
                holder.ll_refund.setVisibility(View.GONE);
                holder.wenda_reply_tv.setTextColor(Color.parseColor("#418DFF"));
                holder.wenda_is_reply_tv.setText("已回复");
                holder.wenda_is_reply_tv.setBackgroundResource(R.drawable.mine_border_questions_reply);
            }
            // Reply type "0" hides the voice marker; any other type shows it.
            if (item.getReply_type().equals("0")) {//文字提问被回复
                holder.have_voice.setVisibility(View.GONE);
            } else {
                holder.have_voice.setVisibility(View.VISIBLE);
            }
        } else {
            holder.wenda_is_reply_rl.setVisibility(View.GONE);
            holder.have_voice.setVisibility(View.GONE);
            holder.to_teacher_name.setVisibility(View.GONE);
            holder.tv_time_over.setVisibility(View.GONE);
            holder.ll_refund.setVisibility(View.GONE);
        }

        holder.wenda_teacher_rl.setOnClickListener(this);
        // The position tag lets clickListener find the row's item. It is set again on each bind
        // because positions shift as rows are recycled.
        holder.wenda_teacher_rl.setTag(position);

        // 时间处理
        holder.wenda_time.setText(item.getPublished_at());

        // 阅读量、点赞
        holder.wenda_zan.setVisibility(item.getIs_public().equals("0") ? View.GONE : View.VISIBLE);
        holder.wenda_clicks.setVisibility(item.getIs_public().equals("0") ? View.GONE : View.VISIBLE);
        // Counts and the read-or-listen label are hidden for private questions (is_public "0").
        // This assignment is the one that holds for the read-or-listen label.
        holder.tv_read_or_listen.setVisibility(item.getIs_public().equals("0") ? View.GONE : View.VISIBLE);
        holder.wenda_clicks.setText("阅读量" + QAUtils.formatCount(Long.valueOf(item.getClicks())));
        // liked 0 shows the plain like icon; any other value shows the pressed one. likes and
        // clicks must parse as long values.
        if (item.getLiked() == 0) {
            Drawable nav_up = getDrawableRes(R.drawable.wenda_list_item_zan);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            holder.wenda_zan.setCompoundDrawables(nav_up, null, null, null);
        } else {
            Drawable mDrawable = getDrawableRes(R.drawable.wenda_item_zan_click);
            mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
            holder.wenda_zan.setCompoundDrawables(mDrawable, null, null, null);
        }
        holder.wenda_zan.setText(QAUtils.formatCount(Long.valueOf(item.getLikes())));
        holder.wenda_zan.setOnClickListener(this);
        holder.wenda_zan.setTag(position);

        // 用户头像
        ImageUtils.loadAvatar(context, holder.wenda_iv, item_memInfo.getAvatar_url());

        List<QAApiListBean.ListBean.OfficialRepliersBean> listJiaoZhu = item.getOfficial_repliers();
        // This reduces to an empty replier id, which hides the teacher list even when official
        // repliers exist.
        if (TextUtils.isEmpty(item.getReplier_id()) && !item.getReplier_id().equals("0")) {
            holder.rv_teacher_list.setVisibility(View.GONE);
        } else if (listJiaoZhu != null && listJiaoZhu.size() > 0) {
            // 显示教授头像列表
            holder.rv_teacher_list.setVisibility(View.VISIBLE);
            // A new layout manager and adapter replace whatever the recycled row held. Nested
            // scrolling is off so the inner horizontal list does not take part in the outer list's
            // nested scrolling.
            final LinearLayoutManager llm = new LinearLayoutManager(context);
            llm.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.rv_teacher_list.setNestedScrollingEnabled(false);
            holder.rv_teacher_list.setLayoutManager(llm);
            final QATeacherListAdapter teacherListAdapter = new QATeacherListAdapter(context, listJiaoZhu);
            holder.rv_teacher_list.setAdapter(teacherListAdapter);
        } else {
            holder.rv_teacher_list.setVisibility(View.GONE);
        }
    }

    /**
     * Starts playback under the page name used by playCallback, then records a look for the
     * question. title must be non-null.
     */
    private void playOrLook(String url, String qaId, String title) {
        PlayerManager.getInstance().play(url, "QA_LIST");
        title.isEmpty();
        buyFreeLook(qaId, title);
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onItemChildClick(v);
        }
    }

    public interface OnViewClickListener {
        void onItemChildClick(View v);
    }

    private void showDeleteDialog(final String qaId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(R.drawable.index_logo);
        builder.setTitle("系统提示");
        builder.setMessage("您确定要删除此问题吗？");
        // Confirming deletes on the server; the row is removed only after that request succeeds.
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                deleteQuestion(qaId);
                dialog.dismiss();
            }

        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * On success, removes the first item with the same id and redraws the whole list. If no item
     * matches, the list is unchanged but still redrawn.
     */
    private void deleteQuestion(final String qaId) {
        ApiServiceFactory.defaultService()
                .deleteQuestion(qaId)
                .compose(ApiServiceFactory.bindLifecycle(lifecycle))
                .subscribe(new ApiSubscriber<ObjBean>() {
                    @Override
                    public void onNext(ObjBean result) {
                        ToastUtil.show("删除成功");

                        for (int i = 0; i < getDataCount(); i++) {
                            QAApiListBean.ListBean item = (QAApiListBean.ListBean) getItem2(i);
                            String itemId = item.getId();
                            if (qaId.equals(itemId)) {
                                getItems().remove(i);
                                break;
                            }
                        }
                        QAListAdapter.this.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Normal questions are paid again without a coupon. Quick asks first fetch coupons for
     * "qa_ask" and use the first one returned; an empty list or an error falls back to paying
     * without a coupon.
     */
    private void askAgain(final String qaId, boolean isQuickAsk) {
        if (!isQuickAsk) {
            buyReask(qaId, null);
        } else {
            ApiServiceFactory.defaultService()
                    .getCouponList("qa_ask", 1.0)
                    .compose(ApiServiceFactory.bindLifecycle(lifecycle))
                    .subscribe(new ApiSubscriber<ObjBean<CouponListEntity>>() {
                        @Override
                        public void onNext(ObjBean<CouponListEntity> result) {
                            CouponListEntity entity = result.getData();
                            if (entity != null && entity.getEntities() != null && !entity.getEntities().isEmpty()) {
                                CouponEntity couponEntity = (CouponEntity) entity.getEntities().get(0);
                                buyReask(qaId, couponEntity.getId() + "");
                            } else {
                                buyReask(qaId, null);
                            }
                        }

                        @Override
                        public void onErrorStart() {
                            super.onErrorStart();
                            buyReask(qaId, null);
                        }
                    });
        }
    }

    /**
     * A null or empty coupon id skips the coupon. Any other value must be numeric because it is
     * parsed as an int.
     */
    private void buyReask(final String qaId, String couponId) {
        PayParamsBean params = new PayParamsBean(6, "qa_reask", qaId);
        if (couponId != null && !couponId.isEmpty()) {
            params.setCoupon_id(Integer.parseInt(couponId));
        }
        ((BaseActivity3) context).buyProduct(params, new ApiSubscriber<ObjBean<PayRequestBean>>() {
            @Override
            public void onNext(ObjBean<PayRequestBean> result) {
                ToastUtil.show("提交成功！");
                // Posts an QaListRefreshEvent event so other parts of the app can react to the resubmitted
                // question.
                EventBus.getDefault().post(new QaListRefreshEvent(null));
            }
        });
    }

    /**
     * Confirming starts askAgain; cancelling only closes the dialog.
     */
    private void showReaskDialog(final String qaId, final boolean isQuickAsk) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(R.drawable.index_logo);
        builder.setTitle("系统提示");
        builder.setMessage("您确定要重新提问吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                askAgain(qaId, isQuickAsk);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Confirming pays for a look through buyLook. url is null for text replies.
     */
    private void showLookDialog(final String qaId, final String url, final String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(R.drawable.index_logo);
        builder.setTitle("系统提示");
        builder.setMessage("您确定要围观吗？将扣除相应法商值");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                buyLook(qaId, url, title);
                dialog.dismiss();
            }

        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Tracks the paid look and pays. On success it refreshes the item from the server and plays
     * audio: the file URL in the payment response is used first, then the row's URL; with neither,
     * nothing plays.
     */
    private void buyLook(final String qaId, final String url, final String title) {
        Analytics.trackItem("id", title, "问答付费围观");
        PayParamsBean params = new PayParamsBean(6, "qa_look", qaId);
        ((BaseActivity3) context).buyProduct(params, new ApiSubscriber<ObjBean<PayRequestBean>>() {
            @Override
            public void onNext(ObjBean<PayRequestBean> result) {
                ToastUtil.show("围观成功");
                refreshItem(qaId);
                PayQaLookBean payQaLookBean = result.getData().getResource();
                if (payQaLookBean != null && !TextUtils.isEmpty(payQaLookBean.getFile_url())) {
                    playOrLook(payQaLookBean.getFile_url(), qaId, title);
                } else if (!TextUtils.isEmpty(url)) {
                    playOrLook(url, qaId, title);
                }
            }
        });
    }

    /**
     * Records a free look through the same payment call as a paid one. On success it copies the
     * returned look count into every item with this id and redraws; a null resource leaves the
     * counts unchanged but still redraws.
     */
    private void buyFreeLook(final String qaId, final String title) {
        Analytics.trackItem(qaId, title, "问答免费围观");
        PayParamsBean params = new PayParamsBean(6, "qa_look", qaId);
        ((BaseActivity3) context).buyProduct(params, new ApiSubscriber<ObjBean<PayRequestBean>>() {
            @Override
            public void onNext(ObjBean<PayRequestBean> result) {
                List<QAApiListBean.ListBean> list = QAListAdapter.this.getItems();
                for (int i = 0; i < list.size(); i++) {
                    QAApiListBean.ListBean item = list.get(i);
                    String itemId = item.getId();
                    if (qaId.equals(itemId)) {
                        PayQaLookBean payQaLookBean = result.getData().getResource();
                        if (payQaLookBean != null) {
                            ((QAApiListBean.ListBean) getItem2(i)).setLooks(payQaLookBean.getLooks() + "");
                        }
                    }
                }
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Needs the context to be an RxAppCompatActivity. It fetches the question on the io scheduler,
     * delivers on the main thread, and merges the result into each matching item before redrawing.
     */
    private void refreshItem(final String qaId) {
        com.trello.rxlifecycle.components.support.RxAppCompatActivity lifecycleOwner = (com.trello.rxlifecycle.components.support.RxAppCompatActivity) context;
        ApiServiceFactory.defaultService().getQuestionDetail(qaId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleOwner.bindToLifecycle())
                .subscribe(new ApiSubscriber<ObjBean<QAApiListBean.ListBean>>() {
                    @Override
                    public void onNext(ObjBean<QAApiListBean.ListBean> result) {
                        List<QAApiListBean.ListBean> list = QAListAdapter.this.getItems();
                        for (int i = 0; i < list.size(); i++) {
                            QAApiListBean.ListBean item = list.get(i);
                            String itemId = item.getId();
                            if (qaId.equals(itemId)) {
                                item.syncDataBean(result.getData());
                                notifyDataSetChanged();
                            }
                        }
                    }
                });
    }


    /**
     * Holds the row's views. QAListAdapter$QAViewHolder_ViewBinding fills these fields through
     * ButterKnife.bind, so names and types must stay as that class assigns them.
     */
    class QAViewHolder extends BaseViewHolder {

        @BindView(R.id.wenda_teacher_rl)
        RelativeLayout wenda_teacher_rl;
        @BindView(R.id.wenda_huifu)
        RelativeLayout wenda_huifu;
        @BindView(R.id.wenda_huifu_text)
        RelativeLayout wenda_huifu_text;
        @BindView(R.id.wenda_detail)
        RelativeLayout wenda_detail;
        @BindView(R.id.rl_tip)
        RelativeLayout rl_tip;
        @BindView(R.id.wenda_iv)
        ImageView wenda_iv;
        @BindView(R.id.iv_wenda_teacher)
        ImageView iv_wenda_teacher;
        @BindView(R.id.iv_level)
        ImageView iv_level;
        @BindView(R.id.wenda_name)
        TextView wenda_name;
        @BindView(R.id.wenda_tag)
        TextView wenda_tag;
        @BindView(R.id.wenda_top)
        TextView wenda_top;
        @BindView(R.id.wenda_free)
        TextView wenda_free;
        @BindView(R.id.wenda_price)
        TextView wenda_price;
        @BindView(R.id.wenda_vip)
        TextView wenda_vip;
        @BindView(R.id.wenda_content)
        TextView wenda_content;
        @BindView(R.id.wenda_text_detail)
        TextView wenda_text_detail;
        @BindView(R.id.wenda_teacher_name)
        TextView wenda_teacher_name;
        @BindView(R.id.wenda_look)
        TextView wenda_look;
        @BindView(R.id.wenda_time)
        TextView wenda_time;
        @BindView(R.id.wenda_si)
        TextView wenda_si;
        @BindView(R.id.wenda_quick)
        TextView wenda_quick;
        @BindView(R.id.wenda_clicks)
        TextView wenda_clicks;
        @BindView(R.id.wenda_zan)
        TextView wenda_zan;
        @BindView(R.id.wenda_voice_price_lock)
        TextView wenda_voice_price_lock;
        @BindView(R.id.wenda_voice_price)
        TextView wenda_voice_price;
        @BindView(R.id.to_teacher_name)
        TextView to_teacher_name;
        @BindView(R.id.tv_free_hour)
        TextView tv_free_hour;
        @BindView(R.id.tv_read_or_listen)
        TextView tv_read_or_listen;
        @BindView(R.id.wenda_vip_tag)
        ImageView wenda_vip_tag;
        @BindView(R.id.wenda_voice_iv)
        ImageView wenda_voice_iv;
        @BindView(R.id.wenda_text_iv)
        ImageView wenda_text_iv;
        @BindView(R.id.wenda_have_iv)
        ImageView wenda_have_iv;
        @BindView(R.id.have_voice)
        ImageView have_voice;
        @BindView(R.id.iv_left)
        ImageView iv_left;
        @BindView(R.id.wenda_teacher)
        View wenda_teacher;
        @BindView(R.id.wenda_reply_tv)
        TextView wenda_reply_tv;
        @BindView(R.id.wenda_is_reply_tv)
        TextView wenda_is_reply_tv;
        @BindView(R.id.wenda_is_reply_rl)
        LinearLayout wenda_is_reply_rl;
        @BindView(R.id.tv_time_over)
        TextView tv_time_over;
        @BindView(R.id.ll_refund)
        LinearLayout ll_refund;
        @BindView(R.id.tv_refund_details)
        TextView tv_refund_details;
        @BindView(R.id.tv_refund_anew)
        TextView tv_refund_anew;
        @BindView(R.id.tv_refund_delete)
        TextView tv_refund_delete;
        @BindView(R.id.rv_teacher_list)
        RecyclerView rv_teacher_list;
        @BindView(R.id.rv_tags)
        RecyclerView rv_tags;

        public QAViewHolder(View view) {
            super(view);
            // Binding here sets every field before bindItemViewHolder first uses the holder.
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Builds a new dialog each call, showing the given reply text with a single confirm button.
     */
    private void showMustKnowDialog(String characteristicClassDesc) {

        dialog = new Dialog(context);
        View view = View.inflate(context, R.layout.wenda_ask_must_know, null);
        dialog.setContentView(view);
        TextView textView = (TextView) view.findViewById(R.id.text);
        TextView button = (TextView) view.findViewById(R.id.button);
        textView.setText(characteristicClassDesc);
        button.setText("确定");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private Drawable getDrawableRes(int id) {
        // Resolves the drawable through ContextCompat so the lookup works the same across API
        // levels.
        return ContextCompat.getDrawable(context, id);
    }
}
