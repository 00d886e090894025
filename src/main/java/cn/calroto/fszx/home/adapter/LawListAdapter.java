/*
 * Shows law list entries as rows with a rounded cover, a title, a publish time and a click count.
 * Tapping a row records an analytics event and opens a detail screen. The screen is chosen by the
 * type string given to the constructor.
 */
package cn.calroto.fszx.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.common.glide.transform.RoundedCornersTransformation;
import cn.calroto.fszx.home.activity.NewsDetailActivity;
import cn.calroto.fszx.home.activity.TemplateActivity;
import cn.calroto.fszx.model.LawListBean;
import cn.calroto.fszx.util.Analytics;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;

import java.util.HashMap;

public class LawListAdapter extends BaseRecyclerAdapter {
    /**
     * The value of type decides which screen a row tap opens. It is also passed on to that screen.
     */
    private String type = "";

    @Override
    protected BaseViewHolder createItemViewHolder(View view, int viewType) {
        return newTemplateHolder(view, viewType);
    }

    /**
     * The context goes to the base adapter, which uses it for image loading and for starting
     * activities in this class.
     */
    public LawListAdapter(Context context, String type) {
        super(context);
        this.type = type;
    }

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // The same row layout as LawDictionaryAdapter is used, inflated without a parent.
        View v = getInflater(context).inflate(R.layout.list_item_firstnews, null, false);
        return v;
    }

    protected TemplateHolder newTemplateHolder(View view, int type) {
        return new TemplateHolder(view);
    }

    /**
     * Always 0, so every row uses one view type and one holder class.
     */
    @Override
    protected int getBaseItemViewType(int position) {
        return 0;
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder baseholder, int position) {
        // The variable is final so the click listener created below can read the bean for this
        // position.
        final LawListBean bean = (LawListBean) items.get(position);
        TemplateHolder holder = (TemplateHolder) baseholder;
        String image = bean.getImage_url();
        String title = bean.getTitle();
        String time = bean.getPublished_at();
        // The count is converted to a String so setText shows the number rather than treating it
        // as a resource id.
        String pv = bean.getClicks() + "";

        // The cover is drawn with corners rounded to radius 5. The same default drawable is shown
        // while loading and if loading fails.
        Glide.with(context).load(image)
                .bitmapTransform(new Transformation[]{new RoundedCornersTransformation(context, 5)})
                .placeholder(R.drawable.default_pic_2)
                .error(R.drawable.default_pic_2)
                .into(holder.news_item_iv);
        holder.news_item_title.setText(title);
        holder.news_item_time.setText(time);
        holder.news_item_num.setText(pv);
        // A recycled holder gets a new listener on every bind, so a tap always uses the bean bound
        // most recently.
        holder.fl_entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Types "18", "7", "8" and "13" log the same event key and open
                // NewsDetailActivity. Type "10" logs a different key and opens TemplateActivity.
                // Any other value of type makes a tap do nothing.
                switch (type) {
                    case "18":
                        trackEvent("\u6cd5\u5546\u5b9d\u5178-\u8be6\u60c5", bean.getTitle(), bean.getId());
                        Intent intent = new Intent(context, NewsDetailActivity.class);
                        // The id is sent as a String extra under "ID", with the list type under
                        // "mType". For example, id 42 with type "18" sends "42" and "18".
                        intent.putExtra("ID", bean.getId() + "");
                        intent.putExtra("mType", type);
                        context.startActivity(intent);

                        break;
                    case "10":
                        trackEvent("\u6cd5\u5546\u6a21\u677f-\u8be6\u60c5", bean.getTitle(), bean.getId());
                        // TemplateActivity gets the id as a String together with the type.
                        TemplateActivity.launch(context, String.valueOf(bean.getId()), type);
                        break;
                    case "7":
                        trackEvent("\u6cd5\u5546\u5b9d\u5178-\u8be6\u60c5", bean.getTitle(), bean.getId());
                        Intent intent2 = new Intent(context, NewsDetailActivity.class);
                        intent2.putExtra("ID", bean.getId() + "");
                        intent2.putExtra("mType", type);
                        context.startActivity(intent2);
                        break;
                    case "8":
                        trackEvent("\u6cd5\u5546\u5b9d\u5178-\u8be6\u60c5", bean.getTitle(), bean.getId());
                        Intent intent4 = new Intent(context, NewsDetailActivity.class);
                        intent4.putExtra("ID", bean.getId() + "");
                        intent4.putExtra("mType", type);
                        context.startActivity(intent4);
                        break;
                    case "13":
                        trackEvent("\u6cd5\u5546\u5b9d\u5178-\u8be6\u60c5", bean.getTitle(), bean.getId());
                        Intent intent5 = new Intent(context, NewsDetailActivity.class);
                        intent5.putExtra("ID", bean.getId() + "");
                        intent5.putExtra("mType", type);
                        context.startActivity(intent5);
                        break;
                }
            }
        });
    }

    /**
     * Builds a map with two entries, the title and the id as text, then sends it to Analytics
     * under the given key. For example, id 7 is stored as "7" under the key "ID".
     */
    private void trackEvent(String key, String title, int id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("\u6807\u9898", title);
        map.put("ID", String.valueOf(id));
        Analytics.track(key, map);
    }

    /**
     * This holder maps the same view ids as the one in LawDictionaryAdapter. It is filled by
     * ButterKnife when constructed.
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
