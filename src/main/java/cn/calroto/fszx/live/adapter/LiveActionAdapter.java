/*
 * Feeds a live-stream chat list in which each MessageEntity becomes one of four row kinds: sent
 * text, received text, sent gift or received gift. getBaseItemViewType picks a code from the
 * message's object name and send flag, and createItemView inflates the layout for that code.
 * createItemViewHolder wraps gift rows in RewardHolder and the rest in ViewHolder, and
 * bindItemViewHolder recomputes the same code to pick the matching binder. Both binders share
 * shouldHideTime, which compares each message's time with the one before it. Both also read the
 * darkMode flag set through setDarkMode.
 */
package cn.calroto.fszx.live.adapter;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calroto.fszx.QA.activity.ImageWatcherActivity;
import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.common.glide.ImageLoader;
import cn.calroto.fszx.live.model.LiveRewardConfigBean;
import cn.calroto.fszx.model.MessageEntity;
import cn.calroto.fszx.ui.widget.TweetTextView;
import cn.calroto.fszx.util.DateUtil;
import cn.calroto.fszx.util.DensityUtil2;
import cn.calroto.fszx.util.ImageUtils;
import cn.calroto.fszx.util.ResourceUtil;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.Date;

/**
 * @desc: 直播互动
 */
public class LiveActionAdapter extends BaseRecyclerAdapter {

    /**
     * When true, the binders turn names black, and text rows also get the chat_bg bubble, wider
     * padding and white message text. When false, no styling call is made at all.
     */
    boolean darkMode;

    public LiveActionAdapter(Context context) {
        super(context);
    }

    public void setDarkMode(boolean darkMode) {
        this.darkMode = darkMode;
    }

    /**
     * Stable ids come from the message id for positions inside the data; any other position, such
     * as one past the last item, gets 0.
     */
    @Override
    public long getItemId(int position) {
        if (getDataCount() > 0 && position < getDataCount()) {
            return ((MessageEntity) getItem(position)).getMsgId();
        } else {
            return 0;
        }
    }

    /**
     * The codes are 100 for received text, 101 for sent text, 102 for sent gift and 103 for
     * received gift. A message whose object name equals "FO:GiftMsg" is a gift, and the send flag
     * then picks the variant. Positions outside the data fall back to 100. equals is called on
     * getObjectName, so it must not return null.
     */
    @Override
    protected int getBaseItemViewType(int position) {
        if (getDataCount() > 0 && position < getDataCount()) {
            if (((MessageEntity) getItem(position)).getObjectName().equals("FO:GiftMsg")) {
                if (((MessageEntity) getItem(position)).isSendMsg()) {
                    return 102;
                } else {
                    return 103;
                }
            } else {
                return ((MessageEntity) getItem(position)).isSendMsg() ? 101 : 100;
            }
        } else {
            return 100;
        }
    }

    /**
     * Every code other than 101, 102 and 103, including 100, falls to the received-text layout.
     * Rows are inflated with a null parent, so the layout_ attributes on each XML root are not
     * applied.
     */
    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        View view;

        switch (viewType) {
            case 101:
                //发送消息
                view = getInflater(context).inflate(R.layout.list_item_send, null);
                break;
            case 102:
                //发送礼物
                view = getInflater(context).inflate(R.layout.item_send_communicate_gift, null);
                break;
            case 103:
                //接收消息的礼物
                view = getInflater(context).inflate(R.layout.item_receive_communicate_gift, null);
                break;
            default:
                //接收消息
                view = getInflater(context).inflate(R.layout.list_item_receiver, null);
        }
        return view;
    }

    /**
     * Must agree with createItemView: only 102 and 103 inflate the gift layouts whose ids
     * RewardHolder binds, and every other code gets ViewHolder.
     */
    @Override
    protected BaseViewHolder createItemViewHolder(View view, int viewType) {

        switch (viewType) {
            case 102:
            case 103:
                return new RewardHolder(view);
            default:
                return new ViewHolder(view);
        }
    }

    /**
     * 是否显示消息时间
     * 大于五分钟显示，否则不显示
     */
    private boolean shouldHideTime(int position) {
        // The first row has no predecessor, so its time is always shown.
        if (position == 0) return false;
        boolean shouldHide = false;
        // For later rows, DateUtil.minutesBetween is given the previous and current timestamps,
        // and a result of 5 or less hides the time. So messages 3 minutes apart share one stamp,
        // while a 6-minute gap shows it again. Positions past the data are never hidden.
        if (position < getDataCount()) {
            MessageEntity me = (MessageEntity) getItem(position);
            MessageEntity me_pre = (MessageEntity) getItem(position - 1);
            double times = DateUtil.minutesBetween(new Date(me_pre.getTime()), new Date(me.getTime()));
            if (times <= 5)
                shouldHide = true;
        }
        return shouldHide;
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder viewHolder, int position) {

        // The type is derived from the item again so that the cast below matches the holder class
        // createItemViewHolder chose for the same code.
        int type = getBaseItemViewType(position);

        switch (type) {
            case 102:
            case 103:
                bindRewardHolder((RewardHolder) viewHolder, position);
                break;
            default:
                bindMessageHolder((ViewHolder) viewHolder, position);
        }
    }

    private void bindRewardHolder(final RewardHolder holder, final int position) {
        Object item = getItem(position);
        if (darkMode) {
            holder.name.setTextColor(Color.BLACK);
        }
        // A null or non-message item leaves the row as inflated or as last bound.
        if (item == null || !(item instanceof MessageEntity))
            return;

        //赋值、显示值
        MessageEntity info = (MessageEntity) item;

        holder.time.setText(info.getDateTime());
        // Gift rows hide only the time text, while text rows hide the whole llTime block.
        holder.time.setVisibility(shouldHideTime(position) ? View.GONE : View.VISIBLE);

        if (info.getUser() != null) {
            ImageLoader.load(context, info.getUser().getFace(), holder.face);
            holder.name.setText(info.getUser().displayName());
        }

        holder.iv_vip.setVisibility(info.isVip() ? View.VISIBLE : View.GONE);

        String content = info.getContent();
        if (!TextUtils.isEmpty(content)) {
            // Gift content has the form "id,name,count" split on commas, and anything but exactly
            // three parts leaves the gift image and texts as they were. For example, "7,rose,3"
            // shows the image for gift 7, "x3" and "送了3个rose". A non-numeric first part makes
            // parseInt throw NumberFormatException.
            String[] contentSplit = content.split(",");
            if (contentSplit == null || contentSplit.length != 3)
                return;
            holder.iv_gift.setImageResource(LiveRewardConfigBean.GiftBean.getImgById(Integer.parseInt(contentSplit[0])));
            holder.tv_gift_count.setText("x" + contentSplit[2]);
            holder.tv_content.setText("送了" + contentSplit[2] + "个" + contentSplit[1]);
        }

    }

    private void bindMessageHolder(final ViewHolder holder, final int position) {
        Object item = getItem(position);

        if (darkMode) {
            holder.name.setTextColor(Color.BLACK);
            holder.container.setBackground(context.getResources().getDrawable(R.drawable.chat_bg));
            holder.container.setPadding(DensityUtil2.dpToPx(15.0F),
                    DensityUtil2.dpToPx(5.0F),
                    DensityUtil2.dpToPx(8.0F),
                    DensityUtil2.dpToPx(8.0F));
            holder.message.setTextColor(Color.WHITE);
        }
        if (item == null || !(item instanceof MessageEntity))
            return;

        //赋值、显示值
        final MessageEntity info = (MessageEntity) item;

        holder.time.setText(info.getDateTime());
        holder.llTime.setVisibility(shouldHideTime(position) ? View.GONE : View.VISIBLE);

        if (info.getUser() != null) {
            ImageLoader.load(context, info.getUser().getFace(), holder.face);
            holder.name.setText(info.getUser().displayName());
        }

        holder.iv_vip.setVisibility(info.isVip() ? View.VISIBLE : View.GONE);

        // A non-empty image URL takes priority over the emoji and pap cases. The bubble container
        // is hidden and only the image view is shown.
        if (!TextUtils.isEmpty(info.getImageUrl())) {
            holder.container.setVisibility(View.GONE);
            holder.image.setVisibility(View.VISIBLE);

            // The image view's tag under R.id.iv_image holds the Glide target of its last load.
            // Clearing that target cancels its request, so a recycled row cannot receive an
            // earlier message's bitmap after the new one.
            Object previous = holder.image.getTag(R.id.iv_image);
            if (previous instanceof com.bumptech.glide.request.target.Target) {
                Glide.clear((com.bumptech.glide.request.target.Target) previous);
            }
            // Integer.MIN_VALUE for both sizes asks Glide for the image at its original size. The
            // bitmap then passes through ImageUtils.clampBitmapWidth before display.
            com.bumptech.glide.request.target.SimpleTarget target = new com.bumptech.glide.request.target.SimpleTarget(Integer.MIN_VALUE, Integer.MIN_VALUE) {
                @Override
                public void onResourceReady(Object resource,
                                            com.bumptech.glide.request.animation.GlideAnimation glideAnimation) {
                    showBitmap((Bitmap) resource, glideAnimation);
                }

                public void showBitmap(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                    holder.image.setImageBitmap(ImageUtils.clampBitmapWidth(context, bitmap));
                }
            };
            // Storing the target lets the next bind of this row find and clear it.
            holder.image.setTag(R.id.iv_image, target);
            Glide.with(context).load(info.getImageUrl())
                    .asBitmap().into(target);

            // The click handler captures the final info, so a tap opens ImageWatcherActivity with
            // the URL of the message bound at that time.
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageWatcherActivity.start(v.getContext(), info.getImageUrl());
                }
            });

        } else if (info.isEmoji()) {
            holder.image.setVisibility(View.GONE);
            holder.container.setVisibility(View.VISIBLE);
            holder.llClap.setVisibility(View.GONE);
            holder.message.setVisibility(View.GONE);
            holder.gif.setVisibility(View.VISIBLE);
            String emojiText = info.getEmojiText();
            // Cuts the text at its last dot to get a drawable name, so "clap.gif" becomes "clap".
            // The text must contain a dot, because otherwise substring receives -1 and throws.
            emojiText = emojiText.substring(0, emojiText.lastIndexOf('.'));
            int drawableId = ResourceUtil.getDrawableId(context, emojiText);
            holder.gif.setImageResource(drawableId);
        } else if (info.isPap()) {
            // Pap rows show the llClap block inside the bubble instead of message text or a gif.
            holder.image.setVisibility(View.GONE);
            holder.container.setVisibility(View.VISIBLE);
            holder.llClap.setVisibility(View.VISIBLE);
            holder.message.setVisibility(View.GONE);
            holder.gif.setVisibility(View.GONE);
        } else {
            holder.image.setVisibility(View.GONE);
            holder.container.setVisibility(View.VISIBLE);
            holder.message.setVisibility(View.VISIBLE);
            holder.gif.setVisibility(View.GONE);
            holder.llClap.setVisibility(View.GONE);
            holder.message.setText(info.getContent());
        }
        // multiBox exists only in layouts that define rl_multi_box, so it can be null. When it is
        // present, every message row hides it.
        if (holder.multiBox != null)
            holder.multiBox.setVisibility(View.GONE);
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_time)
        TextView time;
        @BindView(R.id.iv_face)
        RoundedImageView face;
        @BindView(R.id.tv_name)
        TextView name;
        @BindView(R.id.tv_message)
        TweetTextView message;
        @BindView(R.id.iv_image)
        ImageView image;
        @BindView(R.id.iv_gif)
        ImageView gif;
        @BindView(R.id.rl_container)
        View container;
        @BindView(R.id.ll_clap)
        LinearLayout llClap;
        @BindView(R.id.ll_time)
        LinearLayout llTime;
        @BindView(R.id.iv_vip)
        ImageView iv_vip;
        /**
         * This field is not bound by ButterKnife. The constructor finds it with findViewById, and
         * it stays null when the layout lacks rl_multi_box.
         */
        RelativeLayout multiBox;

        private ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            multiBox = (RelativeLayout) view.findViewById(R.id.rl_multi_box);
        }
    }

    /**
     * Holder for gift rows with codes 102 and 103. ButterKnife.bind fills its fields through the
     * matching binding class.
     */
    static class RewardHolder extends BaseViewHolder {
        @BindView(R.id.tv_time)
        TextView time;
        @BindView(R.id.iv_face)
        RoundedImageView face;
        @BindView(R.id.tv_name)
        TextView name;
        @BindView(R.id.tv_content)
        TextView tv_content;
        @BindView(R.id.tv_gift_count)
        TextView tv_gift_count;
        @BindView(R.id.iv_vip)
        ImageView iv_vip;
        @BindView(R.id.iv_gift)
        ImageView iv_gift;

        public RewardHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
