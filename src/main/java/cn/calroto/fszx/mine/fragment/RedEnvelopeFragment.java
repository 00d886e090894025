/*
 * Lists the user's coupons from "member/coupon/lists" using RedEnvelopeAdapter in mode 0. Each
 * time the view state is restored, it logs an analytics event, sets 5dp top and bottom padding and
 * gives the list a gray background. After every load the adapter state is set to 3.
 * RedEnvelopeSelectFragment extends this class to pick a coupon.
 */
package cn.calroto.fszx.mine.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseListFragment;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.common.base.ListProvider;
import cn.calroto.fszx.mine.adapter.RedEnvelopeAdapter;
import cn.calroto.fszx.model.CouponListEntity;
import cn.calroto.fszx.util.Analytics;
import cn.calroto.fszx.util.DensityUtil;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

public class RedEnvelopeFragment extends BaseListFragment {
    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new RedEnvelopeAdapter(getActivity(), 0);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Logged on every view state restore, not once per fragment.
        Analytics.trackEvent("我的-发红包");
        int padding = DensityUtil.dpToPx(context, 5);
        recyclerView.setPadding(
                recyclerView.getPaddingLeft(),
                padding,
                recyclerView.getPaddingRight(),
                padding);
        // A gray background fills the area behind the cards, including the 5dp padding bands.
        recyclerView.setBackgroundColor(getResources().getColor(R.color.gray_window_color));
    }

    @Override
    public TypeToken<? extends ListProvider> getTypeToken() {
        return new TypeToken<CouponListEntity>() {
        };
    }

    @Override
    protected void onDataLoaded(List<?> list) {
        super.onDataLoaded(list);
        // State 3 is set after every load, whatever the list size; SalesmanRankFragment sets the
        // same value when no further page is expected.
        adapter.setState(3);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    @Override
    public String getApiPath() {
        return "member/coupon/lists";
    }

    @Override
    public HashMap<String, String> getParams() {
        return null;
    }
}
