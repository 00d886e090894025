/*
 * Base for centered dialogs. onCreateDialog records the fragment as lifecycleProvider and builds a
 * plain Dialog with the MineDialogStyleWindow style. It inflates the subclass's layout with no
 * parent and runs initView on it before it becomes the content view. onStart then, once the
 * dialog's window exists, clears the window background to transparent and sets the dim behind it
 * to 0.75. Subclasses supply the layout and view setup and may override the empty onClick.
 */
package cn.calroto.fszx.ui.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.calroto.fszx.R;

public abstract class BaseDialogFragment extends com.trello.rxlifecycle.components.support.RxDialogFragment implements View.OnClickListener{
	/**
	 * Set to this fragment in onCreateDialog so callers can bind Rx streams to the dialog's
	 * lifecycle.
	 */
	public com.trello.rxlifecycle.LifecycleProvider lifecycleProvider;
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		lifecycleProvider=this;
		Dialog dialog = new Dialog(getActivity(), R.style.MineDialogStyleWindow);
		View view = View.inflate(getActivity(),getLayoutId(), null);
		initView(view);
		dialog.setContentView(view);
		return dialog;
	}

	@Override
	public void onStart() {
		super.onStart();
		// The window is styled here rather than in onCreateDialog, after super.onStart has run.
		Window window = getDialog().getWindow();
		if (window != null) {
			window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			WindowManager.LayoutParams wl = window.getAttributes();
			wl.dimAmount = 0.75f;
			window.setAttributes(wl);
		}
	}

	public abstract int getLayoutId();

	public abstract void initView(View view);

	@Override
	public void onClick(View v) {

	}
}
