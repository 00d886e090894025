/*
 * Turns route descriptions, either RouteInf objects or route-link URIs, into screen launches.
 * route checks whether MainActivity is running and otherwise relaunches the app with the route
 * attached; dispatchRoute then sends logged-out users to login for protected link types and
 * switches on link_type to start an activity, open a web page or run an ownership check. Ownership
 * checks call the API through RxJava, turn any error into false and pick the destination on the
 * main thread. routeUrl and openLink parse URI query parameters into a RouteBean and feed it back
 * into dispatchRoute.
 */
package cn.calroto.fszx.common.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.calroto.fszx.common.base.SimpleBackActivity;
import cn.calroto.fszx.common.network.api.APIHost;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.common.route.RouteBean;
import cn.calroto.fszx.common.route.RouteInf;
import cn.calroto.fszx.course.activity.CourseDetailActivity;
import cn.calroto.fszx.course.activity.CourseHomeActivity;
import cn.calroto.fszx.course.activity.CourseListParentActivity;
import cn.calroto.fszx.course.activity.ResolveActivity;
import cn.calroto.fszx.course.activity.TestsTodayActivity;
import cn.calroto.fszx.course.activity.TopicDetailsActivity;
import cn.calroto.fszx.course.bean.CourseListApiBean;
import cn.calroto.fszx.course.bean.CoursePeriodListApiBean;
import cn.calroto.fszx.event.state.QaTabRouteEvent;
import cn.calroto.fszx.fo_active.VIPDetailActivity;
import cn.calroto.fszx.home.activity.LearningActivity;
import cn.calroto.fszx.home.activity.MainActivity;
import cn.calroto.fszx.home.activity.NewsDetailActivity;
import cn.calroto.fszx.home.activity.TemplateActivity;
import cn.calroto.fszx.home.activity.WebViewActivity;
import cn.calroto.fszx.live.activity.LiveActivity;
import cn.calroto.fszx.live.activity.VideoActivity;
import cn.calroto.fszx.live.activity.VideoNewsActivity;
import cn.calroto.fszx.mine.activity.LoginVerifyCodeActivity;
import cn.calroto.fszx.mine.activity.MineBalanceActivity;
import cn.calroto.fszx.mine.activity.MineIntegralActivity;
import cn.calroto.fszx.model.CategoryEntity;
import cn.calroto.fszx.model.IndexDataBean;
import cn.calroto.fszx.model.SimpleBackPage;
import cn.calroto.fszx.model.SubscriptionEntity;
import cn.calroto.fszx.subscription.activity.CommentActivity;
import cn.calroto.fszx.subscription.activity.SubscribeDetailActivity;
import cn.calroto.fszx.subscription.activity.SubscribedActivity;
import cn.calroto.fszx.util.ActivityUtil;
import cn.calroto.fszx.util.LoginUtil;
import cn.calroto.fszx.util.RxSchedulers;
import cn.calroto.fszx.util.StringUtil;
import cn.calroto.fszx.util.StringUtils;
import cn.calroto.fszx.welfare.activity.WelfareCenterActivity;

import com.google.gson.internal.LinkedTreeMap;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * 路由分发器
 */
public class RouteDispatcher {

    /**
     * Link types that send a logged-out user to login instead of dispatching; read only by
     * requiresLogin.
     */
    private static int[] loginRequiredTypes = new int[]{4, 5, 6, 8, 9, 10, 11, 12};

    /**
     * 若 MainActivity 不在栈中，重启 App 进行路由分发。
     */
    public static void route(Context context, RouteInf routeInf) {
        // Routes are dispatched directly only while MainActivity is alive; otherwise the route is
        // handed to a fresh launch.
        if (ActivityUtil.isActivityRunning(context, MainActivity.class)) {
            dispatchRoute(context, routeInf);
        } else {
            relaunchWithRoute(context, routeInf);
        }
    }

    private static void relaunchWithRoute(Context context, RouteInf routeInf) {
        Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // NEW_TASK lets a non-activity context start the launch activity; the route travels under
        // the "route" extra.
        launchIntentForPackage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        launchIntentForPackage.putExtra("route", routeInf);
        context.startActivity(launchIntentForPackage);
    }

    /**
     * Does nothing when the route or context is null.
     */
    public static void dispatchRoute(final Context context, RouteInf routeInf) {
        if (routeInf == null || context == null) {
            return;
        }
        // When the link type needs login and the user is logged out, the login screen receives the
        // route and nothing else happens here.
        if (interceptLogin(context, routeInf)) return;

        final int linkType = routeInf.getLink_type();
        final String link = routeInf.getLink();
        final int categoryId = routeInf.getCategory_id();
        // link is read two ways: linkIsZero compares the raw text to "0", while linkId is its int
        // form, used by the ownership checks and detail screens.
        final boolean linkIsZero = "0".equals(link);
        final int linkId = StringUtils.toInt(link);
        switch (linkType) {
            // Blank links and "#" are ignored.
            case 1://外链
                if (TextUtils.isEmpty(link)) {
                    return;
                }
                if ("#".equals(link)) {
                    return;
                }
                // in_app 0 keeps the link inside the app: a route link is parsed and dispatched
                // again through routeUrl, and any other link opens in WebViewActivity. Any other
                // in_app value hands the URI to the system with ACTION_VIEW.
                if (routeInf.getIn_app() == 0) {
                    if (StringUtil.isRouteLink(link)) {
                        routeUrl(context, link);
                    } else {
                        WebViewActivity.start(context, link);
                    }
                } else {
                    // Each direct startActivity in this class is preceded by
                    // LoginUtil.addNewTaskFlagIfNeeded on its intent.
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(link));
                    LoginUtil.addNewTaskFlagIfNeeded(context, intent);
                    context.startActivity(intent);
                }
                return;
            case 2:
                // Category 10 opens the link in TemplateActivity; every other category shows it in
                // NewsDetailActivity under the "ID" extra.
                boolean isHandwrite = categoryId == 10;
                if (isHandwrite) {
                    TemplateActivity.launch(context, link, "10");
                } else {
                    Intent intent = new Intent(context, NewsDetailActivity.class);
                    intent.putExtra("ID", link);
                    LoginUtil.addNewTaskFlagIfNeeded(context, intent);
                    context.startActivity(intent);
                }
                return;
            case 3:
                // checkOwned checks the whole category when linkId is 0 and the single
                // subscription otherwise; errors arrive as false, so the user lands on the
                // subscribe detail page.
                RxSchedulers.ioToMainThread(checkOwned(categoryId, linkId)).subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((Boolean) o);
                    }

                    // Owned with link "0" opens the subscribed list for the category, owned with
                    // any other link opens that item, and not owned opens the category's subscribe
                    // detail page.
                    public void handleResult(Boolean aBoolean) {
                        if (aBoolean) {
                            if (linkIsZero) {
                                SubscribedActivity.start(context, categoryId);
                            } else {
                                VideoNewsActivity.startWithCategory(context, linkId, categoryId);
                            }
                        } else {
                            SubscribeDetailActivity.start(context, categoryId + "");
                        }
                    }
                });
                return;
            case 4:
                Bundle bundle = new Bundle();
                bundle.putString("QA_ID", link);
                SimpleBackActivity.start(context, SimpleBackPage.QA_DETAIL, bundle);
                return;
            case 5:
                LiveActivity.start(context, link);
                return;
            case 6:
                VideoActivity.start(context, link);
                return;
            case 7:
                // Errors in checkCourseOwned also arrive as false.
                RxSchedulers.ioToMainThread(checkCourseOwned(categoryId, linkId)).subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((Boolean) o);
                    }

                    // Both the not-owned case and the owned case with link "0" open the course
                    // home; only an owned, non-zero link opens the lesson detail, with session 0.
                    public void handleResult(Boolean aBoolean) {
                        if (aBoolean) {
                            if (linkIsZero) {
                                CourseHomeActivity.start(context, categoryId);
                            } else {
                                CourseDetailActivity.startForSession(context, linkId, categoryId, 0);
                            }
                        } else {
                            CourseHomeActivity.start(context, categoryId);
                        }
                    }
                });
                return;
            case 8:
                WelfareCenterActivity.startWelfareCenter(context);
                return;
            case 9:
                SimpleBackActivity.start(context, SimpleBackPage.RED_ENVELOPE_CENTER);
                return;
            case 10:
                ResolveActivity.startWithAgency(context, categoryId, linkId, 0, true);
                return;
            case 11:
                TopicDetailsActivity.start(context, link);
                return;
            case 12:
                ResolveActivity.start(context, categoryId, linkId, 0);
                return;
            case 13:
                MainActivity.startWithTab(context, 0);
                return;
            case 14:
                // Types 14 and 15 only ask for login and open nothing else.
                UserManager.requireLogin(context);
                return;
            case 15:
                UserManager.requireLogin(context);
                return;
            case 16:
                // The test or resolve screen opens only when requireLogin returns true.
                if (UserManager.requireLogin(context)) {
                    openTestOrResolve(context, categoryId, linkId, 0);
                }
                return;
            case 17:
                // linkId 0 opens the study group page with the category id as its class id; other
                // links open a topic detail.
                if (linkId == 0) {
                    Bundle b = new Bundle();
                    b.putString("mClassID", String.valueOf(categoryId));
                    SimpleBackActivity.start(context, SimpleBackPage.STUDY_GROUP, b);
                } else {
                    TopicDetailsActivity.start(context, link);
                }
                return;
            case 18:
                if (UserManager.requireLogin(context)) {
                    Intent integral = new Intent(context, MineIntegralActivity.class);
                    LoginUtil.addNewTaskFlagIfNeeded(context, integral);
                    context.startActivity(integral);
                }
                return;
            case 19:
                if (UserManager.requireLogin(context)) {
                    Intent balance = new Intent(context, MineBalanceActivity.class);
                    LoginUtil.addNewTaskFlagIfNeeded(context, balance);
                    context.startActivity(balance);
                }
                return;
            case 20:
                // Category ids pick the tab or page. Ids 0 to 2 also post a QaTabRouteEvent carrying
                // the id. Unlisted ids do nothing.
                switch (categoryId) {
                    case 0:
                    case 1:
                    case 2:
                        MainActivity.startWithTab(context, 0);
                        EventBus.getDefault().post(new QaTabRouteEvent(categoryId));
                        break;
                    case 6:
                        MainActivity.startWithTab(context, 2);
                        break;
                    case 5:
                        LearningActivity.launch(context);
                        break;
                    case 3:
                    case 4:
                        IndexDataBean.LessonTypeBean lessonTypeBean = new IndexDataBean.LessonTypeBean();
                        lessonTypeBean.setName("全部课程");
                        CourseListParentActivity.start(context, lessonTypeBean);
                        break;
                    case 7:
                        if (UserManager.requireLogin(context)) {
                            SimpleBackActivity.start(context, SimpleBackPage.MESSAGE, null);
                        }
                        break;
                }
                return;
            case 21:
                // Comment details come from the route's extras map; missing ints become -1 and
                // missing strings become null.
                CommentArgs args = CommentArgs.fromMap(routeInf.getExtras());
                // A parent id of -1, including when parent_id is absent, starts a top-level
                // comment; any other value replies to that parent under the given nickname.
                if (args.parentId != -1) {
                    CommentActivity.startReply(context, args.id + "", args.parentId, args.nickName, args.type, args.url);
                } else {
                    CommentActivity.start(context, args.id + "", args.type, args.url);
                }
                // break, not return, so this type goes on into the category switch below.
                break;
            // Type 23 does nothing in the first switch and is handled only by category id.
            case 23:
                break;
            // Unknown link types, including 22, open nothing.
            default:
                return;
        }

        // 仅类型 21、23 继续按 category_id 分发
        switch (categoryId) {
            // Category 1 opens VIP details only when requireLogin returns true; categories other
            // than 1 and 2 do nothing.
            case 1:
                if (UserManager.requireLogin(context)) {
                    VIPDetailActivity.start(context);
                }
                break;
            case 2:
                WebViewActivity.start(context, APIHost.host + "/front/super_class_gift");
                break;
        }

    }

    /**
     * Fetches the lesson detail for id, classId and sessionId and picks the exercise screen once
     * it arrives on the main thread.
     */
    private static void openTestOrResolve(final Context context, final int classId, final int id, final int sessionId) {
        RxSchedulers.ioToMainThread(ApiServiceFactory.defaultService().getLessonDetail(id, classId, sessionId))
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleInfo((ObjBean) o);
                    }

                    public void handleInfo(ObjBean<CoursePeriodListApiBean.ListBean> objBean) {
                        CoursePeriodListApiBean.ListBean listBean = objBean.getData();
                        // A lesson whose has_exercise is 0 opens nothing.
                        if (listBean.getHas_exercise() == 0) {
                            return;
                        }
                        // is_ask 1 opens ResolveActivity; otherwise TestsTodayActivity gets the
                        // lesson id, class id, title, the day as a string and the session id.
                        if (listBean.getIs_ask() == 1) {
                            ResolveActivity.start(context, classId, id, sessionId);
                        } else {
                            Intent intent = new Intent(context, TestsTodayActivity.class);
                            intent.putExtra("tutorial_id", id);
                            intent.putExtra("class_id", classId);
                            intent.putExtra("title", listBean.getTitle());
                            intent.putExtra("day", listBean.getDay() + "");
                            intent.putExtra("session_id", sessionId);
                            LoginUtil.addNewTaskFlagIfNeeded(context, intent);
                            context.startActivity(intent);
                        }
                    }
                });
    }

    /**
     * Returns true once it has redirected to login, which tells dispatchRoute to stop.
     */
    private static boolean interceptLogin(Context context, RouteInf routeInf) {
        if (requiresLogin(routeInf.getLink_type()) && !UserManager.isLoggedIn(context)) {
            LoginVerifyCodeActivity.startWithRoute(context, routeInf);
            return true;
        }
        return false;
    }

    /**
     * Linear scan over loginRequiredTypes; for example, 9 matches and 7 does not.
     */
    private static boolean requiresLogin(int linkType) {
        for (int i = 0; i < loginRequiredTypes.length; i++) {
            if (loginRequiredTypes[i] == linkType) {
                return true;
            }
        }
        return false;
    }

    public static boolean routeUrl(Context context, String uri) {
        return routeUrl(context, uri, false);
    }

    /**
     * Returns false for a non-route URI or one that fails to parse, and true once it has
     * dispatched.
     */
    public static boolean routeUrl(Context context, String uri, boolean checkOnly) {
        if (!StringUtil.isRouteLink(uri)) {
            return false;
        }
        RouteInf routeInf = parseRouteInf(uri);
        if (routeInf == null) {
            return false;
        }
        // In check-only mode an in-app web route is not dispatched: it returns true only when its
        // link is "#", else false. Any other route type is still dispatched even in check-only
        // mode.
        if (routeInf.getLink_type() == 1 && routeInf.getIn_app() == 0
                && checkOnly)  {
            if ("#".equals(routeInf.getLink())) {
                return true;
            }
            return false;
        }
        RouteDispatcher.dispatchRoute(context, routeInf);
        return true;
    }

    /**
     * Returns null for non-route URIs and for any parse failure.
     */
    private static RouteInf parseRouteInf(String uri) {
        if (!StringUtil.isRouteLink(uri)) {
            return null;
        }
        StringUtil parser = StringUtil.parse(uri);
        RouteBean bean = new RouteBean();
        try {
            // link_type is required: a missing value throws IllegalAccessException and a
            // non-numeric one throws NumberFormatException, both caught below so the whole parse
            // yields null. Missing optional ints default to 0 and missing strings to null.
            bean.setLink_type(parseIntParam(parser, "link_type", true));
            bean.setLink(parseStringParam(parser, "link", false));
            bean.setCategory_id(parseIntParam(parser, "category_id", false));
            bean.setImage_url(parseStringParam(parser, "image_url", false));
            bean.setIn_app(parseIntParam(parser, "in_app", false));
            return bean;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /***
     * 解析整形参数
     */
    private static int parseIntParam(StringUtil parser, String key, boolean required) throws IllegalAccessException {
        // An absent key gives 0 unless required; a present value goes through Integer.parseInt, so
        // "12" gives 12 and "12a" throws.
        String str = parser.getParam(key);
        if (str == null) {
            if (required) {
                throw new IllegalAccessException();
            }
            return 0;
        }
        return Integer.parseInt(str);
    }

    /***
     * 解析字符串参数
     */
    private static String parseStringParam(StringUtil parser, String key, boolean required) throws IllegalAccessException {
        // A missing optional key returns null; empty values are not checked.
        String str = parser.getParam(key);
        if (str == null && required) {
            throw new IllegalAccessException();
        }
        return str;
    }

    /**
     * 直接链接原样返回；in_app 为 0 的网页路由返回其链接，其余返回 null。
     */
    public static String resolveInnerLink(String uri) {
        // Direct links skip route parsing entirely.
        if (StringUtil.isDirectLink(uri)) {
            return uri;
        }
        RouteInf routeInf = parseRouteInf(uri);
        if (routeInf == null) {
            return null;
        }
        // Only type 1 with in_app 0 yields a link, passed through StringUtil.normalize with false.
        if (routeInf.getLink_type() == 1 && routeInf.getIn_app() == 0) {
            return normalizeLink(routeInf.getLink());
        }
        return null;
    }

    private static String normalizeLink(String link) {
        return StringUtil.normalize(link, false);
    }

    /**
     * Returns false only for a null context or an empty uri; every other input returns true.
     */
    public static boolean openLink(Context context, String uri) {
        if (context == null) {
            return false;
        }
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        // Any uri that is not a route link and contains "http" anywhere is opened as a web page.
        // It returns true even if routeUrl rejected the uri.
        if (uri.contains("http") && !StringUtil.isRouteLink(uri)) {
            WebViewActivity.start(context, uri);
        } else {
            RouteDispatcher.routeUrl(context, uri);
        }
        return true;
    }

    /**
     * Emits true when lessonId is non-zero and appears in the course's test_study list, and
     * otherwise whether own equals 1. Errors from the request or the mapping are printed and
     * emitted as false.
     */
    public static Observable<Boolean> checkCourseOwned(final int categoryId, final int lessonId) {
        return ApiServiceFactory.defaultService().getCourseDetail(categoryId)
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return checkBean((ObjBean)o);
                    }

                    public Boolean checkBean(ObjBean<CourseListApiBean> courseListApiBean) {
                        // lessonId 0 skips the list and relies on own alone.
                        if (lessonId != 0) {
                            List<CoursePeriodListApiBean.ListBean> list = courseListApiBean.getData().getTest_study();
                            if (list != null) {
                                for (CoursePeriodListApiBean.ListBean bean : list) {
                                    if (bean.getId() == lessonId) {
                                        return true;
                                    }
                                }
                            }
                        }
                        return (courseListApiBean.getData().getOwn() == 1);
                    }
                })
                .onErrorReturn(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return handleError((Throwable) o);
                    }

                    public Boolean handleError(Throwable throwable) {
                        throwable.printStackTrace();
                        return false;
                    }
                });
    }

    /**
     * Owned, a free-trial flag of 1, or any type other than 2 all give true; type 2 with neither
     * ownership nor trial gives false, and errors give false.
     */
    public static Observable<Boolean> checkSubscriptionOwned(final int subscriptionId) {
        return ApiServiceFactory.defaultService().getSubscriptionDetail(subscriptionId)
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return checkBean((ObjBean)o);
                    }

                    public Boolean checkBean(ObjBean<SubscriptionEntity> profileBean) {
                        SubscriptionEntity bean = profileBean.getData();
                        return bean.hasOwned() || bean.getIsFreeTrial() == 1
                                || bean.getType() != 2;
                    }
                })
                .onErrorReturn(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return handleError((Throwable) o);
                    }

                    public Boolean handleError(Throwable throwable) {
                        throwable.printStackTrace();
                        return false;
                    }
                });
    }

    /**
     * subscriptionId 0 means the category as a whole is checked.
     */
    public static Observable<Boolean> checkOwned(final int categoryId,final int subscriptionId) {
        if (subscriptionId == 0) {
            return checkCategoryOwned(categoryId);
        }
        return checkSubscriptionOwned(subscriptionId);
    }

    /**
     * True only when the category's own field is 1; errors give false.
     */
    public static Observable<Boolean> checkCategoryOwned(int categoryId) {
        return ApiServiceFactory.defaultService().getCategoryDetail(String.valueOf(categoryId))
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return  checkBean((ObjBean) o);
                    }

                    public Boolean checkBean(ObjBean<CategoryEntity> entityObjBean) {
                        return entityObjBean.getData().getOwn() == 1;
                    }
                })
                .onErrorReturn(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return handleError((Throwable) o);
                    }

                    public Boolean handleError(Throwable throwable) {
                        throwable.printStackTrace();
                        return false;
                    }
                });
    }

    /**
     * Holds comment and reply arguments read from a Gson map, with -1 marking a missing int.
     */
    private static class CommentArgs {
        int id, parentId, type;
        String url, nickName;

        public CommentArgs(int id, int parentId, int type, String url, String nickName) {
            this.id = id;
            this.parentId = parentId;
            this.type = type;
            this.url = url;
            this.nickName = nickName;
        }

        /**
         * Reads id, parent_id, type, url and nick_name; missing keys or a null map give defaults
         * instead of throwing.
         */
        public static CommentArgs fromMap(LinkedTreeMap map) {
            int id = getInt("id", map),
                    parentId = getInt("parent_id", map),
                    type = getInt("type", map);
            String url = getString("url", map),
                    nickName = getString("nick_name", map);
            return new CommentArgs(id, parentId, type, url, nickName);
        }

        private static String getString(String key, LinkedTreeMap map) {
            if (map == null || key == null) {
                return null;
            }
            Object obj = map.get(key);
            return obj != null ? obj.toString() : null;
        }

        /**
         * Gson stores JSON numbers in a LinkedTreeMap as Double, so 12.0 becomes 12 through
         * intValue; strings go through StringUtils.toInt.
         */
        private static int getInt(String key, LinkedTreeMap map) {
            if (map == null || key == null) {
                return -1;
            }
            Object obj = map.get(key);
            if (obj == null) {
                return -1;
            }
            if (obj instanceof Double) {
                return new Double((double) obj).intValue();
            } else if (obj instanceof Float) {
                return new Float((float) obj).intValue();
            } else if (obj instanceof String) {
                return StringUtils.toInt(obj.toString());
            } else {
                // Any other value must be an Integer, or the cast throws ClassCastException.
                return (int) obj;
            }
        }
    }
}
