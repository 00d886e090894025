package cn.calroto.fszx.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseBottomSheetDialogFragment extends com.trello.rxlifecycle.components.a.b implements View.OnClickListener {
	public com.trello.rxlifecycle.b lifecycleProvider;

	@Override
	public Dialog c(Bundle savedInstanceState) {
		lifecycleProvider = this;
		return new android.support.design.widget.c(l(), d());
	}

	@Override
	public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
