/*
 * Drives a template detail screen. The article id from the intent is fetched on every resume.
 * bindArticle then fills the header, comment badge, collect state and web page, and works out the
 * download button from the user's stored TemplateDownload record. A tap on the download row starts
 * the purchase flow, resumes an unfinished task, reuses another user's record or starts a new
 * download. Progress arrives through the global FileDownloader status listener, filtered to this
 * template's fileUrl. Login refresh events and a successful payment both reload the article, and
 * the listeners registered in onCreate are released in onDestroy.
 */
package cn.calroto.fszx.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import cn.calroto.fszx.download.DownloadManager;
import cn.calroto.fszx.download.bean.TemplateDownload;
import cn.calroto.fszx.download.view.MineProgressCircleView;
import cn.calroto.fszx.login.RefreshEvent;
import cn.calroto.fszx.model.ArticleDetailBean;
import cn.calroto.fszx.model.PayRequestBean;
import cn.calroto.fszx.model.ShareInfBean;
import cn.calroto.fszx.subscription.activity.CommentActivity;
import cn.calroto.fszx.ui.view.CustomActionWebView;
import cn.calroto.fszx.util.Analytics;
import cn.calroto.fszx.util.AppUtils;
import cn.calroto.fszx.util.FontSizeDialogUtil;
import cn.calroto.fszx.util.StringUtils;
import cn.calroto.fszx.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;

import java.util.List;

/**
 * 模板详情：正文、下载（付费模板先购买）、评论、收藏、分享
 */
public class TemplateActivity extends BaseActivity3 implements View.OnClickListener, OnFileDownloadStatusListener {
    @BindView(R.id.mine_template_tv_title)
    TextView mine_template_tv_title;
    @BindView(R.id.mine_template_tv_time)
    TextView mine_template_tv_time;
    @BindView(R.id.mine_template_tv_down_number)
    TextView mine_template_tv_down_number;
    @BindView(R.id.mine_template_tv_price)
    TextView mine_template_tv_price;
    @BindView(R.id.mine_progress)
    MineProgressCircleView mine_progress;
    @BindView(R.id.mine_template_tv_buy_down)
    TextView mine_template_tv_buy_down;
    @BindView(R.id.progressBar)
    ProgressBar bar;
    @BindView(R.id.webView)
    CustomActionWebView webView;
    @BindView(R.id.ll_comment)
    LinearLayout ll_comment;
    @BindView(R.id.ll_collect)
    LinearLayout ll_collect;
    @BindView(R.id.ll_share)
    LinearLayout ll_share;
    @BindView(R.id.mine_toast_layout)
    LinearLayout mine_toast_layout;
    @BindView(R.id.del_num)
    TextView del_num;
    @BindView(R.id.del_bt_2)
    ImageView del_bt_2;
    @BindView(R.id.mine_template_ll_down)
    LinearLayout mine_template_ll_down;
    @BindView(R.id.mine_template_rl_tip)
    RelativeLayout mine_template_rl_tip;
    @BindView(R.id.ll_size)
    LinearLayout ll_size;

    /**
     * Kept as the intent's string and parsed to an int for each detail request, so it must hold
     * digits.
     */
    String articleId;
    String contentType;
    /**
     * Null until the first detail response arrives; click handlers check it before use.
     */
    ArticleDetailBean article;
    /**
     * 0 means not collected; any other value shows the collect icon as selected, and a tap sends
     * the opposite state.
     */
    int collectState;
    /**
     * Download URL of the template file; it keys both the stored download records and which
     * FileDownloader callbacks belong to this screen.
     */
    String fileUrl;

    /**
     * id must be a non-empty numeric string; an empty one makes the screen close at once in
     * onCreate.
     */
    public static void launch(Context context, String id, String type) {
        Intent intent = new Intent(context, TemplateActivity.class);
        intent.putExtra("ID", id);
        intent.putExtra("mType", type);
        cn.calroto.fszx.util.LoginUtil.addNewTaskFlagIfNeeded(context, intent);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_template_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("模板详情");
        articleId = getIntent().getStringExtra("ID");
        contentType = getIntent().getStringExtra("mType");
        // Returning early skips listener and bus registration, which is why onDestroy checks
        // isRegistered before unregistering.
        if (StringUtils.isEmpty(articleId)) {
            finish();
            return;
        }
        ll_comment.setOnClickListener(this);
        ll_collect.setOnClickListener(this);
        ll_share.setOnClickListener(this);
        ll_size.setOnClickListener(this);
        mine_template_ll_down.setOnClickListener(this);
        // The toast, finished tip and progress circle start hidden; showDownloadState shows the
        // right ones once the article arrives.
        mine_toast_layout.setVisibility(View.GONE);
        mine_template_rl_tip.setVisibility(View.GONE);
        mine_progress.setVisibility(View.GONE);
        EventBus.getDefault().register(this);
        // The status listener is global and receives every file's events; isMine and the URL check
        // in the failure callback filter them.
        FileDownloader.registerDownloadStatusListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes buy state, counts and collect state after coming
        // back from another screen.
        loadArticle();
    }

    private void loadArticle() {
        int id = Integer.parseInt(articleId);
        ApiServiceFactory.defaultService().getArticleDetail(id)
                .compose(ApiServiceFactory.bindLifecycle(mLifecycleProvider))
                .subscribe(new ApiSubscriber<ObjBean<ArticleDetailBean>>() {
                    @Override
                    public void onNext(ObjBean<ArticleDetailBean> objBean) {
                        bindArticle(objBean.getData());
                    }
                });
    }

    /**
     * Runs on every load, so the web view is also set up again and its page reloaded each time.
     */
    private void bindArticle(ArticleDetailBean bean) {
        article = bean;
        mine_template_tv_title.setText(article.getTitle());
        mine_template_tv_time.setText(article.getPublished_at());
        mine_template_tv_down_number.setText(article.getDownloads() + "次下载");
        // A price of 0 or less shows 免费; otherwise the raw price string follows ¥, so 9.9 shows
        // ¥9.9.
        mine_template_tv_price.setText(isFree() ? "免费" : "¥" + article.getPrice());
        int commentCount = 0;
        // A missing comment count counts as zero and hides the badge.
        if (article.getComments() != null) {
            commentCount = Integer.parseInt(article.getComments());
        }
        if (commentCount == 0) {
            del_num.setVisibility(View.GONE);
        } else {
            del_num.setVisibility(View.VISIBLE);
            // Counts of 1000 and up are shown in whole thousands, rounded down: 1500 gives ·1k+,
            // while 999 gives ·999.
            del_num.setText(commentCount >= 1000 ? "·" + commentCount / 1000 + "k+" : "·" + commentCount);
        }
        collectState = article.getIs_collect();
        del_bt_2.setSelected(collectState != 0);
        fileUrl = article.getFile_url();
        // Runs after fileUrl is set, because the record lookup matches on it.
        showDownloadState();
        initWebView();
    }

    private void initWebView() {
        webView.setWebViewClient(new APIWebViewClient(webView));
        WebViewSettingUtil.initBridge(webView);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (bar == null) {
                    return;
                }
                // At 100 the bar becomes INVISIBLE, keeping its space in the layout; below that it
                // shows the current percentage.
                if (newProgress == 100) {
                    bar.setVisibility(View.INVISIBLE);
                } else {
                    bar.setVisibility(View.VISIBLE);
                    bar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        webView.loadUrl(article.getDetail_url());
        // The same share fields used by the share button become the web view's default share info.
        webView.setDefaultShareInf(new ShareInfBean(article.getShare_title(), article.getShare_summary(),
                article.getImage_url(), article.getShare_url(), null));
    }

    private boolean isFree() {
        try {
            return Double.parseDouble(article.getPrice()) <= 0;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * 付费且未购买的模板先购买再下载
     */
    private boolean needsBuy() {
        return !isFree() && article.getIs_buy() == 0;
    }

    /**
     * 当前用户的下载记录，没有则为 null
     */
    private TemplateDownload findUserTemplate() {
        // Several users can each have a record for the same file; only the first one whose userId
        // matches the signed-in user is returned.
        List<TemplateDownload> templates = DownloadManager.getInstance().findTemplates(fileUrl);
        String userId = UserManager.getUserId(mContext);
        // With no record list or no signed-in user id there is no record to show.
        if (templates == null || userId == null) return null;
        for (TemplateDownload template : templates) {
            if (userId.equals(template.getUserId())) {
                return template;
            }
        }
        return null;
    }

    private void showDownloadState() {
        TemplateDownload template = findUserTemplate();
        if (template == null) {
            mine_progress.setVisibility(View.GONE);
            mine_template_rl_tip.setVisibility(View.GONE);
            // No record yet: the button offers purchase or download depending on needsBuy.
            mine_template_tv_buy_down.setText(needsBuy() ? "购买" : "下载");
        } else if (template.getStatus() == 5) {
            // status 5: download finished
            mine_progress.setVisibility(View.GONE);
            mine_template_rl_tip.setVisibility(View.VISIBLE);
            mine_template_tv_buy_down.setText("已下载");
        } else {
            mine_template_tv_buy_down.setText("下载中");
            // Any other status is drawn with state 1, the same state the paused callback sets, at
            // the stored progress until live callbacks update it.
            showProgress(template.getDownloadedSize(), template.getFileSize(), 1);
        }
    }

    private void showProgress(long downloaded, long total, int state) {
        mine_progress.setVisibility(View.VISIBLE);
        mine_progress.setState(state);
        // The percentage is computed in long before the cast: 30 of 120 bytes gives 25, and a zero
        // or unknown total shows 0.
        mine_progress.setProgress(total > 0 ? (int) (downloaded * 100 / total) : 0);
    }

    private void onDownloadClick() {
        // Nothing happens before the article has loaded, or when requireLogin returns false.
        if (article == null || !UserManager.requireLogin(mContext)) return;
        if (needsBuy()) {
            Analytics.trackEvent("法商模板-购买");
            // Starts the purchase flow for this article; paySucceed reloads the article afterwards
            // so needsBuy is evaluated again.
            getProductInfo(articleId, "article", this);
            return;
        }
        // A free or bought template without a file URL has nothing to download.
        if (TextUtils.isEmpty(fileUrl)) return;
        Analytics.trackEvent("法商模板-下载");
        String userId = UserManager.getUserId(mContext);
        TemplateDownload mine = findUserTemplate();
        if (mine != null) {
            // An unfinished record is resumed through startTask, while a record with status 5 is
            // left as it is.
            if (mine.getStatus() != 5) {
                DownloadManager.getInstance().startTask(fileUrl);
            }
            return;
        }
        // Another user's copy of the same file is reused instead of being downloaded again.
        List<TemplateDownload> others = DownloadManager.getInstance().findTemplates(fileUrl);
        if (others != null && !others.isEmpty()) {
            // The first record found for the file is the one copied for this user.
            DownloadManager.getInstance().saveTemplateForUser(others.get(0), userId);
        } else {
            TemplateDownload template = new TemplateDownload();
            template.setUserId(userId);
            template.setTitle(article.getTitle());
            template.setUrl(fileUrl);
            template.setContentsId(articleId);
            // A new record is filled with the current user, title, URL and article id before the
            // download starts.
            DownloadManager.getInstance().startTemplate(template);
        }
        // The toast layout shows for 2000 ms; the delayed callback checks the field before hiding
        // it.
        mine_toast_layout.setVisibility(View.VISIBLE);
        mine_toast_layout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mine_toast_layout != null) {
                    mine_toast_layout.setVisibility(View.GONE);
                }
            }
        }, 2000);
        // Redraws the button from the record just saved or started.
        showDownloadState();
    }

    @Override
    public void paySucceed(PayRequestBean requestBean) {
        // Reloading after payment fetches the new buy state, so the button text is worked out
        // again.
        loadArticle();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mine_template_ll_down:
                onDownloadClick();
                break;
            case R.id.ll_comment:
                // Comments open only for a logged-in user with a loaded article, and only when
                // AppUtils.isTimeToClick allows the tap.
                if (UserManager.requireLogin(mContext) && article != null && AppUtils.isTimeToClick()) {
                    CommentActivity.start(mContext, articleId, 1, article.getComment_url());
                }
                break;
            case R.id.ll_collect:
                // The collect tap is tracked even if login is then refused.
                Analytics.trackEvent("收藏");
                if (UserManager.requireLogin(mContext)) {
                    // A collectState of 0 means the tap collects; any other value uncollects.
                    updateCollect(collectState == 0);
                }
                break;
            case R.id.ll_share:
                Analytics.trackEvent("分享");
                if (article != null) {
                    shareMessage(article.getShare_title(), article.getShare_summary(), article.getImage_url(), article.getShare_url(), null);
                }
                break;
            case R.id.ll_size:
                if (AppUtils.isTimeToClick()) {
                    FontSizeDialogUtil.showFontSizeDialog(this, webView);
                }
                break;
            default:
                break;
        }
    }

    private void updateCollect(final boolean collect) {
        if (article == null || StringUtils.isEmpty(article.getId())) return;
        // The API takes 1 to collect and 2 to uncollect; the article's id string must be numeric.
        ApiServiceFactory.defaultService().collectArticle(collect ? 1 : 2, Integer.parseInt(article.getId()), UserManager.getToken(mContext))
                .compose(ApiServiceFactory.bindLifecycle(mLifecycleProvider))
                .subscribe(new ApiSubscriber<APIBean>() {
                    @Override
                    public void onNext(APIBean apiBean) {
                        // Local state and the icon change only in onNext, so without a response
                        // the previous state stays.
                        collectState = collect ? 1 : 0;
                        del_bt_2.setSelected(collect);
                        ToastUtil.show(collect ? "收藏成功" : "取消收藏");
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        // A RefreshEvent, handled on the main thread, reloads the article and the download state
        // with it.
        loadArticle();
    }

    private boolean isMine(DownloadFileInfo info) {
        // Matches on URL only, so events for other files' downloads are ignored.
        return info != null && fileUrl != null && fileUrl.equals(info.getUrl());
    }

    @Override
    public void onFileDownloadStatusWaiting(DownloadFileInfo downloadFileInfo) {
    }

    @Override
    public void onFileDownloadStatusPreparing(DownloadFileInfo downloadFileInfo) {
    }

    @Override
    public void onFileDownloadStatusPrepared(DownloadFileInfo downloadFileInfo) {
    }

    @Override
    public void onFileDownloadStatusDownloading(DownloadFileInfo downloadFileInfo, float downloadSpeed, long remainingTime) {
        if (!isMine(downloadFileInfo)) return;
        // Live progress uses state 2 while bytes are arriving.
        showProgress(downloadFileInfo.getDownloadedSizeLong(), downloadFileInfo.getFileSizeLong(), 2);
    }

    @Override
    public void onFileDownloadStatusPaused(DownloadFileInfo downloadFileInfo) {
        if (!isMine(downloadFileInfo)) return;
        // A paused download keeps its progress and switches to state 1.
        showProgress(downloadFileInfo.getDownloadedSizeLong(), downloadFileInfo.getFileSizeLong(), 1);
    }

    @Override
    public void onFileDownloadStatusCompleted(DownloadFileInfo downloadFileInfo) {
        if (!isMine(downloadFileInfo)) return;
        // Completion rereads the stored record rather than using the callback's data.
        showDownloadState();
    }

    @Override
    public void onFileDownloadStatusFailed(String url, DownloadFileInfo downloadFileInfo, FileDownloadStatusFailReason failReason) {
        // Failures are matched on the url argument rather than through isMine.
        if (fileUrl == null || !fileUrl.equals(url)) return;
        ToastUtil.show("下载失败");
        // The button is redrawn from the stored record after the toast.
        showDownloadState();
    }

    @Override
    protected void onDestroy() {
        // Without unregistering, the global downloader would keep calling this activity after it
        // is gone.
        FileDownloader.unregisterDownloadStatusListener(this);
        WebViewSettingUtil.destroy(webView);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
