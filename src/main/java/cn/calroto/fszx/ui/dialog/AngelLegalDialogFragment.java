/*
 * Shows the same text dialog as TextDialogFragment, but inflates its own layout.
 */
package cn.calroto.fszx.ui.dialog;

import cn.calroto.fszx.R;

public class AngelLegalDialogFragment extends TextDialogFragment{
	@Override
	public int getLayoutId() {
		return R.layout.dialog_lawquotient_angel_legal;
	}
}
