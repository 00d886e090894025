/*
 * Draws one row per LearningRecordBean, showing the bean's text over a background chosen by its
 * type code. RecyclerView calls onCreateViewHolder and onBindViewHolder, which forward to
 * createRecordHolder and bindItem. bindItem reads colours through the context captured in
 * createRecordHolder. It therefore depends on a holder being created before any bind runs.
 */
package cn.calroto.fszx.course.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calroto.fszx.R;
import cn.calroto.fszx.course.bean.LearningRecordBean;

import java.util.List;

/**
 * Plain RecyclerView adapter. The count is zero while items is null, and context is taken from
 * the parent when a row is created.
 */
public class LearningRecordAdapter extends RecyclerView.Adapter {

    /**
     * List that bindItem indexes directly by position.
     */
    private List<LearningRecordBean> items;
    /**
     * Overwritten on each holder creation and read by bindItem to resolve colours.
     */
    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRecordHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    public ViewHolder createRecordHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // Inflated with no parent, so the layout_ attributes on the XML root are not applied.
        View itemView = View.inflate(context, R.layout.item_course_record, null);
        return new ViewHolder(itemView);
    }

    public void bindItem(ViewHolder holder, int position) {
        LearningRecordBean bean = items.get(position);
        String date = bean.getText();

        // Null or empty text becomes "", which clears any text a recycled holder still shows.
        if (TextUtils.isEmpty(date)) {
            holder.tv_content.setText("");
        } else {
            holder.tv_content.setText(date);
        }
        // Every branch sets both the background and the text colour, so a recycled row never keeps
        // the previous type's circle. Types 0, 1 and 2 get a grey, green or yellow circle with
        // white text. Type 3 has no circle and gray_777777 text. Type 4 and any other code have no
        // circle and gray_d9d9d9 text.
        switch (bean.getType()) {
            case 0:
                holder.iv_bg.setImageResource(R.drawable.shape_course_record_circle_gray);
                holder.tv_content.setTextColor(context.getResources().getColor(R.color.white));
                break;
            case 1:
                holder.iv_bg.setImageResource(R.drawable.shape_course_record_circle_green);
                holder.tv_content.setTextColor(context.getResources().getColor(R.color.white));
                break;
            case 2:
                holder.iv_bg.setImageResource(R.drawable.shape_course_record_circle_yellow);
                holder.tv_content.setTextColor(context.getResources().getColor(R.color.white));
                break;
            case 3:
                holder.iv_bg.setImageDrawable(null);
                holder.tv_content.setTextColor(context.getResources().getColor(R.color.gray_777777));
                break;
            case 4:
                holder.iv_bg.setImageDrawable(null);
                holder.tv_content.setTextColor(context.getResources().getColor(R.color.gray_d9d9d9));
                break;
            default:
                holder.iv_bg.setImageDrawable(null);
                holder.tv_content.setTextColor(context.getResources().getColor(R.color.gray_d9d9d9));
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Zero if items was never set.
        return items == null ? 0 : items.size();
    }

    /**
     * Inner holder; ButterKnife fills tv_content and iv_bg from the row when it is constructed.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_content)
        TextView tv_content;
        @BindView(R.id.iv_bg)
        ImageView iv_bg;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
