/*
 * Shows a certificate notice dialog under the tag "DIPLOMA" and, while its view is set up, stores
 * false under SP_HOME_DIPLOMA_KEY through SpHelper.
 */
package cn.calroto.fszx.ui.dialog;

import android.support.v4.app.FragmentManager;
import android.view.View;

import cn.calroto.fszx.R;
import cn.calroto.fszx.util.SpHelper;

/**
 * 首页的证书提示弹窗，只弹一次
 */
public class DiplomaDialogFragment extends BaseDialogFragment {

    public static void show(FragmentManager manager) {
        new DiplomaDialogFragment().show(manager, "DIPLOMA");
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_diploma;
    }

    @Override
    public void initView(View view) {
        // 记录已弹出，MainActivity据此不再弹
        SpHelper.putBoolean(getActivity(), "SP_HOME_DIPLOMA_KEY", false);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the close icon is wired, so it is the one click that dismisses.
        if (v.getId() == R.id.iv_close) {
            dismiss();
        }
    }
}
