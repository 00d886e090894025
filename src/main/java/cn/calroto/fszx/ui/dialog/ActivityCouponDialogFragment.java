/*
 * Shows a dialog listing the coupons passed in the "OBJ" argument, with a close icon and a button
 * that each dismiss it. getLayoutId supplies the layout and initView wires the list and both
 * clicks.
 */
package cn.calroto.fszx.ui.dialog;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.calroto.fszx.R;
import cn.calroto.fszx.model.CouponEntity;
import cn.calroto.fszx.ui.coupon.CouponAdapter;
import cn.calroto.fszx.util.Analytics;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动红包弹窗：列出参数"OBJ"里的红包
 */
public class ActivityCouponDialogFragment extends BaseDialogFragment {

    /**
     * Starts empty so the adapter gets an empty list, not null, when no argument is passed.
     */
    private List<CouponEntity> coupons = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null && args.getSerializable("OBJ") != null) {
            coupons = (List<CouponEntity>) args.getSerializable("OBJ");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_activity_coupon;
    }

    @Override
    public void initView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new CouponAdapter(coupons));
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.button:
                // Only the button records an analytics event, which is sent after the dismiss
                // call; the close icon dismisses without one.
                dismiss();
                Analytics.trackEvent("活动红包弹窗-收下");
                break;
        }
    }
}
