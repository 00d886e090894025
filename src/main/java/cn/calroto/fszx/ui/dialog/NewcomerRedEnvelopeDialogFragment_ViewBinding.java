/*
 * Binds the six coupon text views of NewcomerRedEnvelopeDialogFragment and routes taps on the
 * button and close icon to its single onClick method, which tells them apart by view id. The
 * constructor does all the lookups. unbind nulls the text fields and detaches both listeners
 * through the views kept here.
 */
package cn.calroto.fszx.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class NewcomerRedEnvelopeDialogFragment_ViewBinding implements Unbinder {

    private NewcomerRedEnvelopeDialogFragment target;

    /**
     * These two views are kept only for unbind; neither has a field in the fragment.
     */
    private View buttonView;
    private View closeView;

    public NewcomerRedEnvelopeDialogFragment_ViewBinding(final NewcomerRedEnvelopeDialogFragment target, View source) {
        this.target = target;

        target.mTVValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'mTVValue'", TextView.class);
        target.mTVName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTVName'", TextView.class);
        target.mTVConsumeInfo = Utils.findRequiredViewAsType(source, R.id.tv_consume_info, "field 'mTVConsumeInfo'", TextView.class);
        target.mTVDeadline = Utils.findRequiredViewAsType(source, R.id.tv_deadline, "field 'mTVDeadline'", TextView.class);
        target.mTVCondition = Utils.findRequiredViewAsType(source, R.id.tv_condition, "field 'mTVCondition'", TextView.class);
        target.mTVNewcomerEnvelope = Utils.findRequiredViewAsType(source, R.id.tv_newcomer_envelope, "field 'mTVNewcomerEnvelope'", TextView.class);

        // Passing p0, the tapped view, lets onClick switch on its id; both lookups throw if the id
        // is missing from source.
        buttonView = Utils.findRequiredView(source, R.id.button, "method 'onClick'");
        buttonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        closeView = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        NewcomerRedEnvelopeDialogFragment target = this.target;
        // Throws on a second call, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTVValue = null;
        target.mTVName = null;
        target.mTVConsumeInfo = null;
        target.mTVDeadline = null;
        target.mTVCondition = null;
        target.mTVNewcomerEnvelope = null;

        // Removing the listeners drops the references they hold to the fragment.
        buttonView.setOnClickListener(null);
        buttonView = null;

        closeView.setOnClickListener(null);
        closeView = null;
    }
}
