/*
 * Turns a list of MessageEntity items into chat rows for a RecyclerView, all inflated from one
 * receiver layout into one holder type. The message type becomes the view type, and it picks the
 * branch of bindItemViewHolder that fills the row: text with emoji or clap, linked text, a
 * tappable card, an inline image or a remote image. Each of types 0 to 4 loads the sender's face
 * and name. Each also hides the time row when the message comes within five minutes of the one
 * before it; other types bind nothing.
 */
package cn.calroto.fszx.live.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calroto.fszx.R;
import cn.calroto.fszx.QA.activity.ImageWatcherActivity;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.common.glide.ImageLoader;
import cn.calroto.fszx.common.manager.RouteDispatcher;
import cn.calroto.fszx.model.MessageEntity;
import cn.calroto.fszx.ui.widget.TweetTextView;
import cn.calroto.fszx.util.BitmapUtils;
import cn.calroto.fszx.util.DateUtil;
import cn.calroto.fszx.util.FontUtil;
import cn.calroto.fszx.util.ImageUtils;
import cn.calroto.fszx.util.ResourceUtil;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.Date;

public class LecturesAdapter extends BaseRecyclerAdapter {

  public LecturesAdapter(Context pContext) {
    super(pContext);
  }

  /**
   * Uses the message id as the stable item id. An empty list, and any position at or past the data
   * count, yields 0.
   */
  @Override
  public long getItemId(int position) {
    return getDataCount() > 0 && position < getDataCount()
        ? ((MessageEntity) getItem2(position)).getMsgId() : 0;
  }



  /**
   * Null items and items that are not MessageEntity map to view type 0.
   */
  @Override protected int getBaseItemViewType(int pPosition) {
    Object item = getItem2(pPosition);
    return item != null && item instanceof MessageEntity ? ((MessageEntity) item).getMsgType()
        : 0;
  }

  /**
   * Every view type inflates the same layout; the binding branch decides which parts of it are
   * visible.
   */
  @Override protected View createItemView(ViewGroup pGroup, int pInt) {
    return getInflater(context).inflate(R.layout.list_item_receiver, null);
  }

  @Override protected BaseViewHolder createItemViewHolder(View pView, int pViewType) {
    return new ReceiverViewHolder(pView);
  }

  /**
   * Compares this message's time with the previous message's time. For example, a message at 10:04
   * after one at 10:00 is 4 minutes apart, so this returns true and the time row is hidden; at
   * 10:06 it returns false. Position 0 and positions past the data return false, so the first row
   * always shows its time.
   */
  private boolean isTimeGapSmall(int position) {
    if (position == 0) return false;
    if (position < getDataCount()) {
      MessageEntity entity = (MessageEntity) getItem2(position);
      MessageEntity entity1 = (MessageEntity) getItem2(position - 1);
      double minutes = DateUtil.minutesBetween(new Date(entity1.getTime()),
          new Date(entity.getTime()));
      return minutes <= 5.0;
    }
    return false;
  }

  /**
   * The second argument is used as the list position: it selects the message and feeds
   * isTimeGapSmall. The switch then branches on the message's own type.
   */
  @Override protected void bindItemViewHolder(BaseViewHolder pView, int pViewType) {
    final MessageEntity message = (MessageEntity) getItem2(pViewType);
    switch (message.getMsgType()) {
      case 0:
        ReceiverViewHolder holder = (ReceiverViewHolder) pView;
        ImageLoader.loadWithPlaceholder(context,message.getUser().getFace(),
            R.drawable.ic_live_fo,holder.face);

        // A reused row may still show parts from an earlier bind, so each branch sets the
        // visibility of every part it relies on.
        holder.container.setVisibility(View.VISIBLE);
        holder.image.setVisibility(View.GONE);
        holder.name.setText(message.getUser().getName());
        holder.time.setText(message.getDateTime());

        holder.llTime.setVisibility(isTimeGapSmall(pViewType) ? View.GONE : View.VISIBLE);
        holder.rlBox.setVisibility(View.GONE);

        if (message.isEmoji()) {
          holder.message.setVisibility(View.GONE);
          holder.gif.setVisibility(View.VISIBLE);
          holder.llClap.setVisibility(View.GONE);
          String emojiText = message.getEmojiText();
          // The emoji text must contain a dot; the name before the last dot is looked up as a
          // drawable. For example, "smile.gif" gives "smile" and is loaded through ImageLoader,
          // while other extensions are set as a static resource. Without a dot, lastIndexOf gives
          // -1 and substring throws.
          String emojiName = emojiText.substring(0, emojiText.lastIndexOf('.'));
          int drawableId = ResourceUtil.getDrawableId(context, emojiName);
          if (emojiText.endsWith(".gif")) {
            ImageLoader.loadResource(context,drawableId,holder.gif);
          } else {
            holder.gif.setImageResource(drawableId);
          }
        } else if (message.isPap()) {
          holder.llClap.setVisibility(View.VISIBLE);
          holder.message.setVisibility(View.GONE);
          holder.gif.setVisibility(View.GONE);
        } else {
          holder.llClap.setVisibility(View.GONE);
          holder.gif.setVisibility(View.GONE);
          holder.message.setVisibility(View.VISIBLE);
          holder.message.setText(message.getContent());
        }
        break;
      case 1:
        ReceiverViewHolder viewHolder = (ReceiverViewHolder) pView;
        ImageLoader.loadWithPlaceholder(context,message.getUser().getFace(),
            R.drawable.ic_live_fo,viewHolder.face);

        viewHolder.name.setText(message.getUser().getName());
        viewHolder.time.setText(message.getDateTime());
        viewHolder.llTime.setVisibility(isTimeGapSmall(pViewType) ? View.GONE : View.VISIBLE);
        viewHolder.container.setVisibility(View.VISIBLE);
        viewHolder.image.setVisibility(View.GONE);
        viewHolder.gif.setVisibility(View.GONE);
        viewHolder.llClap.setVisibility(View.GONE);
        viewHolder.rlBox.setVisibility(View.GONE);
        viewHolder.message.setVisibility(View.VISIBLE);
        viewHolder.message.setText(message.getSpannable());
        // LinkMovementMethod makes the link spans in the spannable respond to taps.
        viewHolder.message.setMovementMethod(LinkMovementMethod.getInstance());
        break;
      case 2:
        ReceiverViewHolder detailHolder = (ReceiverViewHolder) pView;
        ImageLoader.loadWithPlaceholder(context,message.getUser().getFace(),
            R.drawable.ic_live_fo,detailHolder.face);

        detailHolder.name.setText(message.getUser().getName());
        detailHolder.time.setText(message.getDateTime());
        detailHolder.llTime.setVisibility(isTimeGapSmall(pViewType) ? View.GONE : View.VISIBLE);
        detailHolder.container.setVisibility(View.VISIBLE);
        detailHolder.image.setVisibility(View.GONE);
        detailHolder.gif.setVisibility(View.GONE);
        detailHolder.llClap.setVisibility(View.GONE);
        detailHolder.message.setVisibility(View.GONE);
        detailHolder.rlBox.setVisibility(View.VISIBLE);
        FontUtil.setTextRes(detailHolder.title,1);
        detailHolder.title.setText(message.getTitle());
        detailHolder.content.setText(message.getContent());
        // A new listener is set on every bind, so a reused card routes to the jump of the message
        // it currently shows, not an earlier one.
        detailHolder.rlBox.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            RouteDispatcher.routeUrl(v.getContext(),message.getJump());
          }
        });
        break;
      case 3:
        ReceiverViewHolder localViewHolder = (ReceiverViewHolder) pView;
        ImageLoader.loadWithPlaceholder(context,message.getUser().getFace(),
            R.drawable.ic_live_fo,localViewHolder.face);

        localViewHolder.container.setVisibility(View.GONE);
        localViewHolder.image.setVisibility(View.VISIBLE);
        localViewHolder.name.setText(message.getUser().getName());
        localViewHolder.time.setText(message.getDateTime());
        localViewHolder.llTime.setVisibility(isTimeGapSmall(pViewType) ? View.GONE : View.VISIBLE);

        if (message.getContent().startsWith("file://")) {

          // Integer.MIN_VALUE is Glide's original-size value, so the bitmap is not downscaled to a
          // target size before clamping.
          Glide.with(context)
              .load(message.getContent())
              .asBitmap()
              .into(new SimpleTarget(Integer.MIN_VALUE, Integer.MIN_VALUE) {
                // The target is a raw SimpleTarget, so the resource arrives as Object and is cast
                // to the Bitmap that asBitmap requests.
                @Override public void onResourceReady(Object resource,GlideAnimation glideAnimation) {
                  showBitmap((Bitmap)resource,glideAnimation);
                }

                public void showBitmap(Bitmap loadedImage, GlideAnimation<? super Bitmap> glideAnimation) {
                  localViewHolder.image.setImageBitmap(ImageUtils.clampBitmapWidth(context,loadedImage));
                }
              });


        } else {
          Bitmap bitmap = BitmapUtils.decodeBase64(message.getContent());
          localViewHolder.image.setImageBitmap(ImageUtils.clampBitmapWidth(context, bitmap));
        }
        // Tapping opens the image viewer with the message's image URL rather than its content.
        localViewHolder.image.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View view) {
            ImageWatcherActivity.start(view.getContext(), message.getImageUrl());
          }
        });
        break;
      case 4:
        ReceiverViewHolder imageHolder = (ReceiverViewHolder) pView;
        ImageLoader.loadWithPlaceholder(context,message.getUser().getFace(),
            R.drawable.ic_live_fo,imageHolder.face);

        imageHolder.container.setVisibility(View.GONE);
        imageHolder.image.setVisibility(View.VISIBLE);
        imageHolder.name.setText(message.getUser().getName());
        imageHolder.time.setText(message.getDateTime());
        int visibility = isTimeGapSmall(pViewType) ? View.GONE : View.VISIBLE;
        imageHolder.llTime.setVisibility(visibility);
        // With no image URL, clearing Glide on the view cancels any load left from a previous
        // bind, so a late result cannot replace the decoded bitmap.
        if (TextUtils.isEmpty(message.getImageUrl())) {
          Glide.clear(imageHolder.image);
          Bitmap bitmap = BitmapUtils.decodeBase64(message.getContent());
          imageHolder.image.setImageBitmap(ImageUtils.clampBitmapWidth(context, bitmap));
        } else {
          Glide.with(context)
              .load(message.getImageUrl())
              .asBitmap()
              .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
              .into(new BitmapImageViewTarget(imageHolder.image) {

                @Override public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                  showBitmap(resource,glideAnimation);
                }

                public void showBitmap(Bitmap loadedImage, GlideAnimation<? super Bitmap> glideAnimation) {
                  imageHolder.image.setImageBitmap(ImageUtils.clampBitmapWidth(context,loadedImage));
                }
              });

        }
        // Unlike type 3, tapping an image of this type routes to the message's jump.
        imageHolder.image.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            RouteDispatcher.routeUrl(v.getContext(),message.getJump());
          }
        });
        break;
    }
  }

  static class ReceiverViewHolder extends BaseViewHolder {

    @BindView(R.id.tv_name)
    TextView name;
    @BindView(R.id.iv_face)
    RoundedImageView face;
    @BindView(R.id.tv_time)
    TextView time;
    @BindView(R.id.tv_message)
    TweetTextView message;
    @BindView(R.id.iv_image)
    ImageView image;
    @BindView(R.id.iv_gif)
    ImageView gif;
    @BindView(R.id.rl_container)
    View container;
    @BindView(R.id.ll_clap) LinearLayout llClap;
    @BindView(R.id.ll_time) LinearLayout llTime;
    @BindView(R.id.rl_multi_box) RelativeLayout rlBox;
    @BindView(R.id.tv_title) TextView title;
    @BindView(R.id.tv_content) TextView content;

    private ReceiverViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }
}
