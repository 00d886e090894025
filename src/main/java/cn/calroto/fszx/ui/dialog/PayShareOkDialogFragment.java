/*
 * Shows a fixed confirmation dialog built from its own layout. The window width is set to three
 * quarters of the screen and the height wraps the content. Both the commit button and the close
 * icon simply dismiss it.
 */
package cn.calroto.fszx.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.util.DensityUtil2;

public class PayShareOkDialogFragment extends com.trello.rxlifecycle.components.support.RxDialogFragment{

  /**
   * Only delegates to the superclass; no arguments are read.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = new Dialog(getContext(), R.style.MineDialogStyle);
    LayoutInflater inflater = LayoutInflater.from(getContext());
    View view = inflater.inflate(R.layout.dialog_pay_and_share_ok, null);
    initView(view);
    dialog.setContentView(view);
    // Integer math; for example, a 1080 px screen gives 810 px.
    int w = (DensityUtil2.getScreenWidth() * 3) / 4;
    dialog.getWindow().setLayout(w, ViewGroup.LayoutParams.WRAP_CONTENT);
    return dialog;
  }

  /**
   * Both controls call dismiss and return no result to the caller.
   */
  private void initView(View view) {
    Button btn_commit = (Button)view.findViewById(R.id.btn_commit);
    btn_commit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
         //确定
        dismiss();
      }
    });

    ImageView iv_close = (ImageView)view.findViewById(R.id.iv_close);
    iv_close.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // 关闭 取消
        dismiss();
      }
    });

  }

}
