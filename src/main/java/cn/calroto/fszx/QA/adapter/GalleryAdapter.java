/*
 * Shows lecturers as rows with avatar, nickname, a price in two formats and a selection mark, each
 * filled from the list held by the adapter. The price comes from priceType: the value 2 picks the
 * voice price and any other value picks the text price. A row counts as selected when its id
 * equals the static QACommitActivity.replierId, so selection is read from outside rather than
 * stored here. A tap is passed to the listener only if the listener was set before that row was
 * bound.
 */
package cn.calroto.fszx.QA.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.calroto.fszx.QA.activity.QACommitActivity;
import cn.calroto.fszx.QA.bean.LecturerBean;
import cn.calroto.fszx.R;
import cn.calroto.fszx.util.AppUtils;
import cn.calroto.fszx.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter {
    /**
     * Defaults to 2, the voice price; setPriceType does not notify the list, so only rows bound
     * afterwards show the new price.
     */
    private int priceType = 2;
    private Context context;
    private LayoutInflater inflater;
    private List<LecturerBean.ListBean> teachers;
    private GalleryItemClickListener itemClickListener;
    private boolean selectable = false;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((GalleryItemHolder) holder, position);
    }

    /**
     * The caller's list is kept as given, so later changes to it show up here; setTeachers instead
     * keeps its own copy.
     */
    public GalleryAdapter(Context context, List<LecturerBean.ListBean> teachers) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.teachers = teachers;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    @Override
    public int getItemCount() {
        return teachers.size();
    }

    /**
     * Later changes to the passed list are not seen, because its elements are copied into a new
     * ArrayList; a null argument makes addAll throw.
     */
    public void setTeachers(List<LecturerBean.ListBean> teachers) {
        this.teachers = new ArrayList<>();
        this.teachers.addAll(teachers);
        super.notifyDataSetChanged();
    }

    public GalleryItemHolder createItemHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the parent supply layout params while
        // RecyclerView does the attaching itself.
        View rootView = inflater.inflate(R.layout.item_gallery_index, parent, false);
        GalleryItemHolder holder = new GalleryItemHolder(rootView);
        holder.avatarImage = (ImageView) rootView.findViewById(R.id.ask_item_img);
        holder.nameText = (TextView) rootView.findViewById(R.id.ask_item_name);
        holder.priceText = (TextView) rootView.findViewById(R.id.ask_item_price);
        holder.rmbText = (TextView) rootView.findViewById(R.id.ask_item_rmb);
        holder.selectedView = (ImageView) rootView.findViewById(R.id.iv_selected);
        holder.chooseView = (ImageView) rootView.findViewById(R.id.ask_is_choose);
        return holder;
    }

    public void bindItemHolder(final GalleryItemHolder holder, final int position) {
        String url = teachers.get(position).getAvatar_url();
        ImageUtils.loadAvatar(context, holder.avatarImage, url);
        holder.nameText.setText(teachers.get(position).getNick_name());

        // One number fills both labels, once followed by 法商值 and once in parentheses followed by
        // 元.
        double ask_price = priceType == 2 ? teachers.get(position).getVoice_price() : teachers
                .get(position)
                .getText_price();
        String priceMark = "法商值";
        holder.priceText.setText(AppUtils.formatNumber(ask_price) + priceMark);
        holder.rmbText.setText("(" + AppUtils.formatNumber(ask_price) + "元)");
        //点击逻辑
        if (itemClickListener != null) {
            // The position is captured at bind time, so a click reports the index the row had when
            // it was last bound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
        //选择标记
        boolean isSelected = QACommitActivity.replierId == teachers.get(position).getId();
        // Both marks are set on every bind, so a recycled holder never keeps a stale mark from its
        // earlier row.
        holder.chooseView.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        holder.selectedView.setVisibility(isSelected ? View.VISIBLE : View.GONE);
    }

    public void setOnItemClickListener(GalleryItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface GalleryItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Its view fields are filled by createItemHolder rather than by the constructor.
     */
    public static class GalleryItemHolder extends RecyclerView.ViewHolder {
        ImageView avatarImage;
        TextView nameText;
        TextView priceText;
        TextView rmbText;
        ImageView selectedView;
        ImageView chooseView;

        public GalleryItemHolder(View view) {
            super(view);
        }
    }
}
