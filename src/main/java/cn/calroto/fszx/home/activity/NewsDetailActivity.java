/*
 * Shows one article: the id and type code come from the launching intent, and every resume fetches
 * the article, fills the comment badge, collect icon and share fields, and only then sets up and
 * loads the article page in the web view. Bottom-bar taps open comments, toggle the collect state
 * through the server, open the share panel or open the font-size dialog, each logged through
 * trackEvent. The fetch callback writes fields such as article and collectState, which the click
 * handlers and the web view's selection menu read. A RefreshEvent on the event bus starts the same
 * reload as onResume.
 */
package cn.calroto.fszx.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseActivity3;
import cn.calroto.fszx.common.manager.UserManager;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.APIBean;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.common.webview.APIWebViewClient;
import cn.calroto.fszx.common.webview.WebViewSettingUtil;
import cn.calroto.fszx.login.RefreshEvent;
import cn.calroto.fszx.event.toggle.StudyRefreshEvent;
import cn.calroto.fszx.mine.activity.TheTextShareActivity;
import cn.calroto.fszx.model.ArticleDetailBean;
import cn.calroto.fszx.model.ShareInfBean;
import cn.calroto.fszx.subscription.activity.CommentActivity;
import cn.calroto.fszx.ui.view.CustomActionWebView;
import cn.calroto.fszx.ui.view.PairCallback;
import cn.calroto.fszx.util.AppUtils;
import cn.calroto.fszx.util.Analytics;
import cn.calroto.fszx.util.FontSizeDialogUtil;
import cn.calroto.fszx.util.StringUtils;
import cn.calroto.fszx.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Only articleId, contentType and categoryName are set in onCreate; the other state fields are
 * null or 0 until the first article fetch assigns them.
 */
public class NewsDetailActivity extends BaseActivity3 implements View.OnClickListener {
    @BindView(R.id.webView) CustomActionWebView webView;
    @BindView(R.id.progressBar) ProgressBar bar;
    @BindView(R.id.ll_comment) LinearLayout ll_comment;
    @BindView(R.id.ll_collect) LinearLayout ll_collect;
    @BindView(R.id.ll_share) LinearLayout ll_share;
    @BindView(R.id.del_num) TextView del_num;
    @BindView(R.id.del_bt_2) ImageView del_bt_2;
    @BindView(R.id.ll_size) LinearLayout ll_size;

    String articleId;
    ArticleDetailBean article;
    String title;
    String summary;
    String imageUrl;
    /**
     * Zero means not collected and any other value means collected; updateCollect flips it after a
     * server response.
     */
    int collectState;
    String shareUrl;
    String shareTitle;
    String shareSummary;
    /**
     * Kept across reloads, so a fetch whose comments value is null leaves the previous count in
     * place.
     */
    int commentCount;
    String contentType;
    String categoryId;
    String categoryName;
    String detailUrl;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_lecture_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("详情");

        // The id must be a decimal integer string, because loadArticle passes it to
        // Integer.parseInt.
        articleId = getIntent().getStringExtra("ID");
        contentType = getIntent().getStringExtra("mType");

        // Calling finish inside onCreate skips onResume, so loadArticle never runs with an empty
        // id; the return also skips EventBus registration.
        if (StringUtils.isEmpty(articleId)) {
            finish();
            return;
        }

        // The fallback matches no case below, so it takes the default branch and categoryName is
        // left unset.
        if (TextUtils.isEmpty(contentType)) {
            contentType = "咨询";
        }
        // Maps the type code to the display name used in the selection-share sub-title, e.g. "13"
        // gives 头条 and so the sub-title 法商头条.
        switch (contentType) {
            case "7"://内参
                {
                    categoryName = "内参";
                    break;
                }
            case "10"://模板
                {
                    categoryName = "模板";
                    break;
                }
            case "18"://大单
                {
                    categoryName = "大单";
                    break;
                }
            case "13"://头条
                {
                    categoryName = "头条";
                    break;
                }
            case "8"://宝典
                {
                    categoryName = "宝典";
                    break;
                }
            default:
                break;
        }
        // The bound views are used right after super.onCreate, so they must already be bound by
        // then.
        ll_comment.setOnClickListener(this);
        ll_collect.setOnClickListener(this);
        ll_share.setOnClickListener(this);
        ll_size.setOnClickListener(this);

        // From here until onDestroy, RefreshEvent posts reach CommentsRefreshEvent.
        EventBus.getDefault().register(this);
    }

    /**
     * Runs only from the fetch callback, after detailUrl and the share fields are set; since every
     * resume refetches, it re-applies the clients and reloads the page each time.
     */
    private void initWebView() {
        List<String> appList = new ArrayList<>();
        appList.add("复制");
        appList.add("分享");
        webView.setWebViewClient(new APIWebViewClient(webView));
        WebViewSettingUtil.initBridge(webView);
        // The listener below matches on these same label strings, so both must change together.
        webView.setActionList(appList);
        webView.initActions();
        webView.setActionSelectListener(new PairCallback() {
            @Override
            public void onResult(String str, String content) {
                // str is the chosen menu label and content is the selected text.
                switch (str) {
                    case "复制": {
                        // Logs the menu label as the 标题 value, while the bottom-bar handlers log
                        // the article title.
                        trackEvent("法商宝典-复制", str, articleId);
                        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(content);
                        Toast.makeText(mContext, "已复制到剪切板", Toast.LENGTH_LONG).show();
                        break;
                    }
                    case "分享":
                        Intent intent = new Intent(mContext, TheTextShareActivity.class);
                        intent.putExtra("content", content);
                        intent.putExtra("sub_title", "法商" + categoryName);
                        // article is non-null here because initWebView is only called after the
                        // fetch assigned it.
                        intent.putExtra("title", article.getTitle());
                        intent.putExtra("share_url", shareUrl);
                        startActivity(intent);
                        break;
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Skips updates when bar is null, such as after the bindings are cleared.
                if (bar == null) {
                    return;
                }
                // At 100 the bar is hidden; any lower value shows it again and sets the progress,
                // so a later reload brings the bar back.
                if (newProgress == 100) {
                    bar.setVisibility(View.INVISIBLE);
                } else {
                    if (View.INVISIBLE == bar.getVisibility()) {
                        bar.setVisibility(View.VISIBLE);
                    }
                    bar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);

            }
        });
        webView.loadUrl(detailUrl);
        // Gives the web view the share data from the latest fetch as its default.
        webView.setDefaultShareInf(new ShareInfBean(shareTitle, shareSummary, imageUrl, shareUrl, null));
    }


    /**
     * 加载文章-->收藏状态+分享信息
     */
    private void loadArticle() {
        int id = Integer.parseInt(articleId);
        ApiServiceFactory.defaultService().getArticleDetail(id)
            .compose(ApiServiceFactory.bindLifecycle(mLifecycleProvider))
            .subscribe(new ApiSubscriber<ObjBean<ArticleDetailBean>>() {
                @Override
                public void onNext(ObjBean<ArticleDetailBean> objBean) {
                    // The response handling runs in bindArticle, which also ends by setting up the
                    // web view.
                    bindArticle(objBean);
                }

                public void bindArticle(ObjBean<ArticleDetailBean> objBean) {
                    article = objBean.getData();
                    // A non-null comments value must be a decimal integer string.
                    if (article.getComments() != null) {
                        commentCount = Integer.parseInt(article.getComments());
                    }
                    if (commentCount == 0) {
                        del_num.setVisibility(View.GONE);
                    } else {
                        del_num.setVisibility(View.VISIBLE);
                        // Integer division: 2500 comments show as "·2k+", 999 shows as "·999", and
                        // 0 hides the badge.
                        if (commentCount >= 1000) {
                            int k = commentCount / 1000;
                            del_num.setText("·" + k + "k+");
                        } else {
                            del_num.setText("·" + commentCount);
                        }
                    }

                    title = article.getTitle();
                    summary = article.getSummary();
                    collectState = article.getIs_collect();

                    shareTitle = article.getShare_title();
                    shareSummary = article.getShare_summary();
                    imageUrl = article.getImage_url();
                    shareUrl = article.getShare_url();

                    categoryId = article.getCategory_id();
                    detailUrl = article.getDetail_url();
                    //收藏状态刷新
                    if (collectState == 0) {
                        del_bt_2.setSelected(false);
                    } else {
                        del_bt_2.setSelected(true);
                    }
                    initWebView();
                }
            });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //评论
            case R.id.ll_comment:
                trackEvent("法商宝典-评论", title, articleId);
                // Commenting needs a logged-in user and a loaded article, because the comment URL
                // comes from it; the page opens only when AppUtils.isTimeToClick() returns true.
                if (UserManager.requireLogin(mContext) && article != null) {
                    if (AppUtils.isTimeToClick()) {
                        CommentActivity.start(mContext, articleId, 1, article.getComment_url());
                    }
                }
                break;
            //收藏
            case R.id.ll_collect:
                trackEvent("法商宝典-收藏", title, articleId);
                // Logs a generic 收藏 event as well as the detailed one.
                Analytics.trackEvent("收藏");
                if (UserManager.requireLogin(mContext)) {
                    // Asks for the opposite of the current state; collectState and the icon change
                    // only when the response arrives in updateCollect.
                    if (collectState == 0) {
                        updateCollect(true);
                    } else {
                        updateCollect(false);
                    }
                }
                break;
            //分享
            case R.id.ll_share:
                trackEvent("法商宝典-分享", title, articleId);
                Analytics.trackEvent("分享");
                // Uses whatever share fields the most recent fetch set.
                share();
                break;
            //字号调整
            case R.id.ll_size:
                trackEvent("法商宝典-字号调整", title, articleId);
                if (AppUtils.isTimeToClick()) {
                    FontSizeDialogUtil.showFontSizeDialog(this, webView);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on each resume refreshes the comment count and collect state after returning
        // from another screen, and it also runs initWebView again.
        loadArticle();
    }

    @Override
    protected void onDestroy() {
        // The web view is torn down before super.onDestroy; the isRegistered check covers the
        // early finish in onCreate, which returns before registering.
        WebViewSettingUtil.destroy(webView);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * 打开分享面板
     */
    public void share() {
        shareMessage(shareTitle, shareSummary, imageUrl, shareUrl, null);
    }

    /**
     * 更新收藏状态
     */
    private void updateCollect(final boolean collect) {
        // Does nothing until a fetch has set article with a non-empty id.
        if (article == null || StringUtils.isEmpty(article.getId())) return;
        // Operation code 1 collects and 2 removes the collect.
        int operate = collect ? 1 : 2;
        // Shadows the field and uses the id returned by the server rather than the intent extra.
        int articleId = Integer.parseInt(article.getId());
        String token = UserManager.getToken(mContext);
        ApiServiceFactory.defaultService().collectArticle(operate, articleId, token)
            .compose(ApiServiceFactory.bindLifecycle(mLifecycleProvider))
            .subscribe(new ApiSubscriber<APIBean>() {
                @Override
                public void onNext(APIBean apiBean) {
                    handleCollectResult(apiBean);
                }

                public void handleCollectResult(APIBean bean) {
                    // State, icon and toast follow the requested value, not any field of the
                    // response.
                    collectState = collect ? 1 : 0;
                    del_bt_2.setSelected(collect);
                    ToastUtil.show(collect ? "收藏成功" : "取消收藏");
                    // Tells other subscribers that study data changed.
                    EventBus.getDefault().post(new StudyRefreshEvent(34));
                }
            });
    }

    /**
     * Delivered on the main thread; any RefreshEvent reloads the article, which updates the
     * comment badge and collect icon.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CommentsRefreshEvent(RefreshEvent event) {
        loadArticle();
    }

    /**
     * 数据统计
     */
    private void trackEvent(String title, String strUmeng, String ID) {
        // Every event carries the 标题 and ID keys, with the caller's second argument as the 标题
        // value.
        HashMap<String, String> dataCenter = new HashMap<>();
        dataCenter.put("标题", strUmeng);
        dataCenter.put("ID", ID);
        Analytics.track(title, dataCenter);
    }
}
