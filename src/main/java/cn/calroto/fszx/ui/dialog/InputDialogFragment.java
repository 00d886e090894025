package cn.calroto.fszx.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calroto.fszx.R;
import cn.calroto.fszx.util.DensityUtil2;
import cn.calroto.fszx.util.ToastUtil;

/**
 * Bottom-anchored, full-width text input dialog that passes non-empty text to its confirm
 * listener.
 */
public class InputDialogFragment extends DialogFragment {

  @BindView(R.id.et)
  EditText et;
  @BindView(R.id.tv_cancel)
  TextView tv_cancel;
  @BindView(R.id.tv_confirm)
  TextView tv_confirm;
  @BindView(R.id.ll)
  LinearLayout ll;
  private InputDialogFragment.OnConfirmListener listener;

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // A plain Dialog with the bottom style, no title and a transparent window, so only the
    // inflated layout shows.
    Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    Window window = dialog.getWindow();
    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    WindowManager.LayoutParams lp = window.getAttributes();
    lp.gravity = Gravity.BOTTOM;
    window.setAttributes(lp);
    return dialog;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Re-applies the transparent background and full width after the fragment attaches its
    // content.
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

    final Window window = getDialog().getWindow();
    final View view = createView(inflater, container, savedInstanceState);
    // Posted so it runs after the first layout pass, when the measured height is known; earlier it
    // would be 0.
    view.post(new Runnable() {
      @Override
      public void run() {
        window.setLayout(DensityUtil2.getScreenWidth(), view.getMeasuredHeight());
      }
    });
    return view;
  }

  public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    // Inflated with a null parent, so root layout parameters from the XML are not applied.
    View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_input_layout, null);
    ButterKnife.bind(this, contentView);

    tv_cancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });

    tv_confirm.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Without a listener, confirm does nothing, not even the empty-input toast.
        if (listener == null) return;
        // Empty text shows a toast and is not delivered; whitespace-only text still passes.
        if (et.getText() != null && TextUtils.isEmpty(et.getText().toString())) {
          ToastUtil.show("内容为空");
          return;
        }

        // The dialog stays open after confirming; closing it is left to the listener.
        listener.onConfirm(et.getText().toString());
      }
    });

    return contentView;
  }


  public interface OnConfirmListener {
    void onConfirm(String text);
  }

}
