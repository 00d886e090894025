/*
 * Builds a one-field form in code and returns its trimmed text to the caller as the scan result.
 * The confirm button feeds returnResult, which either rejects empty input with a toast or sets
 * RESULT_OK with the text and finishes.
 */
package cn.calroto.fszx.zxing.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.calroto.fszx.util.ToastUtil;

/**
 * 扫码页。以startActivityForResult打开，结果放在extra "codedContent" 中返回。
 * 这里没有相机预览，二维码内容由用户输入后确认返回。
 */
public class CaptureActivity extends Activity {

    /**
     * The extra key under which the caller reads the returned text.
     */
    public static final String CODED_CONTENT = "codedContent";

    private EditText contentInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("扫一扫");
        // Converts 16dp to pixels, so at density 2.0 the padding is 32px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        TextView hint = new TextView(this);
        hint.setText("请输入二维码内容");
        root.addView(hint);

        contentInput = new EditText(this);
        contentInput.setSingleLine();
        root.addView(contentInput, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        Button confirm = new Button(this);
        confirm.setText("确定");
        confirm.setGravity(Gravity.CENTER);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnResult(contentInput.getText().toString().trim());
            }
        });
        root.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
    }

    private void returnResult(String content) {
        // Blank or whitespace-only input, already trimmed by the click handler, keeps the page
        // open without setting a result.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show("请输入二维码内容");
            return;
        }
        Intent data = new Intent();
        data.putExtra(CODED_CONTENT, content);
        // Leaving with back sets no result, so the caller then sees RESULT_CANCELED with no data.
        setResult(RESULT_OK, data);
        finish();
    }
}
