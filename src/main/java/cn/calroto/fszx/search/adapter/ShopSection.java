/*
 * Lists shop search results (SearchShopBean) in the item_search_shop layout under the shop_mall
 * header, at tab index 6. Binding shows the HTML title and summary, the number sold and the
 * product image. A click opens the product's detail URL in WebViewActivity. No network call is
 * made here; all row data comes from the bean.
 */
package cn.calroto.fszx.search.adapter;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calroto.fszx.R;
import cn.calroto.fszx.home.activity.WebViewActivity;
import cn.calroto.fszx.search.model.SearchShopBean;
import cn.calroto.fszx.util.ActivityUtil;
import cn.calroto.fszx.util.ImageUtils;

import java.util.List;

public class ShopSection extends SectionBase<SearchShopBean> {

    public ShopSection() {
        this(null);
    }

    public ShopSection(List<SearchShopBean> items) {
        super(createConfig(R.layout.item_search_shop), items);
        setHeaderRes(R.string.shop_mall, R.drawable.search_shop_icon);
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindItemViewHolder(holder, position);
        final SearchShopBean bean = items.get(position);
        ItemViewHolder vh = (ItemViewHolder) holder;
        vh.tv_title.setText(Html.fromHtml(bean.title));

        // The summary goes through Html.fromHtml like the title, so markup from the search result
        // renders instead of showing as tags.
        vh.tv_des.setText(Html.fromHtml(bean.summary));

        Resources res = vh.tv_title.getResources();
        // The sold count is converted to text and formatted into sell_num, then placed in the view
        // named for registration number, which this layout reuses for sales.
        String str = res.getString(R.string.sell_num, String.valueOf(bean.sell_num));
        vh.tv_registration_number.setText(str);

        ImageUtils.loadImage(
                vh.tv_title.getContext(),
                vh.iv_course,
                bean.image_url);

        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bean's h5_detail_url is handed to WebViewActivity unchanged.
                WebViewActivity.start(ActivityUtil.getActivity(view), bean.h5_detail_url);
            }
        });
    }


    @Override
    protected int getTabIndex() {
        return 6;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_course)
        ImageView iv_course;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_des)
        TextView tv_des;
        @BindView(R.id.tv_registration_number)
        TextView tv_registration_number;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
