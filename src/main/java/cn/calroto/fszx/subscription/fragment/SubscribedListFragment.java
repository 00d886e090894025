/*
 * Shows the user's subscribed categories by reusing RecommendListFragment's list, with login
 * required, a white padded background and no item decoration. A tap opens SubscribedActivity for
 * the entity's id and logs an analytics event. A StudyRefreshEvent with index 21 reloads the first
 * page.
 */
package cn.calroto.fszx.subscription.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.course.adapter.SubscribeListV2Adapter;
import cn.calroto.fszx.model.CategoryEntity;
import cn.calroto.fszx.subscription.activity.SubscribedActivity;
import cn.calroto.fszx.event.toggle.StudyRefreshEvent;
import cn.calroto.fszx.util.Analytics;
import cn.calroto.fszx.util.DensityUtil2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubscribedListFragment extends RecommendListFragment {

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        loginEnabled = true;
        setLoginRequired(true);
        recyclerView.setBackgroundColor(context.getResources().getColor(R.color.white));
        // Sets 15dp on the left and right and 5dp on top; the bottom padding is kept as it was.
        recyclerView.setPadding(DensityUtil2.dpToPx(15.0F), DensityUtil2.dpToPx(5.0F), DensityUtil2.dpToPx(15.0F), recyclerView.getPaddingBottom());
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new SubscribeListV2Adapter(context);
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, int position) {
        // The row is cast straight to CategoryEntity, so every item from this adapter is expected
        // to be one.
        CategoryEntity entity = (CategoryEntity) adapter.getItem2(position);
        SubscribedActivity.start(getActivity(), entity.getId());
        // After the event name, the array holds alternating key and value pairs.
        Analytics.trackEventWithParams(new String[]{"专栏-已订-详情", "ID", String.valueOf(entity.getId()), "标题", entity.getName()});
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshSub(StudyRefreshEvent toggleIndex) {
        if (toggleIndex.getIndex() == 21) {
            loadFirstPage();
        }
    }

    @Override
    public String getPagePath() {
        return "sub/sub/my-sub";
    }
}
