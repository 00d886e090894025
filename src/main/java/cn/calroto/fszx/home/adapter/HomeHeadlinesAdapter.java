/*
 * Shows home-page headlines in a RecyclerView, one row per headline with its title and optional
 * hot and new badges. onCreateViewHolder and onBindViewHolder delegate to the public
 * inflateViewHolder and bindHeadline. Tapping the title text, not the whole row, passes that
 * headline to the HeadlineClickListener given at construction.
 */
package cn.calroto.fszx.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calroto.fszx.R;
import cn.calroto.fszx.model.IndexBean;

import java.util.List;

/**
 * 首页公告
 */
public class HomeHeadlinesAdapter extends RecyclerView.Adapter{
    private List<IndexBean.HeadlineBean> headlines;
    private Context context;

    private HeadlineClickListener listener;

    /**
     * headlines must be non-null, since getItemCount calls size on it; listener may be null, and
     * clicks are then ignored.
     */
    public HomeHeadlinesAdapter(Context context, List<IndexBean.HeadlineBean> headlines, HeadlineClickListener listener) {
        this.context = context;
        this.headlines = headlines;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = inflateViewHolder(parent, viewType);
        return viewHolder;
    }

    public static interface HeadlineClickListener {
        void onHeadlineClick(IndexBean.HeadlineBean item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHeadline((ViewHolder) holder, position);
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_home_headlines, null);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return headlines.size();
    }

    public void bindHeadline(ViewHolder holder, int position) {
        IndexBean.HeadlineBean headlineBean = headlines.get(position);
        String title = headlineBean.getTitle();
        holder.tv_title.setText(title);
        // The click looks up the list again at the bound position, so it reports whatever headline
        // sits there when tapped.
        final int p = position;
        holder.tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onHeadlineClick(headlines.get(p));
                }
            }
        });
        // Only the value 1 shows a badge; every other value hides it, which also clears a badge
        // left on a reused row.
        int is_hot = headlineBean.getIs_hot();
        if (is_hot == 1) {
            holder.iv_hot.setVisibility(View.VISIBLE);
        } else {
            holder.iv_hot.setVisibility(View.GONE);
        }
        int is_new = headlineBean.getIs_new();
        if (is_new == 1) {
            holder.iv_new.setVisibility(View.VISIBLE);
        } else {
            holder.iv_new.setVisibility(View.GONE);
        }
    }


    /**
     * Each row holds one title and two badge images, bound by ButterKnife when the holder is
     * created.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.iv_new)
        ImageView iv_new;
        @BindView(R.id.iv_hot)
        ImageView iv_hot;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
