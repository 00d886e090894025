/*
 * Shows a red envelope share dialog built from a CouponEntity passed under the "OBJ" argument. The
 * dialog displays a title containing the coupon count and a value line whose middle part, the
 * coupon's displayMax, is drawn in the accent color between a gray prefix and suffix. The share
 * button records analytics and hands the coupon's title, summary, image and URL to the hosting
 * BaseActivity3, with this fragment as the share listener, then closes the dialog. When a share
 * completes, the coupon's share id is reported to the server on an IO thread, and each share
 * result is forwarded to shareListener if one is set.
 */
package cn.calroto.fszx.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseActivity3;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.model.CouponEntity;
import cn.calroto.fszx.util.Analytics;
import cn.calroto.fszx.util.LogUtil;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

import rx.Subscriber;

/*
  分享提红包 对话框

 */
public class ShareRedEnvelopeDialogFragment extends BaseDialogFragment implements PlatformActionListener {

    @BindView(R.id.tv_info)
    protected TextView mTVInfo;
    @BindView(R.id.tv_value)
    protected TextView mTVValue;
    /**
     * Null when no arguments were given; initView then leaves the text views unset.
     */
    private CouponEntity coupon;
    /**
     * Optional receiver for forwarded share callbacks; every forward checks it for null first.
     */
    private PlatformActionListener shareListener;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_share_redenvelope;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null){
            coupon =(CouponEntity) bundle.getSerializable("OBJ");
        }
    }

    @Override
    public void initView(View contentView) {

        ButterKnife.bind(this, contentView);

        // Returning early keeps both text views at their layout defaults when there is no coupon.
        if (coupon == null) {
            return;
        }
        mTVInfo.setText(getString(R.string.red_envelope_dialog_share_title,coupon.getNum()));
        String preFix = getString(R.string.red_envelope_dialog_share_prefix);
        String sufFix = getString(R.string.red_envelope_dialog_share_suffix);
        StringBuilder field = new StringBuilder(preFix);
        field.append(coupon.displayMax());
        field.append(sufFix);

        // Spans use character offsets. With prefix "ab", value "12" and suffix "c", the text is
        // "ab12c", so gray covers 0 to 2, accent covers 2 to 4 and gray covers 4 to 5. The accent
        // end calls displayMax again, so that call must return the same string that was appended.
        SpannableString spannableString = new SpannableString(String.valueOf(field.toString()));
        ForegroundColorSpan foregroundColorSpan0 = new ForegroundColorSpan(
                getResources().getColor(R.color.gray_light));
        spannableString.setSpan(foregroundColorSpan0, 0, preFix.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(
                getResources().getColor(R.color.colorAccent));
        spannableString.setSpan(foregroundColorSpan1, preFix.length(),
                preFix.length() + coupon.displayMax().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(
                getResources().getColor(R.color.gray_light));
        spannableString.setSpan(foregroundColorSpan2, field.length() - sufFix.length(),
                field.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTVValue.setText(spannableString);
    }

    @OnClick({R.id.button, R.id.iv_close})
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.button: {
                FragmentActivity activity = getActivity();
                // Sharing needs a BaseActivity3 host; with any other host the button only closes
                // the dialog.
                if (activity != null && activity instanceof BaseActivity3) {
                    Analytics.trackEvent("我的-发红包-分享");
                    Analytics.trackEvent("");
                    ((BaseActivity3) activity).shareMessage(coupon.getTitle()
                            , coupon.getShareSummary()
                            , coupon.getShareImage(), coupon.getShareUrl(), null, 0, this, null);
                }
                // The dialog closes whether or not a share was started.
                dismiss();
                break;
            }
            case R.id.iv_close:
                dismiss();
                break;

        }
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Reports the share to the server. Both subscription and observation run on the IO
        // scheduler, so these handlers must not touch views. Errors end with only a debug log.
        ApiServiceFactory.defaultService()
                .couponShareCallback(coupon.getShareId())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.schedulers.Schedulers.io())
                .subscribe(new Subscriber<ObjBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.logDebug("");
                    }

                    @Override
                    public void onNext(ObjBean objBean) {
                        handleShareResult(objBean);
                    }

                    public void handleShareResult(ObjBean objBean) {
                        LogUtil.logDebug("分享回调接口调用成功");
                    }
                });
        // The server report runs in the background, and the listener is told at once without
        // waiting for it.
        if (shareListener != null) {
            shareListener.onComplete(platform, i, hashMap);
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // Failed shares skip the server report and are only forwarded.
        if (shareListener != null) {
            shareListener.onError(platform, i, throwable);
        }
    }

    @Override
    public void onCancel(Platform platform, int i) {
        // Cancelled shares skip the server report and are only forwarded.
        if (shareListener != null) {
            shareListener.onCancel(platform, i);
        }
    }
}
