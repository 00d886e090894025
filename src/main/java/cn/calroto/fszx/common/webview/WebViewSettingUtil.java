/*
 * Static helpers for the app's WebViews. config applies settings and adds the view to a static
 * set, and remove takes it out. reloadAll, reloadMark and notifyLoginResult walk that set to reach
 * every live view. initBridge registers the JS-callable handlers, and some of them leave state on
 * view tags: presentLoginDialog stores its callback under webviewKeyLogin, which notifyLoginResult
 * answers once and clears; commentTopic stores MARK_REPLY under webviewKeyReload, which
 * reloadMark(MARK_REPLY) consumes. Share handlers write into APIWebView fields.
 */
package cn.calroto.fszx.common.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import cn.calroto.fszx.R;
import cn.calroto.fszx.QA.activity.ImageWatcherActivity;
import cn.calroto.fszx.common.MyApplication;
import cn.calroto.fszx.common.base.PermissionsManager;
import cn.calroto.fszx.common.base.BaseActivity3;
import cn.calroto.fszx.common.manager.CustomerServiceLauncher;
import cn.calroto.fszx.common.manager.LoginManager;
import cn.calroto.fszx.common.manager.UserManager;
import cn.calroto.fszx.home.activity.WebViewActivity;
import cn.calroto.fszx.mine.activity.LoginVerifyCodeActivity;
import cn.calroto.fszx.model.CouponEntity;
import cn.calroto.fszx.model.LoginResponseBean;
import cn.calroto.fszx.model.ShareInfBean;
import cn.calroto.fszx.subscription.activity.CommentActivity;
import cn.calroto.fszx.util.Analytics;
import cn.calroto.fszx.util.ActivityUtil;
import cn.calroto.fszx.util.AppUtils;
import cn.calroto.fszx.util.BitmapUtils;
import cn.calroto.fszx.util.LogUtil;
import cn.calroto.fszx.util.NavigationUtils;
import cn.calroto.fszx.util.ShareUtil;
import cn.calroto.fszx.util.SpHelper;
import cn.calroto.fszx.util.StringUtils;
import cn.calroto.fszx.util.ToastUtil;
import cn.calroto.fszx.util.UrlUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

import okhttp3.HttpUrl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebViewSettingUtil {

    /**
     * Tag value set by commentTopic and matched with equals in reloadMark; callers must pass this
     * same string to refresh those pages.
     */
    public static final String MARK_REPLY = "刷新点击评论列表的页面";
    /**
     * Holds every configured view until remove runs; views are compared by identity, so each view
     * appears once.
     */
    private static HashSet<WebView> webViews = new HashSet<>();
    /**
     * Same id that reloadMark reads directly as R.id.webview_mark.
     */
    public static final int webviewKeyReload = R.id.webview_mark;
    public static final int webviewKeyLogin = R.id.webview_mark_login;

    //判断是否为本应用的url
    public static boolean isFoUrl(String url) {
        try {
            // HttpUrl.parse returns null for non-http(s) input, so a file: or tel: URL throws here
            // and falls into the catch as false. Example: "m.courseapp.example" matches through
            // the ".courseapp.example" suffix check, while "xcourseapp.example" fails both checks
            // because the leading dot is required.
            String host = HttpUrl.parse(url).host();
            return host.equals(WebViewConstants.host0) || host.endsWith("." + WebViewConstants.host0)
                    || host.equals(WebViewConstants.host1) || host.endsWith("." + WebViewConstants.host1);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static void config(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(true);
        settings.setAllowFileAccess(true);
        // Saved text zoom in percent; -1 means none saved and maps to 100.
        int fontSize = SpHelper.getInt(webView.getContext(), "SP_TEXT_FONT_SIZE", -1);
        settings.setTextZoom(fontSize == -1 ? 100 : fontSize);
        if (Build.VERSION.SDK_INT >= 21) {
//              http与https混合时里面的http图片等被动内容也加载
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Appends the app marker to the platform user agent so pages can tell they run inside the
        // app.
        settings.setUserAgentString(settings.getUserAgentString() + WebViewConstants.USER_AGENT_MARK);
        // Registration is what lets the app-wide reload and login notifications reach this view.
        webViews.add(webView);
    }

    public static void remove(WebView webView) {
        if (webViews.contains(webView)) {
            webViews.remove(webView);
        }
    }

    public static void reloadAll() {
        for (WebView webView : webViews) {
            if (webView != null) {
                webView.reload();
            }
        }
    }

    /*注意只有在某个标识上才能reload*/
    public static void reloadMark(String mark) {
        for (WebView webView : webViews) {
            if (webView != null) {
                // Views whose tag is absent or different are skipped.
                Object saveMark = webView.getTag(R.id.webview_mark);
                if (saveMark != null && saveMark.equals(mark)) {
                    webView.reload();
                    // Clearing the tag makes the reload one-shot; a second reloadMark with the
                    // same mark leaves this view alone.
                    webView.setTag(R.id.webview_mark, null);
                }
            }
        }
    }

    public static void notifyLoginResult(boolean result) {
        for (WebView webView : webViews) {
            if (webView != null) {
                Object saveMark = webView.getTag(R.id.webview_mark_login);
                // A CallBackFunction is present only after presentLoginDialog; each stored
                // callback is answered once and then cleared.
                if (saveMark != null && saveMark instanceof CallBackFunction) {
                    CallBackFunction callback = (CallBackFunction) saveMark;
                    callback.onCallBack(LoginResponseBean.getResult(result));
                    webView.setTag(R.id.webview_mark_login, null);
                }
            }
        }
    }

    public static void onLongClick(WebView webView) {
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                WebView.HitTestResult result = webView.getHitTestResult();
                // Only plain images open the viewer. Images inside links report another hit type
                // and are skipped. Returning false lets the default long-press handling continue.
                if (result.getType() == WebView.HitTestResult.IMAGE_TYPE) {
                    String imgUrl = result.getExtra();
                    ImageWatcherActivity.start(webView.getContext(), imgUrl);
                }
                return false;
            }
        });
    }

    /**
     * Separate from config: callers must run it on each BridgeWebView that should serve page
     * requests. Handler names are the strings page script calls, so renaming one breaks those
     * pages. It also replaces the view's WebChromeClient.
     */
    public static void initBridge(final BridgeWebView webView) {
        if (webView == null) {
            return;
        }

        final Context context = webView.getContext();

        //注册处理程序以便JS调用Native
        webView.registerHandler("useCoupon", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    Gson gson = new Gson();
                    CouponEntity entity = gson.fromJson(data, CouponEntity.class);
                    // Malformed JSON or a null entity ends in the catch without navigating.
                    NavigationUtils.redirect(context, entity.getJson());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        webView.registerHandler("presentLoginDialog", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                //捕获JS发起登录请求
                UserManager.logout();
                LoginVerifyCodeActivity.start(context);
                webView.setTag(WebViewSettingUtil.webviewKeyLogin, function);
            }
        });

        webView.registerHandler("reloadUserinfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                //通知native更新userinfo
                LoginManager.refreshIfLoggedIn();
            }
        });

        webView.registerHandler("tokenHasExpired", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                //通知native token 过期
                UserManager.logoutToMain(MyApplication.getContext());
            }
        });

        webView.registerHandler("commentTopic", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject json = new JSONObject(data);
                    String topicId = json.optString("topic_id");
                    String topicUrl = json.optString("topic_url");
                    int topicType = json.optInt("topic_type");
                    CommentActivity.start(context, topicId, topicType, topicUrl);
                    // Marks the page so that a later reloadMark(MARK_REPLY) refreshes it with the
                    // new comment.
                    webView.setTag(WebViewSettingUtil.webviewKeyReload, WebViewSettingUtil.MARK_REPLY);
                } catch (JSONException ex) {
                    ToastUtil.show(ex.getMessage());
                }
            }
        });

        webView.registerHandler("replyUser", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Nothing is parsed or opened unless requireLogin returns true.
                if (UserManager.requireLogin(context)) {
                    try {
                        JSONObject json = new JSONObject(data);
                        String topicId = json.optString("topic_id");
                        String topicUrl = json.optString("topic_url");
                        String nickName = json.optString("nick_name");
                        int topicType = json.optInt("topic_type");
                        // optInt gives 0 when parent_id is missing or not numeric.
                        int parentId = json.optInt("parent_id");
                        CommentActivity.startReply(context, topicId, parentId, nickName, topicType, topicUrl);
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });

        webView.registerHandler("viewTopicAllComments", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject json = new JSONObject(data);
                    String topicId = json.optString("topic_id");
                    String topicUrl = json.optString("topic_url");
                    int topicType = json.optInt("topic_type");
                    CommentActivity.start(context, topicId, topicType, topicUrl);
                } catch (JSONException e) {
                    ToastUtil.show(e.getMessage());
                }
            }
        });

        webView.registerHandler("viewUserAllReplies", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (UserManager.requireLogin(context)) {
                    try {
                        JSONObject json = new JSONObject(data);
                        String topicId = json.optString("topic_id");
                        String topicUrl = json.optString("topic_url");
                        String nickName = json.optString("nick_name");
                        int topicType = json.optInt("topic_type");
                        int parentId = json.optInt("parent_id");
                        CommentActivity.startReply(context, topicId, parentId, nickName, topicType, topicUrl);
                    } catch (JSONException e) {
                        ToastUtil.show(e.getMessage());
                    }
                }
            }
        });

        webView.registerHandler("previewImage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject json = new JSONObject(data);
                    String currentImg = json.optString("currentImg");
                    // optString also accepts a real JSON array value, turning it into its text
                    // form, so imgList may arrive as an array or as a string holding one.
                    String imgList = json.optString("imgList");
                    JSONArray array = new JSONArray(imgList);

                    ArrayList<String> imgUrls = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        String img = array.getString(i);
                        imgUrls.add(img);
                    }

                    // Example: currentImg "b.jpg" with list [a.jpg, b.jpg, c.jpg] opens the
                    // gallery at index 1; an image missing from the list opens alone.
                    if (imgUrls.contains(currentImg)) {
                        ImageWatcherActivity.start(context, imgUrls, imgUrls.indexOf(currentImg));
                    } else {
                        ImageWatcherActivity.start(context, currentImg);
                    }
                } catch (JSONException e) {
                    ToastUtil.show(e.getMessage());
                }
            }
        });

        webView.registerHandler("bodyHeightChanged", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject json = new JSONObject(data);
                    String height = json.optString("height");
                    ViewGroup.LayoutParams lp = webView.getLayoutParams();
                    // The page height is taken as dp and scaled by density. Example: 300 at
                    // density 3.0 gives 900 px. A non-numeric height, or missing layout params,
                    // throws and is only logged.
                    int px = getHeight(context, Integer.parseInt(height));
                    lp.height = px;
                    webView.setLayoutParams(lp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        webView.registerHandler("nativeToast", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject json = new JSONObject(data);
                    String content = json.optString("content");
                    int duration = json.optInt("duration");
                    // Durations over 2000 ms map to LENGTH_LONG; anything else, including a
                    // missing value (0), maps to LENGTH_SHORT.
                    int dur = duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
                    ToastUtil.show(content, dur);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        webView.registerHandler("setSharePopup", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.d("WebViewSettingUtil", "======" + data);
                try {
                    Gson gson = new Gson();
                    // Stores the payload without showing anything; Gson returns null for empty or
                    // "null" data, which clears the stored value.
                    ShareInfBean shareInfBean = gson.fromJson(data, ShareInfBean.class);
                    if (webView instanceof APIWebView) {
                        ((APIWebView) webView).setShareInf(shareInfBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //和setSharePopup的区别在于，如果传的参数为空，则按照默认的进行分享，否则按照传的参数分享
        webView.registerHandler("showSharePopup", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    Gson gson = new Gson();
                    // A null payload falls back to the view's default share info. Sharing happens
                    // only when the view's context is a BaseActivity3.
                    ShareInfBean shareInfBean = gson.fromJson(data, ShareInfBean.class);
                    if (webView instanceof APIWebView) {
                        ((APIWebView) webView).setShareInf(shareInfBean);
                        ShareInfBean defaultShareInf = ((APIWebView) webView).getDefaultShareInf();
                        Context context = webView.getContext();
                        if (context instanceof BaseActivity3) {
                            // An optional tag holding an analytics event name, sent before the
                            // share sheet opens.
                            Object obj = webView.getTag(R.id.zg_name);
                            if (obj != null && obj instanceof String) {
                                Analytics.trackEvent((String) obj);
                            }
                            if (shareInfBean != null) {
                                ShareUtil.share(context, shareInfBean);
                            } else {
                                ((BaseActivity3) context).shareMessage(defaultShareInf.getTitle(),
                                        defaultShareInf.getDesc(), defaultShareInf.getCover(),
                                        defaultShareInf.getLink(), null);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        webView.registerHandler("saveFile", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject json = new JSONObject(data);
                    String file = json.optString("file");
                    final String name = json.optString("name");
                    if (AppUtils.isTimeToClick()) {
                        // A valid URL is loaded by Glide asynchronously and saved in the callback.
                        // Anything else is decoded as base64 image data. The cast requires a
                        // BaseActivity3 context; otherwise it throws into the catch.
                        if (UrlUtil.isValidUrl(file)) {
                            Glide.with((BaseActivity3) context).load(file).asBitmap()
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                            if (StringUtils.isEmpty(name)) {
                                                saveBitmap(context, resource, null);
                                            } else {
                                                saveBitmap(context, resource, name);
                                            }
                                        }
                                    });
                        } else {
                            if (StringUtils.isEmpty(name)) {
                                saveBitmap(context, BitmapUtils.decodeBase64(file), null);
                            } else {
                                saveBitmap(context, BitmapUtils.decodeBase64(file), name);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        webView.registerHandler("pushWebUrl", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject json = new JSONObject(data);
                    String url = json.optString("url");
                    if (StringUtils.isEmpty(url)) {
                        return;
                    }
                    // The title is fixed whatever URL the page sends.
                    WebViewActivity.start(ActivityUtil.getActivity(webView),
                            "福利中心-完善信息",
                            url);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        webView.registerHandler("chatCustomerService", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                CustomerServiceLauncher.openCustomerService(context);
            }
        });

        webView.setWebChromeClient(new WebChromeClient(){

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Page console output goes to the debug log with a prefix; the super call keeps
                // the default return value.
                String debugString = "WebViewConsole" + consoleMessage.message();
                LogUtil.logDebug(debugString);
                return super.onConsoleMessage(consoleMessage);
            }
        });
    }

    /**
     * Only BaseActivity3 contexts save anything. The save runs as a Runnable handed to
     * requestPermissionsCustom together with the storage permission type. A null or empty file
     * name goes to saveToGallery; otherwise saveImage gets the bare name.
     */
    private static void saveBitmap(Context context, final Bitmap bitmap, final String name) {
        final String fileName = baseName(name);
        if (context instanceof BaseActivity3) {
            BaseActivity3 activity = (BaseActivity3) context;
            HashSet<PermissionsManager.PermissionsType> set = new HashSet<>();
            set.add(PermissionsManager.PermissionsType.storage);
            activity.requestPermissionsCustom(set, new Runnable() {
                @Override
                public void run() {
                    if (StringUtils.isEmpty(fileName)) {
                        BitmapUtils.saveToGallery(context, bitmap);
                    } else {
                        BitmapUtils.saveImage(context, bitmap, fileName);
                    }
                }
            });
        }
    }

    /**
     * Strips any directory part: "../../x.png" becomes "x.png". "a/.." yields "..", which maps to
     * null. An empty name stays empty, and both cases end in the gallery path.
     */
    private static String baseName(String name) {
        if (name == null) {
            return null;
        }
        String base = new File(name).getName();
        return ".".equals(base) || "..".equals(base) ? null : base;
    }

    private static int getHeight(Context context, int dp) {
        Resources r = context.getResources();
        float px = dp * (r.getDisplayMetrics().density);
        // The cast truncates: 10 dp at density 1.5 gives 15, and 7 dp at 1.5 (10.5) gives 10.
        return (int) px;
    }

    /**
     * Stops loading and scripts before tearing down, and detaches from the parent before destroy.
     * For an APIWebView attached to a window, removeView triggers onDetachedFromWindow, which also
     * drops it from the static set.
     */
    public static void destroy(WebView webView) {
        if (webView != null) {
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            ViewParent viewParent = webView.getParent();
            if (viewParent != null) {
                ((ViewGroup) viewParent).removeView(webView);
            }
            webView.removeAllViews();
            try {
                webView.destroy();
            } catch (Throwable ex) {
                LogUtil.logDebug(ex.getMessage());
            }
        }
    }

    /**
     * Forces 100% text zoom, overriding the saved size that config applied.
     */
    public static void setFontSizeDefault(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setTextZoom(100);
    }
}
