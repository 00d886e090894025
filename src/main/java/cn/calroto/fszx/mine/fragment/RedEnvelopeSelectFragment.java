/*
 * Lets the user pick one coupon. The arguments supply the order type, the sum, the coupon already
 * chosen and, optionally, a ready coupon list that replaces the loaded data. When the data holds
 * entities, a "no coupon" header row is added once. Tapping that row selects null, tapping an
 * enabled coupon selects it, and both finish the activity. The adapter runs in mode 1 with this
 * fragment as its callback.
 */
package cn.calroto.fszx.mine.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.mine.adapter.RedEnvelopeAdapter;
import cn.calroto.fszx.model.CouponEntity;
import cn.calroto.fszx.model.CouponListEntity;

import java.util.HashMap;
import java.util.List;

public class RedEnvelopeSelectFragment extends RedEnvelopeFragment {
    private String type;
    private float sum;
    private RedEnvelopeAdapter redEnvelopeAdapter;
    private ImageView useButton;
    private CouponEntity selectedCoupon;
    private CouponListEntity couponList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            type = args.getString("TYPE");
            sum = args.getFloat("SUM");
            selectedCoupon = (CouponEntity) args.getSerializable("OBJ");
            // When present, this list replaces whatever the request returned, in onDataLoaded.
            couponList = (CouponListEntity) args.getSerializable("key_coupon_data");
        }
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        redEnvelopeAdapter = new RedEnvelopeAdapter(getActivity(), 1);
        // The fragment is registered as the adapter's callback.
        redEnvelopeAdapter.setCallback(this);
        return redEnvelopeAdapter;
    }

    @Override
    public HashMap<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        // The float is sent as text, for example 99.5f becomes "99.5".
        params.put("sum", String.valueOf(sum));
        return params;
    }

    @Override
    public String getApiPath() {
        return "member/coupon/find-can-coupon";
    }

    @Override
    public void onClick(View v) {
        // The header row means "no coupon", so it selects null before closing.
        redEnvelopeAdapter.selectCoupon(null, true);
        getActivity().finish();
    }

    public void setTriangleState(boolean collapse) {
        // useButton exists only after the header is added, so earlier calls do nothing.
        if (useButton == null) return;
        useButton.setImageResource(
                collapse ? R.drawable.ic_envelope_triggle_on : R.drawable.ic_envelope_triggle_off
        );
    }

    public void setSelectedCoupon(CouponEntity entity) {
        this.selectedCoupon = entity;
    }

    @Override
    protected void onBeforeLoad() {
        super.onBeforeLoad();
    }

    @Override
    protected void onDataLoaded(List<?> list) {
        // A list passed in arguments wins over the loaded one as the page data.
        if (couponList != null) {
            // Both pageData and list are swapped before super, so the base class sees the passed
            // list rather than the loaded one.
            this.pageData = couponList;
            list = couponList.getList();
        }
        super.onDataLoaded(list);
        CouponListEntity loaded = (CouponListEntity) pageData;
        // The hasHeader check stops a second header on reload; with no entities no header is added
        // at all.
        if (loaded != null && loaded.getEntities().size() > 0
                && !redEnvelopeAdapter.hasHeader()) {
            View view = getLayoutInflater().inflate(R.layout.list_item_envelope_none, null);
            useButton = (ImageView) view.findViewById(R.id.iv_use);
            useButton.setOnClickListener(this);
            redEnvelopeAdapter.addHeader(view);
        }
        // Reapplies the remembered selection after every load, including reloads.
        redEnvelopeAdapter.updateSelection(selectedCoupon);
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, int position) {
        super.onItemClick(parent, view, position);
        Object item = redEnvelopeAdapter.getItemAt(position);
        if (item != null && item instanceof CouponEntity) {
            selectedCoupon = (CouponEntity) item;
            // selectedCoupon is updated for any coupon tapped, but only one with getDisabled() ==
            // 0 is marked, passed to the adapter and closes the screen.
            if (selectedCoupon.getDisabled() == 0) {
                selectedCoupon.setSelected(true);
                redEnvelopeAdapter.selectCoupon(selectedCoupon, true);
                getActivity().finish();
            }
        }
    }

}
