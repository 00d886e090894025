/*
 * Fills each row of a list of subscribed courses from a CategoryEntity: cover image, name, title,
 * latest update and price. createItemView inflates the row, buildViewHolder wraps it in a
 * ViewHolder whose fields ButterKnife binds, and bindItemViewHolder sets each view from the item
 * at the given position. Rows are recycled, so each branch in bindItemViewHolder sets visibility,
 * text or icons for both of its cases rather than relying on the layout's defaults.
 */
package cn.calroto.fszx.subscription.adapter;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.model.CategoryEntity;
import cn.calroto.fszx.model.UpdateEntity;

import com.bumptech.glide.Glide;
import com.github.siyamed.shapeimageview.mask.PorterShapeImageView;

import java.text.DecimalFormat;

public class SubscribedAdapter extends BaseRecyclerAdapter {

  @Override
  protected BaseRecyclerAdapter.BaseViewHolder createItemViewHolder(View itemView, int viewType) {
    return buildViewHolder(itemView, viewType);
  }

  @Override
  protected View createItemView(ViewGroup parent, int viewType) {

    // The same item_sub_own layout is inflated whatever viewType is passed.
    return getInflater(context).inflate(R.layout.item_sub_own, null);
  }
  protected SubscribedAdapter.ViewHolder buildViewHolder(View itemView, int viewType) {
    return new SubscribedAdapter.ViewHolder(itemView);
  }

  /**
   * The base adapter receives null at construction. The constructor is protected, so only
   * subclasses and classes in this package can create an instance.
   */
  protected SubscribedAdapter() {
    super(null);
  }

  static class ViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
    @BindView(R.id.iv_subscription)
    PorterShapeImageView iv_subscription;
    /**
     * 课程标题
     */
    @BindView(R.id.tv_subscription_title)
    TextView tv_subscription_title;

    /**
     * 课程描述
     */
    @BindView(R.id.tv_subscription_description)
    TextView tv_subscription_description;
    /**
     * 课程更新时间
     */
    @BindView(R.id.tv_subscription_time)
    TextView tv_subscription_time;
    /**
     * 课程更新主题
     */
    @BindView(R.id.tv_subscription_theme)
    TextView tv_subscription_theme;

    /**
     * 现价
     */
    @BindView(R.id.tv_subscription_price)
    TextView tv_subscription_price;

    /**
     * 原价
     */
    @BindView(R.id.tv_subscription_original_price)
    TextView tv_subscription_original_price;
    @BindView(R.id.view_doc)
    View view_doc;

    public ViewHolder(View itemView) {
      super(itemView);

      // ButterKnife.bind fills the annotated fields through
      // SubscribedAdapter$ViewHolder_ViewBinding, so any change to a field name or id must match
      // in both classes.
      ButterKnife.bind(this, itemView);
    }

  }

  @SuppressWarnings({"unchecked", "WeakerAccess"})
  @Override
  protected void bindItemViewHolder(BaseViewHolder base_holder, final int position) {
    ViewHolder holder = ((ViewHolder) base_holder);
    final CategoryEntity subscriptionEntity = (CategoryEntity) getItem(position);
    // The "##0" pattern prints whole numbers with no decimal part and rounds any fraction away, so
    // a price of 99 shows as "99" and zero shows as "0".
    DecimalFormat decimalFormat = new DecimalFormat("##0");
    holder.view_doc.setVisibility(subscriptionEntity.isShowDoc(context)?View.VISIBLE:View.GONE);
    Glide.with(context).load(subscriptionEntity.getImage_url()).placeholder(R.drawable.default_pic_1).into(holder.iv_subscription);


    holder.tv_subscription_description.setText(subscriptionEntity.getTitle());
    holder.tv_subscription_title.setText(subscriptionEntity.getName());
    // An original price of 0 hides the struck-through old price; any other value shows it, for
    // example as "￥199".
    if (subscriptionEntity.getOriginal_price() == 0) {
      holder.tv_subscription_original_price.setVisibility(View.GONE);
    } else {
      holder.tv_subscription_original_price.setVisibility(View.VISIBLE);
      holder.tv_subscription_original_price.setText("￥" + decimalFormat.format(subscriptionEntity.getOriginal_price()));
      // The strike-through flag is OR'd into the existing paint flags, so the other text flags
      // stay set.
      holder.tv_subscription_original_price.getPaint().setFlags(holder.tv_subscription_original_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }
    // getLast must return a non-null entity here, because its title is read without a check.
    UpdateEntity updateItemEntity = subscriptionEntity.getLast();
    String content=updateItemEntity.getTitle();
    // A null or empty update title hides both the time and the theme. Otherwise the time line
    // shows the publish value followed by 更新, and the theme line shows the title.
    if (TextUtils.isEmpty(content)) {
      holder.tv_subscription_time.setVisibility(View.GONE);
      holder.tv_subscription_theme.setVisibility(View.GONE);
    } else {
      holder.tv_subscription_time.setVisibility(View.VISIBLE);
      holder.tv_subscription_theme.setVisibility(View.VISIBLE);
      holder.tv_subscription_time.setText(updateItemEntity.getPublish() + "更新");
      holder.tv_subscription_theme.setText(content);
    }
    boolean is_custom;
    // Pay type 2 is checked before price, so such items show the fixed label 定制课程 even when their
    // price is 0.
    is_custom = subscriptionEntity.getPay_type() == 2;
    if (is_custom) {
      holder.tv_subscription_price.setText("定制课程");
      // This recycled row may still carry a currency icon from a paid item bound to it earlier, so
      // the drawables are cleared here.
      holder.tv_subscription_price.setCompoundDrawables(null, null, null, null);
    } else {
      if (subscriptionEntity.getPrice() == 0) {
        holder.tv_subscription_price.setText("限免");
        holder.tv_subscription_price.setCompoundDrawables(null, null, null, null);
      } else {
        holder.tv_subscription_price.setText(decimalFormat.format(subscriptionEntity.getPrice()) + "/年");
        Drawable img = ContextCompat.getDrawable(context, R.drawable.course_currency);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are set
        // to its minimum size first. A price of 299 then reads as the icon followed by "299/年".
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        holder.tv_subscription_price.setCompoundDrawables(img, null, null, null);
      }
    }
  }

}
