/*
 * Shows video-review search results (SearchReviewBean) in the item_search_review layout under the
 * review header, at tab index 5. Each bind fills the HTML title and the watch count. It also fills
 * the speaker line, formatted from a resource and then rendered as HTML, plus the publish date and
 * the cover image. Clicking a row opens VideoActivity for the bean's id.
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
import cn.calroto.fszx.live.activity.VideoActivity;
import cn.calroto.fszx.search.model.SearchReviewBean;
import cn.calroto.fszx.util.ActivityUtil;
import cn.calroto.fszx.util.ImageUtils;

import java.util.List;

public class ReviewSection extends SectionBase<SearchReviewBean> {

    public ReviewSection() {
        this(null);
    }

    public ReviewSection(List<SearchReviewBean> items) {
        super(createConfig(R.layout.item_search_review), items);
        setHeaderRes(R.string.review, R.drawable.search_video_icon);
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindItemViewHolder(holder, position);
        final SearchReviewBean bean = items.get(position);
        ItemViewHolder vh = (ItemViewHolder) holder;
        vh.tv_title.setText(Html.fromHtml(bean.title));

        Resources res = vh.tv_title.getResources();
        // The click count is converted to text before formatting into watch_num. For example,
        // clicks 40 becomes "40" inside that string.
        String str = res.getString(R.string.watch_num, String.valueOf(bean.clicks));
        vh.tv_registration_number.setText(str);

        String sp = res.getString(R.string.speaker, String.valueOf(bean.author));
        // The speaker resource is formatted first and the result parsed as HTML, so markup in the
        // resource or in the author name is rendered.
        vh.tv_speaker.setText(Html.fromHtml(sp));
        // published_at is shown exactly as the bean holds it, with no date parsing or formatting.
        vh.tv_date.setText(bean.published_at);
        ImageUtils.loadImage(
                vh.tv_title.getContext(),
                vh.iv_course,
                bean.image_url);

        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The review id is passed to VideoActivity as a string. The bean is captured per
                // bind, so a recycled row opens its current video.
                VideoActivity.start(
                        ActivityUtil.getActivity(view),
                        String.valueOf(bean.id));
            }
        });
    }

    @Override
    protected int getTabIndex() {
        return 5;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_course)
        ImageView iv_course;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_speaker)
        TextView tv_speaker;
        @BindView(R.id.tv_registration_number)
        TextView tv_registration_number;
        @BindView(R.id.tv_date)
        TextView tv_date;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
