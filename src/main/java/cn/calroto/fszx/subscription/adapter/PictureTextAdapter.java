/*
 * Adapter for a course list. It inflates list_item_period rows, wraps them in ViewHolder and fills
 * each row from the SubscriptionEntity at that position. A style flag, subViewType, is read from
 * the "mqc_private" preferences when the adapter is built and written back by setSubViewType. The
 * flag sets the divider height, the title size and whether the container block shows. A per-item
 * read flag from the same preferences greys out titles already viewed.
 */
package cn.calroto.fszx.subscription.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.common.glide.ImageLoader;
import cn.calroto.fszx.model.SubscriptionEntity;
import cn.calroto.fszx.util.SpHelper;

/**
 * desc:   课程列表适配器
 */
public class PictureTextAdapter extends BaseRecyclerAdapter {
    // 分割线高度
    private float sectionHeight;
    // 课程列表样式
    private boolean subViewType = true;

    /**
     * Delegates to createViewHolder so that every row holder is this adapter's ViewHolder, which
     * bindItemViewHolder casts to.
     */
    @Override
    protected BaseViewHolder createItemViewHolder(View itemView, int viewType) {
        return createViewHolder(itemView, viewType);
    }

    public PictureTextAdapter(Context context) {
        super(context);
        // getDimension returns pixels as a float. Binding truncates it with an int cast, so 10.5
        // px becomes 10.
        sectionHeight = context.getResources().getDimension(R.dimen.section_height);
        // With no saved value the grid style (true) is used.
        subViewType = SpHelper.getBoolean(context, "mqc_private", "sub_view_type", true);
    }

    public boolean hasFooter() {
        return subViewType;
    }

    /**
     * Saves under the same key the constructor reads, so later adapters start in this style. Rows
     * already bound keep their old layout until they are bound again.
     */
    public void setSubViewType(boolean grid) {
        this.subViewType = grid;
        SpHelper.putBoolean(context, "mqc_private", "sub_view_type", this.subViewType);
    }

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        return getInflater(parent.getContext()).inflate(R.layout.list_item_period, null, false);
    }

    protected ViewHolder createViewHolder(View itemView, int vieType) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void bindItemViewHolder(final BaseViewHolder viewHolder, int position) {
        // items must hold SubscriptionEntity objects at every bound position, or this cast throws.
        SubscriptionEntity subscription = (SubscriptionEntity) items.get(position);
        ViewHolder mSubHolder = (ViewHolder) viewHolder;

        // Grid style gives every row a divider of section height. List style gives only position 0
        // that height and every other row a 1 px line. For example, position 3 in list style gets
        // height 1.
        if (subViewType) {
            // The divider's parent in the layout must be a LinearLayout for this cast to succeed.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mSubHolder.divider.getLayoutParams();
            params.height = (int) sectionHeight;
            mSubHolder.divider.setLayoutParams(params);
            // Visibility and height are set on every path because recycled holders carry values
            // from earlier rows.
            mSubHolder.divider.setVisibility(View.VISIBLE);
        }else{
            if(position==0){
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mSubHolder.divider.getLayoutParams();
                params.height = (int) sectionHeight;
                mSubHolder.divider.setLayoutParams(params);
                mSubHolder.divider.setVisibility(View.VISIBLE);
            }else{
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mSubHolder.divider.getLayoutParams();
                params.height = 1;
                mSubHolder.divider.setLayoutParams(params);
                mSubHolder.divider.setVisibility(View.VISIBLE);
            }
        }

        // The tag is hidden for every row, though its image is still set.
        mSubHolder.sub_tag.setVisibility(View.GONE);
        mSubHolder.sub_tag.setImageResource(R.drawable.ic_probation);
        mSubHolder.sub_title.setText(subscription.getTitle());
        // The size is in sp: 17 in grid style, 15 in list style.
        mSubHolder.sub_title.setTextSize(subViewType ? 17 : 15);
        // The read flag is keyed by item id. For example, id 42 is stored under "CATEGORY_VIEW_42"
        // and defaults to unread.
        boolean haveRead = SpHelper.getBoolean(context, "mqc_private", "CATEGORY_VIEW_" + subscription.getId(), false);
        mSubHolder.sub_title.setTextColor(ContextCompat.getColor(context, (haveRead ? R.color.gray_ababab : R.color.gray_dark)));

        mSubHolder.sub_time.setText(subscription.getPublished());
        mSubHolder.sub_num.setText(subscription.displayClicks());
        mSubHolder.sub_photo.setImageResource(R.drawable.ic_picture);
        // A non-empty video URL shows the video icon. A null or empty URL shows the audio icon.
        mSubHolder.sub_radio.setImageResource(!TextUtils.isEmpty(subscription.getVideoUrl()) ? R.drawable.ic_video : R.drawable.ic_audio);
        // The container block shows only in grid style.
        mSubHolder.container.setVisibility(subViewType ? View.VISIBLE : View.GONE);

        ImageLoader.loadRounded(context, subscription.getImageUrl(), mSubHolder.sub_iv);
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.sub_iv)
        ImageView sub_iv;
        @BindView(R.id.sub_tag)
        ImageView sub_tag;
        @BindView(R.id.sub_photo)
        ImageView sub_photo;
        @BindView(R.id.sub_radio)
        ImageView sub_radio;
        @BindView(R.id.sub_title)
        TextView sub_title;
        @BindView(R.id.sub_time)
        TextView sub_time;
        @BindView(R.id.sub_num)
        TextView sub_num;
        @BindView(R.id.rl_container)
        View container;
        @BindView(R.id.view_divider)
        View divider;

        /**
         * ButterKnife.bind fills the annotated fields from itemView, so they are usable once the
         * constructor returns.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
