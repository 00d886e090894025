/*
 * Base for search-result sections that list SearchLawDicBean articles in the item_search_law_dic
 * row layout. Subclasses supply three things: the header text and icon, passed to SectionBase at
 * construction, and a type string. Binding a row shows the HTML title, the read count and the
 * cover image. It also attaches a click that opens NewsDetailActivity with the article id and that
 * type.
 */
package cn.calroto.fszx.search.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calroto.fszx.R;
import cn.calroto.fszx.home.activity.NewsDetailActivity;
import cn.calroto.fszx.search.model.SearchLawDicBean;
import cn.calroto.fszx.util.ActivityUtil;
import cn.calroto.fszx.util.ImageUtils;

import java.util.List;

public abstract class BaseArticleSection extends SectionBase<SearchLawDicBean> {


    public BaseArticleSection(List<SearchLawDicBean> items) {
        super(createConfig(R.layout.item_search_law_dic), items);
        // This runs inside the base constructor, so a subclass's getTitleRes and getIconRes are
        // called before the subclass's own fields are initialised. They must return values that do
        // not depend on those fields.
        setHeaderRes(getTitleRes(), getIconRes());
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindItemViewHolder(holder, position);
        // position indexes straight into this section's items list. The bean is final so the click
        // listener below captures the exact row data bound here.
        final SearchLawDicBean bean = items.get(position);
        ItemViewHolder vh = (ItemViewHolder) holder;
        vh.tv_title.setText(Html.fromHtml(bean.title));

        Resources res = vh.tv_title.getResources();
        // The read_num format string receives the click count already converted to text. For
        // example, clicks 12 is passed in as "12".
        String str = res.getString(R.string.read_num, String.valueOf(bean.clicks));
        vh.tv_registration_number.setText(str);

        ImageUtils.loadImage(
                vh.tv_title.getContext(),
                vh.iv_course,
                bean.image_url);

        // A new listener replaces the old one on every bind, so a recycled row always opens the
        // article it currently shows, not an earlier one.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Context activity = ActivityUtil.getActivity(view);
                Intent intent = new Intent(activity, NewsDetailActivity.class);
                intent.putExtra("ID", String.valueOf(bean.id));
                // getType is evaluated when the row is clicked, not when it is bound, and tells
                // NewsDetailActivity which kind of article the id belongs to.
                intent.putExtra("mType", getType());
                activity.startActivity(intent);
            }
        });

    }

    protected abstract int getIconRes();

    protected abstract int getTitleRes();

    protected abstract String getType();

    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_course)
        ImageView iv_course;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_registration_number)
        TextView tv_registration_number;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
