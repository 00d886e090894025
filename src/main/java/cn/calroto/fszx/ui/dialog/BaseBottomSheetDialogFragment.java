/*
 * Base for dialogs shown as a bottom sheet. onCreateDialog records the fragment as
 * lifecycleProvider and returns a BottomSheetDialog with the fragment's theme. onCreateView
 * inflates the subclass's getLayoutId into the container and passes the result to initView before
 * returning it. onClick is an empty default that subclasses may override.
 */
package cn.calroto.fszx.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseBottomSheetDialogFragment extends com.trello.rxlifecycle.components.support.RxDialogFragment implements View.OnClickListener {
	public com.trello.rxlifecycle.LifecycleProvider lifecycleProvider;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		lifecycleProvider = this;
		return new android.support.design.widget.BottomSheetDialog(getContext(), getTheme());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(getLayoutId(), container);
		initView(view);
		return view;
	}

	public abstract int getLayoutId();

	public abstract void initView(View view);

	@Override
	public void onClick(View v) {

	}

}
