/*
 * Lists lecturers for single selection, showing either the voice or the text price according to
 * priceType, and hiding any lecturer whose price in that mode is -1. selectedPosition holds the
 * one chosen row: tapping a row toggles it, and setTeachers carries it over by lecturer id.
 * getSelectedTeacher returns the chosen lecturer only if they can be priced in the current mode.
 * doublePrice changes only the price shown, not the price that is checked.
 */
package cn.calroto.fszx.QA.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calroto.fszx.QA.bean.LecturerBean;
import cn.calroto.fszx.R;
import cn.calroto.fszx.util.AppUtils;
import cn.calroto.fszx.util.ImageUtils;

import java.util.List;

public class TeacherAdapter extends RecyclerView.Adapter {

    /**
     * Package-private, so classes in this package can set it without the setter.
     */
    TeacherItemClickListener itemClickListener;
    private Context context;
    private List<LecturerBean.ListBean> teachers;
    /**
     * -1 means nothing is selected; any other value is an index into teachers.
     */
    private int selectedPosition = -1;
    //语音
    private int priceType = 1;
    /**
     * Only the displayed price is doubled; the 0 and -1 checks and getSelectedTeacher use the raw
     * price. The setter does not refresh the list.
     */
    private boolean doublePrice = false;

    public TeacherAdapter(Context context, List<LecturerBean.ListBean> teachers) {
        this.context = context;
        this.teachers = teachers;
    }

    public boolean getDoublePrice() {
        return doublePrice;
    }

    public void setDoublePrice(boolean doublePrice) {
        this.doublePrice = doublePrice;
    }

    /**
     * The selection follows the same teacher into the new list and is cleared if that teacher is
     * not in it.
     */
    public void setTeachers(List<LecturerBean.ListBean> teachers) {
        // The old selection is reduced to its lecturer id before the list is swapped; an
        // out-of-range position counts as no selection.
        Integer selectedId = selectedPosition == -1
                || selectedPosition >= this.teachers.size() ? null
                : this.teachers.get(selectedPosition).getId();
        this.teachers = teachers;
        selectedPosition = -1;
        // If the old selection was B with id 7 and the new list is [B, X], the selection becomes
        // 0; if id 7 is absent, it stays -1. With duplicate ids, the last match wins.
        for (int i = 0; selectedId != null && i < teachers.size(); i++) {
            if (teachers.get(i).getId() == selectedId) selectedPosition = i;
        }
        notifyDataSetChanged();
    }

    public LecturerBean.ListBean getSelectedTeacher() {
        if (selectedPosition == -1) {
            return null;
        }

        // The check uses the current priceType, so a lecturer picked in one mode is reported as
        // none if they are unpriced in the other mode.
        double price = priceType == 1 ? teachers.get(selectedPosition)
                .getVoice_price() : teachers.get(selectedPosition)
                .getText_price();

        //价格为-1的讲师不可选
        if (price == -1) {
            return null;
        }
        return teachers.get(selectedPosition);
    }

    /**
     * It refreshes the list because both row visibility and the shown price depend on the mode.
     */
    public void setPriceType(int priceType) {
        this.priceType = priceType;
        //刷新状态
        notifyDataSetChanged();
    }

    public int getPriceType() {
        return priceType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_teacher_select, null);
        ItemHolder holder = new ItemHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder rvHolder, final int position) {
        final ItemHolder holder = (ItemHolder) rvHolder;

        LecturerBean.ListBean teacher = teachers.get(position);

        ImageUtils.loadAvatar(context, holder.iv_image, teacher.getAvatar_url());
        holder.tv_name.setText(teacher.getNick_name());
        //选中标记
        holder.iv_select.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);
        //背景高亮
        holder.iv_background.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);

        // With a price of 5 and doublePrice on, 10 is formatted and shown with 法商值; a price of 0
        // shows 限时免费 whether or not doubling is on.
        double price = priceType == 1 ? teacher.getVoice_price() : teacher.getText_price();
        double displayPrice = doublePrice ? 2.0 * price : price;
        holder.tv_price.setText(
                price == 0 ? "限时免费" : AppUtils.formatNumber(displayPrice) + "法商值");
        //价格为-1时隐藏
        holder.ll_item.setVisibility(price == -1 ? View.GONE : View.VISIBLE);
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping the selected row clears it, and tapping another row moves the selection
                // there; position is the index captured at bind time.
                if (selectedPosition == position) {
                    selectedPosition = -1;
                } else {
                    selectedPosition = position;
                }
                if (itemClickListener != null) {
                    // The listener runs after selectedPosition is updated, so getSelectedTeacher
                    // called from inside it already sees the new selection.
                    itemClickListener.onItemClick(holder.ll_item, position);
                }
                // A full refresh is needed because both the old and the new selected rows must
                // redraw their marks.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return teachers.size();
    }

    public void setOnItemClickListener(TeacherItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface TeacherItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Its fields are filled by ButterKnife through the generated
     * TeacherAdapter$ItemHolder_ViewBinding.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_item)
        LinearLayout ll_item;
        @BindView(R.id.iv_image)
        ImageView iv_image;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_price)
        TextView tv_price;
        @BindView(R.id.iv_select)
        ImageView iv_select;
        @BindView(R.id.iv_background)
        ImageView iv_background;

        ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
