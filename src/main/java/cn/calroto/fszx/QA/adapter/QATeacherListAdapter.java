/*
 * Shows a row of circular teacher avatars, each with a level badge, and always ends with one extra
 * footer view. getItemCount reports one more than the teacher count, and getItemViewType marks
 * every index past the last teacher as the footer. Only teacher rows are bound; the footer's
 * layout is shown as inflated.
 */
package cn.calroto.fszx.QA.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calroto.fszx.QA.bean.QAApiListBean;
import cn.calroto.fszx.QA.util.QAUtils;
import cn.calroto.fszx.R;
import cn.calroto.fszx.common.glide.transform.CircleCropTransform;
import cn.calroto.fszx.util.DensityUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;

import java.util.List;

public class QATeacherListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<QAApiListBean.ListBean.OfficialRepliersBean> teachers;
    /**
     * The two view types tell getItemViewType and onCreateViewHolder apart; as long as they
     * differ, their exact values do not matter.
     */
    private int viewTypeItem = 0;
    private int viewTypeFooter = 1;

    QATeacherListAdapter(Context c, List<QAApiListBean.ListBean.OfficialRepliersBean> teachers) {
        this.context = c;
        this.teachers = teachers;
    }

    @Override
    public int getItemViewType(int position) {
        // Because the count is size + 1, exactly one index reaches this point: the last, which
        // becomes the footer. An empty list yields only the footer.
        if (position < teachers.size()) {
            return viewTypeItem;
        }

        return viewTypeFooter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == viewTypeItem) {
            View view = View.inflate(context, R.layout.item_portrait, null);
            return new ItemViewHolder(view);
        } else {
            View view = View.inflate(context, R.layout.item_portrait_footer, null);
            return new FooterViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders fail this check and are left unbound.
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            //修正左边距：第一个14，其他6
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder
                    .rl_portrait.getLayoutParams();
            // The first avatar gets 14dp of left margin and every later one gets 6dp, e.g. index 0
            // is 14dp and index 3 is 6dp. The cast requires the container's parent to be a
            // LinearLayout.
            params.leftMargin = DensityUtil.dp2px(context, position == 0 ? 14.0F : 6.0F);
            viewHolder.rl_portrait.setLayoutParams(params);

            // The avatar is cropped to a circle, with the touxiang drawable shown until it loads.
            Glide.with(context)
                    .load(teachers.get(position).getAvatar_url())
                    .bitmapTransform(new Transformation[]{new CircleCropTransform(context)})
                    .placeholder(R.drawable.touxiang)
                    .into(viewHolder.iv_portrait);
            QAUtils.bindVipLevel(context, viewHolder.iv_level, teachers.get(position).getLevel());
        }
    }

    @Override
    public int getItemCount() {
        //最后多出的一项是footer
        return teachers.size() + 1;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_portrait)
        ImageView iv_portrait;
        @BindView(R.id.iv_level)
        ImageView iv_level;
        @BindView(R.id.rl_portrait)
        RelativeLayout rl_portrait;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
            // It binds no fields, since the footer has no annotated views.
            ButterKnife.bind(this, itemView);
        }
    }
}
