/*
 * Shows a refund url in a full-screen web view titled "refund details". start packs the question
 * id and the url into the intent, but onCreate loads only the url.
 */
package cn.calroto.fszx.QA.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the refund detail page of a question.
 */
public class QARefundActivity extends AppCompatActivity {
    private static final String EXTRA_QA_ID = "qa_id";
    private static final String EXTRA_REFUND_URL = "refund_url";

    public static void start(Context context, String qaId, String refundUrl) {
        Intent intent = new Intent(context, QARefundActivity.class);
        intent.putExtra(EXTRA_QA_ID, qaId);
        intent.putExtra(EXTRA_REFUND_URL, refundUrl);
        // A non-activity context needs the new-task flag to start an activity.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("退款详情");
        WebView webView = new WebView(this);
        // A plain WebViewClient keeps links the page follows inside this web view instead of
        // handing them to a browser app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = getIntent().getStringExtra(EXTRA_REFUND_URL);
        // Without a url extra the page stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
