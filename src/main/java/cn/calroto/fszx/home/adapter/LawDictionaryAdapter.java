/*
 * Builds a row for each law entry from the list_item_firstnews layout. The base adapter asks for a
 * view, then for a holder wrapping it, then calls bindItemViewHolder with the position.
 */
package cn.calroto.fszx.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.model.LawListBean;
import cn.calroto.fszx.util.ImageUtils;

/**
 * Recycler adapter that shows law dictionary entries: cover image, title, time and click count.
 */
public class LawDictionaryAdapter extends BaseRecyclerAdapter {

    @Override
    protected BaseViewHolder createItemViewHolder(View view, int viewType) {
        // The holder is built through newTemplateHolder, so a subclass can return its own holder
        // type.
        return newTemplateHolder(view, viewType);
    }

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // With a null parent, the root's layout_* attributes in the XML are not applied to the
        // inflated view.
        View v = getInflater(context).inflate(R.layout.list_item_firstnews, null, false);
        return v;
    }

    protected TemplateHolder newTemplateHolder(View view, int type) {
        return new TemplateHolder(view);
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder baseholder, int position) {
        // Every element of items must be a LawListBean, or this cast throws a ClassCastException.
        LawListBean bean = (LawListBean) items.get(position);
        TemplateHolder holder = (TemplateHolder) baseholder;
        ImageUtils.loadImage(context,holder.news_item_iv,bean.getImage_url());
        holder.news_item_title.setText(bean.getTitle());
        holder.news_item_time.setText(bean.getPublished_at());
        // Appending an empty string makes the count a String. A bare int passed to setText would
        // be read as a resource id.
        holder.news_item_num.setText(bean.getClicks() + "");
    }

    /**
     * Being protected, this constructor can only be called from subclasses or from classes in this
     * package.
     */
    protected LawDictionaryAdapter() {
        super(null);
    }

    /**
     * The ButterKnife annotations map each field to a view id. bind fills them when the holder is
     * created.
     */
    class TemplateHolder extends BaseViewHolder {
        @BindView(R.id.rl_entry)
        RelativeLayout fl_entry;
        @BindView(R.id.cover)
        ImageView news_item_iv;
        @BindView(R.id.videoMark)
        ImageView videoMark;
        @BindView(R.id.news_title)
        TextView news_item_title;
        @BindView(R.id.news_item_type)
        TextView news_item_type;
        @BindView(R.id.news_time) TextView news_item_time;
        @BindView(R.id.news_item_num) TextView news_item_num;

        public TemplateHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
