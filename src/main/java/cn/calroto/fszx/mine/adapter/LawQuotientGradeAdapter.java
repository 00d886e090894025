/*
 * Lists law-quotient grade configs in a recycler list and marks the user's current grade. The
 * caller sets the grade with setGrade, which refreshes every row. Each bind compares the row's
 * config name with that grade's name to choose the icon and text colors, and hides the outer
 * dividers on the edge rows.
 */
package cn.calroto.fszx.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.model.LawQuotientGradeEntity;

/**
 * 普法力等级 data list adapter
 */
public class LawQuotientGradeAdapter extends BaseRecyclerAdapter {

    /**
     * The user's grade; while it is null, no row is styled as current.
     */
    private LawQuotientGradeEntity grade;

    public LawQuotientGradeAdapter(Context context) {
        super(context);
    }

    public void setGrade(LawQuotientGradeEntity grade) {
        this.grade = grade;
        notifyDataSetChanged();
    }

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        return getInflater(context).inflate(R.layout.list_item_lawquotient_grade_v2, null);
    }

    @Override
    protected BaseViewHolder createItemViewHolder(View view, int viewType) {
        return new GradeViewHolder(view);
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder viewHolder, int position) {
        Object obj = getItem2(position);
        // Rows whose item is absent or is not a LawQuotientConfig are left unbound.
        if (obj == null || !(obj instanceof LawQuotientGradeEntity.LawQuotientConfig)) {
            return;
        }
        GradeViewHolder holder = (GradeViewHolder) viewHolder;

        LawQuotientGradeEntity.LawQuotientConfig model = (LawQuotientGradeEntity.LawQuotientConfig) obj;
        holder.gradeName.setText(model.getName());
        holder.gradePoints.setText(model.displayPoints());
        // Only position 1 hides its top divider; position 0 and every other row show it. Both
        // branches set visibility because recycled holders keep the previous row's state.
        if (position == 1) {
            //第一行 上面的分割线要去掉
            holder.dividerTop.setVisibility(View.INVISIBLE);
        } else {
            holder.dividerTop.setVisibility(View.VISIBLE);
        }

        // getDataCount() - 1 is the last data row, so with 5 rows only position 4 hides its bottom
        // divider.
        if (position == getDataCount() - 1) {
            //最后一行 下面的分割线要去掉
            holder.dividerBottom.setVisibility(View.INVISIBLE);
        } else {
            holder.dividerBottom.setVisibility(View.VISIBLE);
        }
        // The match is an exact comparison of the config name with grade.getGrade(). Every other
        // row resets to the gray styling so that reused holders drop the highlight.
        if (grade != null && model.getName().equals(grade.getGrade())) {
            //当前等级
            holder.icon.setImageResource(R.drawable.ic_lawquotient_current_grade);
            holder.gradeName.setTextColor(context.getResources().getColor(R.color.colorAccent));
            holder.gradePoints.setTextColor(Color.parseColor("#B3FF8533"));
        } else {
            holder.icon.setImageResource(R.drawable.ic_lawquotient_other_grade);
            holder.gradeName.setTextColor(ContextCompat.getColor(context, R.color.gray_dark));
            holder.gradePoints.setTextColor(ContextCompat.getColor(context, R.color.gray_light));
        }

    }

    /**
     * Holds the row views, looked up by id once when the holder is created.
     */
    static class GradeViewHolder extends BaseViewHolder {
        TextView gradeName, gradePoints;
        View dividerTop, dividerBottom;
        ImageView icon;
        LinearLayout container;

        private GradeViewHolder(View view) {
            super(view);
            gradeName = (TextView) view.findViewById(R.id.tv_grade_name);
            gradePoints = (TextView) view.findViewById(R.id.tv_grade_points);
            dividerTop = view.findViewById(R.id.view_divider1);
            dividerBottom = view.findViewById(R.id.view_divider2);
            icon = (ImageView) view.findViewById(R.id.iv_icon);
            container = (LinearLayout) view.findViewById(R.id.ll_container);

        }
    }

}
