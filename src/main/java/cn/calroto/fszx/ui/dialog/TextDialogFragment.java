/*
 * Shows a text passed in the arguments under "TEXT" in BaseDialogFragment's styled dialog, with a
 * close icon. onCreate reads the text before BaseDialogFragment's onCreateDialog calls initView,
 * which puts it into tv_content.
 */
package cn.calroto.fszx.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.calroto.fszx.R;

public class TextDialogFragment extends BaseDialogFragment {
    private String text;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // With no arguments, or no "TEXT" key, text stays null.
            text = bundle.getString("TEXT");
        }
    }

    @Override
    public void initView(View view) {
        ((TextView) view.findViewById(R.id.tv_content)).setText(text);
        ((ImageView) view.findViewById(R.id.iv_close)).setOnClickListener(this);
    }

    /**
     * This fragment registers itself only on the close icon, and any click dismisses.
     */
    @Override
    public void onClick(View v) {

        dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_lawquotient_integral;
    }
}
