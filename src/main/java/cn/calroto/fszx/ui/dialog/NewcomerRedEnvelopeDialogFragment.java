/*
 * Dialog that shows a newcomer coupon read from the arguments under the key "OBJ". When the use
 * button is tapped, it closes itself, records an analytics event, and navigates using the coupon's
 * getJson() value. The coupon is read in onCreate, so it is set before initView fills the labels;
 * the close icon only closes the dialog.
 */
package cn.calroto.fszx.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calroto.fszx.R;
import cn.calroto.fszx.model.CouponEntity;
import cn.calroto.fszx.util.Analytics;
import cn.calroto.fszx.util.NavigationUtils;

public class NewcomerRedEnvelopeDialogFragment extends BaseDialogFragment {

    @BindView(R.id.tv_value)
    protected TextView mTVValue;
    @BindView(R.id.tv_name)
    protected TextView mTVName;
    @BindView(R.id.tv_consume_info)
    protected TextView mTVConsumeInfo;
    @BindView(R.id.tv_deadline)
    protected TextView mTVDeadline;
    @BindView(R.id.tv_condition)
    protected TextView mTVCondition;
    @BindView(R.id.tv_newcomer_envelope)
    protected TextView mTVNewcomerEnvelope;

    /**
     * 红包
     */
    private CouponEntity coupon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // The argument must be a CouponEntity or the cast throws ClassCastException; a missing
            // key gives null.
            coupon = (CouponEntity) args.getSerializable("OBJ");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_newcomer_redenvelope;
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);

        // With no coupon, the labels keep their layout text and the button only dismisses.
        if (coupon == null) {
            return;
        }

        mTVValue.setText(String.valueOf(coupon.getCoins()));
        mTVName.setText(coupon.getName());
        // The property is wrapped in full-width brackets, so "X" shows as "【X】".
        mTVConsumeInfo.setText("【"+coupon.getProperty()+"】");
        mTVDeadline.setText(coupon.getUse_time_limit());
        mTVCondition.setText(coupon.getCondition());
        mTVNewcomerEnvelope.setText(coupon.getTitle());
    }

    @OnClick({R.id.button, R.id.iv_close})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.button:
                dismiss();
                if (coupon != null) {
                    Analytics.trackEvent("新手红包弹窗-立即使用");
                    NavigationUtils.redirect(getActivity(),coupon.getJson());
                }
                break;
        }
    }


}
