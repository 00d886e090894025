/*
 * Shows a web page of comments in the inherited bridge web view and lets a logged-in user post
 * comments or replies through an attached InputFragment. Extras set the comment target id and
 * type. For startReply, they also carry a reply id and a nickname that becomes the text prefix.
 * The page can switch to replying to another user through the replyUser bridge handler. A send
 * goes to sendComment, which prefixes the text and posts it. On success it resets the input and
 * posts a RefreshEvent, which this activity also receives and uses to reload the page.
 */
package cn.calroto.fszx.subscription.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.calroto.fszx.R;
import cn.calroto.fszx.login.RefreshEvent;
import cn.calroto.fszx.common.manager.UserManager;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.common.webview.APIWebViewClient;
import cn.calroto.fszx.common.webview.WebViewSettingUtil;
import cn.calroto.fszx.home.activity.WebViewActivity;
import cn.calroto.fszx.input.fragment.InputFragment;
import cn.calroto.fszx.mine.activity.LoginVerifyCodeActivity;
import cn.calroto.fszx.ui.view.ProgressWebView;
import cn.calroto.fszx.util.Analytics;
import cn.calroto.fszx.util.EventBusUtil;
import cn.calroto.fszx.util.LogUtil;
import cn.calroto.fszx.util.LoginUtil;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论界面
 */
public class CommentActivity extends WebViewActivity {
    /**
     * Opens the list for a top-level comment: without REPLY, replyId stays 0 and isReply stays
     * false.
     */
    public static void start(Context context, String id, int type, String url) {
        Intent intent = new Intent(context, CommentActivity.class);
        LoginUtil.addNewTaskFlagIfNeeded(context, intent);
        intent.putExtra("ID", id);
        intent.putExtra("URL", url);
        intent.putExtra("TYPE", type);
        context.startActivity(intent);
    }

    /**
     * Opens in reply mode: a replyId above 0 makes isReply true, and the nickname becomes the
     * prefix.
     */
    public static void startReply(Context context, String id, int replyId, String nickname, int type, String url) {
        Intent intent = new Intent(context, CommentActivity.class);
        LoginUtil.addNewTaskFlagIfNeeded(context, intent);
        intent.putExtra("ID", id);
        intent.putExtra("REPLY", replyId);
        intent.putExtra("NAME", nickname);
        intent.putExtra("URL", url);
        intent.putExtra("TYPE", type);
        context.startActivity(intent);
    }

    @BindView(R.id.webView)
    protected ProgressWebView mProgressWebView;
    @BindView(R.id.comment_say)
    protected FrameLayout mFLSaySomething;
    @BindView(R.id.comment_bar)
    protected FrameLayout mFLInputBar;

    private String commentId;
    private int replyId;
    private String replyPrefix = "";
    /**
     * isReply is fixed at creation from the REPLY extra; pageLoaded limits the hint update to the
     * first finished load.
     */
    private boolean isReply, pageLoaded;
    private int type;
    private InputFragment inputFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_webview;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        pageTitle = "评论列表";
        commentId = getIntent().getStringExtra("ID");
        type = getIntent().getIntExtra("TYPE", 0);
        replyId = getIntent().getIntExtra("REPLY", 0);
        isReply = replyId > 0;
        if (isReply) {
            replyPrefix = "@" + getIntent().getStringExtra("NAME") + "：";
        }
        // Handlers are registered before the input fragment exists, and the replyUser handler
        // returns early while inputFragment is null.
        bridgeWebView = mProgressFrame.getWebView();
        registerHandlers();
        initInputFragment();
        bridgeWebView.setWebChromeClient(chromeClient);
        bridgeWebView.setWebViewClient(new APIWebViewClient(bridgeWebView) {

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // Only the first finished load sets the hint, so reloads after a send keep a
                // prefix chosen through replyUser.
                if (!pageLoaded) {
                    pageLoaded = true;
                    inputFragment.updateHint(TextUtils.isEmpty(replyPrefix) ? getString(R.string.input_hint) : replyPrefix, isLoggedIn());
                }
            }
        });
        EventBusUtil.register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so coming back from login swaps the login prompt for the input
        // bar.
        if (mFLSaySomething != null) {
            mFLSaySomething.setVisibility(isLoggedIn() ? View.GONE : View.VISIBLE);
        }
        if (mFLInputBar != null) {
            mFLInputBar.setVisibility(isLoggedIn() ? View.VISIBLE : View.GONE);
        }
    }

    private boolean isLoggedIn() {
        return UserManager.isLoggedIn();
    }

    @OnClick(R.id.comment_say)
    public void onSaySomething(View view) {
        LoginVerifyCodeActivity.start(this);
    }

    @Override
    protected void registerHandlers() {
        super.registerHandlers();
        // The page calls this with JSON such as {"nick_name":"Ann","parent_id":12}, which gives
        // the prefix "@Ann：" and replyId 12; missing keys give an empty name and 0. A user who is
        // not logged in goes through requireLogin and nothing changes. Bad JSON is only printed.
        bridgeWebView.registerHandler("replyUser", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    if (inputFragment == null) return;
                    if (!UserManager.requireLogin(mContext)) return;

                    JSONObject o = new JSONObject(data);
                    replyPrefix = "@" + o.optString("nick_name") + "：";
                    replyId = o.optInt("parent_id");
                    inputFragment.updateHint(replyPrefix, true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    protected void sendComment(String content, final boolean close) {
        // The prefix becomes part of the posted text, while replyId, type and commentId choose
        // what the post answers.
        content = replyPrefix + content;
        ApiServiceFactory.defaultService().postComment(commentId, content, replyId, type, 0)
                .compose(ApiServiceFactory.<ObjBean>bindLifecycle(mLifecycleProvider))
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((ObjBean) o);
                    }

                    public void handleResponse(ObjBean c) {
                        // Outside reply mode, a reply target picked through replyUser lasts for
                        // one send; in reply mode, the target stays for later sends.
                        if (!isReply) {
                            replyId = 0;
                            replyPrefix = "";
                        }
                        inputFragment.resetInput(close);
                        // This activity's commentsRefreshEvent also receives this event and
                        // reloads the list.
                        EventBus.getDefault().post(new RefreshEvent());
                        WebViewSettingUtil.reloadMark("刷新点击评论列表的页面");
                    }
                });
    }

    @Override
    public void onBackPressed() {
        if (inputFragment != null) {
            // When closeInputPanel returns false, the press is consumed and the activity stays
            // open; otherwise, or when there is no fragment, back goes ahead.
            if (!inputFragment.closeInputPanel()) {
                LogUtil.logDebug("隐藏软键盘");
                return;
            }
        }
        super.onBackPressed();
    }

    private void initInputFragment() {
        Bundle arguments = new Bundle();
        // Turns on sending and emoticons and turns off voice input.
        arguments.putBoolean("INPUT_TYPE_SEND", true);
        arguments.putBoolean("INPUT_TYPE_VOICE", false);
        arguments.putBoolean("INPUT_TYPE_EMOTION", true);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        inputFragment = (InputFragment) InputFragment.newInstance(InputFragment.class, arguments);
        inputFragment.attachTo(R.id.comment_bar, transaction)
                .setRootView(mProgressWebView)
                .setSendListener(new InputFragment.SendListener() {
                    @Override
                    public void onSend(String content, boolean close) {
                        sendComment(content, close);
                        Analytics.trackEvent("评论");
                    }
                });
    }


    /**
     * Runs on the main thread for any RefreshEvent, including those that sendComment posts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void commentsRefreshEvent(RefreshEvent event) {
        if (mProgressFrame != null) mProgressFrame.reload();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in initViews.
        EventBusUtil.unregister(this);
    }
}
