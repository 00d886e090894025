/*
 * Lists a subscription column's items with switches for sort order and for one of two display
 * modes. onViewCreated wires the four switch views to onClick and paints them from the inherited
 * ascending flag and the adapter's hasFooter() state. Sort clicks flip, persist and reload. Mode
 * clicks change the adapter's sub view type and repaint. Item taps open the item, mark it viewed
 * in preferences and redraw the list.
 */
package cn.calroto.fszx.subscription.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.live.activity.VideoNewsActivity;
import cn.calroto.fszx.model.SubscriptionEntity;
import cn.calroto.fszx.subscription.adapter.PictureTextAdapter;
import cn.calroto.fszx.util.SpHelper;
import cn.calroto.fszx.util.StringUtils;
import cn.calroto.fszx.util.Analytics;

import java.util.List;

public class PictureTextFragment extends BaseListFragment {

    @BindView(R.id.rl_top)
    protected View mRLTop;
    @BindView(R.id.iv_sort)
    protected ImageView mSortImageView;
    @BindView(R.id.iv_picture_list)
    protected ImageView mPictureImageView;
    @BindView(R.id.iv_text_list)
    protected ImageView mTextImageView;
    @BindView(R.id.tv_sort)
    protected TextView mSortTextView;
    @BindView(R.id.tv_update)
    protected TextView mUpdate;

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new PictureTextAdapter(getActivityContext());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_picture_text;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Auto loading, a base-class flag, is turned off before the switches are painted.
        setAutoLoad(false);
        bindClickListeners();
        refreshSortViews();
        refreshViews();
        refreshViewModeViews();
    }

    private void bindClickListeners() {
        mSortTextView.setOnClickListener(this);
        mSortImageView.setOnClickListener(this);
        mPictureImageView.setOnClickListener(this);
        mTextImageView.setOnClickListener(this);
    }

    private void refreshSortViews() {
        // The pairing is crossed: ascending true shows the order string with the ic_sort_reverse
        // icon, false shows the reverse string with ic_sort_order.
        mSortTextView.setText(getString(ascending ? R.string.order : R.string.reverse));
        mSortImageView.setImageResource(ascending ? R.drawable.ic_sort_reverse : R.drawable.ic_sort_order);
    }

    private void refreshViewModeViews() {
        PictureTextAdapter adapter = (PictureTextAdapter) this.adapter;
        // hasFooter() acts as the picture-mode flag: true lights the picture icon and dims the
        // text icon, false does the opposite.
        mPictureImageView.setImageResource(adapter.hasFooter() ? R.drawable.ic_picture_on : R.drawable.ic_picture_off);
        mTextImageView.setImageResource(adapter.hasFooter() ? R.drawable.ic_text_off : R.drawable.ic_text_on);
    }

    @Override
    protected void onDataLoaded(List<?> list) {
        super.onDataLoaded(list);
        // The top bar is made visible each time a load completes, after the base class has handled
        // the list.
        mRLTop.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_sort:
            case R.id.tv_sort:
                ascending = !ascending;
                Analytics.trackEvent(ascending ? "专栏-正序" : "专栏-倒序");
                // The flipped order is stored under sub_view_sort in the mqc_private preferences
                // before the views are repainted and data reloaded.
                SpHelper.putBoolean(getActivityContext(), "mqc_private", "sub_view_sort", ascending);
                refreshSortViews();
                reloadData();
                break;

            case R.id.iv_picture_list:
                Analytics.trackEvent("专栏-看图文-图文");
                PictureTextAdapter adapter1 = (PictureTextAdapter) this.adapter;
                // The event is tracked even if picture mode is already on; the early return only
                // skips the switch and repaint.
                if (adapter1.hasFooter()) return;
                adapter1.setSubViewType(true);
                refreshViewModeViews();
                // Icons are repainted from hasFooter() after setSubViewType, then refresh()
                // redraws the rows in the new mode.
                adapter1.refresh();
                break;

            case R.id.iv_text_list:
                Analytics.trackEvent("专栏-看图文-列表");
                PictureTextAdapter adapter2 = (PictureTextAdapter) this.adapter;
                if (!adapter2.hasFooter()) return;
                adapter2.setSubViewType(false);
                refreshViewModeViews();
                adapter2.refresh();
                break;
        }
    }

    @Override
    public void onItemClick(ViewGroup viewGroup, View view, int position) {
        SubscriptionEntity entity = (SubscriptionEntity) adapter.getItemAt(position);
        // A position with no item is ignored.
        if (entity == null) return;
        VideoNewsActivity.startWithEntity(getActivityContext(), entity, StringUtils.parseInt(categoryId));
        // remember that this item has been viewed
        SpHelper.putBoolean(context, "mqc_private", "CATEGORY_VIEW_" + entity.getId(), true);
        // The click count is bumped on the entity itself and refresh() redraws the list so the
        // change shows.
        entity.addClickOnce();
        adapter.refresh();
    }

}
