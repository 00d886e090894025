/*
 * Connects the dialog's layout views to its fields. The constructor finds each required view by id
 * in the inflated source and casts it to the field type, then wires the close icon to onDismiss
 * through a debouncing listener. unbind reverses this once by nulling every field and detaching
 * the close listener. A second unbind call throws IllegalStateException because target has already
 * been cleared.
 */
package cn.calroto.fszx.ui.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;
import cn.calroto.fszx.ui.view.RedEnvelopeBuyView;

public class SubscribeBottomSheetDialogFragment_ViewBinding implements Unbinder {
    private SubscribeBottomSheetDialogFragment target;

    /**
     * Kept so unbind can remove the listener attached to the close icon.
     */
    private View closeView;

    public SubscribeBottomSheetDialogFragment_ViewBinding(final SubscribeBottomSheetDialogFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails if the id is missing or the view has another type; the quoted
        // text names the field in that error.
        target.mTVTitle = Utils.findRequiredViewAsType(source, R.id.tv_product, "field 'mTVTitle'", TextView.class);
        target.mTVPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTVPrice'", TextView.class);
        target.mTVCoins = Utils.findRequiredViewAsType(source, R.id.tv_coins, "field 'mTVCoins'", TextView.class);
        target.mLLContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLLContainer'", RedEnvelopeBuyView.class);
        target.mButton = Utils.findRequiredViewAsType(source, R.id.button, "field 'mButton'", Button.class);
        target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
        target.mRLCoins = Utils.findRequiredViewAsType(source, R.id.rl_coins, "field 'mRLCoins'", RelativeLayout.class);
        target.ll_gift1111 = Utils.findRequiredViewAsType(source, R.id.ll_gift1111, "field 'll_gift1111'", LinearLayout.class);
        target.tv_user = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tv_user'", TextView.class);
        target.rl_freight = Utils.findRequiredViewAsType(source, R.id.rl_freight, "field 'rl_freight'", RelativeLayout.class);
        target.tv_freight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'tv_freight'", TextView.class);
        target.ll_train = Utils.findRequiredViewAsType(source, R.id.ll_train, "field 'll_train'", LinearLayout.class);
        target.et_phone_number = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'et_phone_number'", EditText.class);
        target.et_wechat = Utils.findRequiredViewAsType(source, R.id.et_wechat, "field 'et_wechat'", EditText.class);
        target.rv_session = Utils.findRequiredViewAsType(source, R.id.rv_session, "field 'rv_session'", RecyclerView.class);
        target.ll_sessions = Utils.findRequiredViewAsType(source, R.id.ll_sessions, "field 'll_sessions'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onDismiss'");
        closeView = view;
        // The debouncing listener ignores taps that arrive in quick succession, so a burst of taps
        // calls onDismiss once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDismiss(v);
            }
        });
    }

    @Override
    public void unbind() {
        SubscribeBottomSheetDialogFragment target = this.target;
        // Clearing target first makes the null check reject any repeated unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTVTitle = null;
        target.mTVPrice = null;
        target.mTVCoins = null;
        target.mLLContainer = null;
        target.mButton = null;
        target.mDivider = null;
        target.mRLCoins = null;
        target.ll_gift1111 = null;
        target.tv_user = null;
        target.rl_freight = null;
        target.tv_freight = null;
        target.ll_train = null;
        target.et_phone_number = null;
        target.et_wechat = null;
        target.rv_session = null;
        target.ll_sessions = null;

        // Detaching the listener drops its reference to the fragment before the view field is
        // cleared.
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
