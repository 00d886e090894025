/*
 * Shows one row per study group from the CourseListApiBean items kept by BaseRecyclerAdapter. The
 * base class builds rows through createItemView and createItemViewHolder, then calls
 * bindItemViewHolder for each position. Binding sets the group name and a rounded icon. It also
 * wires a tap on the row header to log an event and open the study group page for that group's id.
 */
package cn.calroto.fszx.course.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.common.base.SimpleBackActivity;
import cn.calroto.fszx.common.glide.transform.RoundedCornersTransformation;
import cn.calroto.fszx.course.bean.CourseListApiBean;
import cn.calroto.fszx.model.SimpleBackPage;
import cn.calroto.fszx.util.Analytics;

import com.bumptech.glide.Glide;

public class GroupListLoadMoreAdapter extends BaseRecyclerAdapter {

    @Override
    protected BaseRecyclerAdapter.BaseViewHolder createItemViewHolder(View view, int viewType) {
        return buildViewHolder(view, viewType);
    }

    public GroupListLoadMoreAdapter(Context context) {
        super(context);
    }

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        // Inflated with no parent and without attaching, so the layout_ attributes on the XML root
        // are not applied.
        return getInflater(parent.getContext()).inflate(R.layout.item_group_list,
                null, false);
    }

    protected GroupListHolder buildViewHolder(View itemView, int viewType) {
        return new GroupListHolder(itemView);
    }


    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        // Reads the base class list directly. position must be within items, and each item must be
        // a CourseListApiBean or the cast throws.
        CourseListApiBean bean = (CourseListApiBean) items.get(position);
        GroupListHolder itemHolder = (GroupListHolder) holder;
        String group_name = bean.getGroup_name();
        bean.getApplies();
        final String group_image = bean.getGroup_image();
        // Copied to a final local so that the click listener captures this row's id.
        final int groupId = bean.getId();

        // Each bind replaces the previous listener, so a recycled holder opens the group now shown
        // rather than an earlier one.
        itemHolder.rl_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.trackEvent("进入学习小组");
                Bundle bundle = new Bundle();
                // The id is passed as a string under "mClassID": an id of 42 puts "42" in the
                // bundle.
                bundle.putString("mClassID", groupId + "");
                SimpleBackActivity.start(context, SimpleBackPage.STUDY_GROUP, bundle);
            }
        });
        // FIT_XY stretches the image to the view's bounds and ignores its aspect ratio.
        itemHolder.iv_icon.setScaleType(ImageView.ScaleType.FIT_XY);
        // default_icon shows while the image loads and also when the load fails. dontAnimate skips
        // Glide's fade, so recycled rows swap icons at once.
        Glide.with(context).load(group_image).
                placeholder(R.drawable.default_icon).
                error(R.drawable.default_icon).transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{
                        new RoundedCornersTransformation(context, 5)}).
                dontAnimate().into(itemHolder.iv_icon);
        itemHolder.tv_team.setText(group_name);
    }

    class GroupListHolder extends BaseViewHolder {
        @BindView(R.id.rl_head)
        RelativeLayout rl_head;
        @BindView(R.id.iv_icon)
        ImageView iv_icon;
        @BindView(R.id.tv_team)
        TextView tv_team;
        @BindView(R.id.tv_number)
        TextView tv_number;

        public GroupListHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
