/*
 * Keeps the logged-in user as a single LitePal row of LoginNewBean, mirrored in the in-memory
 * field loginUser, and runs login, logout and profile updates against both. On login, performLogin
 * first replaces the stored row through saveLoginUser and caches it. It then identifies the user
 * to the Zhuge SDK, binds a JPush alias and tags, sets cookies from the token, and requests
 * personal data, whose VIP fields come back through updateVip. The getters read only the cached
 * field and fall back to "" or false when no user is cached. updateLoginField and updateVip work
 * on the table and expect exactly one row; finding more than one logs the user out.
 */
package cn.calroto.fszx.common.manager;

import android.content.ContentValues;
import android.content.Context;

import cn.calroto.fszx.common.MyApplication;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.mine.api.GetPersonalDataBean;
import cn.calroto.fszx.mine.api.LoginNewBean;
import cn.calroto.fszx.util.CookieUtil;
import cn.calroto.fszx.util.LogUtil;
import cn.calroto.fszx.util.SpHelper;
import cn.calroto.fszx.util.ToastUtil;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class LoginManager {

    private static final LoginManager instance = new LoginManager();

    private LoginManager() {}

    public static LoginManager getInstance() {
        return instance;
    }

    /**
     * Filled from the first stored row when the singleton is created, so a user saved in an
     * earlier session is available without a new login. It is null when the table is empty.
     */
    private LoginNewBean loginUser = DataSupport.findFirst(LoginNewBean.class);

    public String getNickName() {
        String result = "";
        // The "" + concatenation turns a null field into the text "null" and a number into its
        // string. getEmail, getMobile and getVipEndTime return the field unchanged and can
        // therefore return null.
        if (loginUser != null) result = "" + loginUser.getNick_name();
        return result;
    }

    public String getUserId() {
        String result = "";
        if (loginUser != null) result = "" + loginUser.getUser_id();
        return result;
    }

    public String getLevel() {
        String result = "";
        if (loginUser != null) result = "" + loginUser.getLevel();
        return result;
    }

    public String getName() {
        String result = "";
        if (loginUser != null) result = "" + loginUser.getName();
        return result;
    }

    public String getAvatarUrl() {
        String result = "";
        if (loginUser != null) result = "" + loginUser.getAvatar_url();
        return result;
    }

    public String getToken() {
        String result = "";
        if (loginUser != null) result = "" + loginUser.getToken();
        return result;
    }

    /**
     * Does nothing when no user is cached. Otherwise it updates the cache and then every row whose
     * user_id matches the cached id, so the two stay in step.
     */
    public void updateToken(String tokenNew) {
        if (loginUser == null) return;
        loginUser.setToken(tokenNew);
        ContentValues values = new ContentValues();
        values.put("token", tokenNew);
        DataSupport.updateAll(LoginNewBean.class,
                values,
                "user_id=?",
                getInstance().getUserId());
    }

    public String getEmail() {
        String result = "";
        if (loginUser != null) result = loginUser.getEmail();
        return result;
    }

    public String getMobile() {
        String result = "";
        if (loginUser != null) result = loginUser.getMobile();
        return result;
    }

    public boolean isVip() {
        boolean result = false;
        if (loginUser != null) result = loginUser.isVip();
        return result;
    }

    public String getVipEndTime() {
        String result = "";
        if (loginUser != null) result = loginUser.getVip_endtime();
        return result;
    }

    /**
     * Clears all stored rows before saving, so the table holds at most one user. Only the fields
     * passed to the constructor are copied; the VIP flag and end time arrive later through
     * fetchPersonalData and updateVip. If the save fails, the cache is left unchanged.
     */
    private void saveLoginUser(Context mContext, ObjBean<LoginNewBean> objBean, boolean showFailToast) {
        LoginNewBean bean = objBean.getData();
        if (objBean == null || objBean.getData() == null) {
            if (showFailToast) ToastUtil.show("登陆失败！");
            return;
        }
        //登陆前如果本地有数据，需要先清除信息
        List<LoginNewBean> list = DataSupport.findAll(LoginNewBean.class);
        if (list != null && list.size() > 0) {
            DataSupport.deleteAll(LoginNewBean.class);
        }
        LoginNewBean localBean = new LoginNewBean(
                bean.getUser_id(),
                bean.getLevel(),
                bean.getType(),
                bean.getName(),
                bean.getNick_name(),
                bean.getMobile(),
                bean.getToken(),
                bean.getEmail(),
                bean.getAvatar_url(),
                bean.getIs_new());
        boolean saveSuccess = localBean.save();
        if (!saveSuccess) {
            if (showFailToast) ToastUtil.show("登陆失败！");
        } else {
            loginUser = localBean;
        }
    }

    /**
     * Login entry point that always shows the failure toast.
     */
    public void login(Context mContext, ObjBean<LoginNewBean> objBean, boolean isNeedPushAlias) {
        performLogin(mContext, objBean, isNeedPushAlias, true);
    }

    /**
     * The later steps run even when saving failed, but are skipped when objBean carries no
     * data. Order matters: identifyToZhuge reads the cache that saveLoginUser has just set.
     */
    public void performLogin(Context mContext, ObjBean<LoginNewBean> objBean, boolean isNeedPushAlias, boolean showFailToast) {
        saveLoginUser(mContext, objBean, showFailToast);
        if (objBean.getData() == null) return;
        identifyToZhuge(mContext);
        setPushAlias(mContext, objBean, isNeedPushAlias);
        // The cookie is built from the token in the response, not from the cache.
        CookieUtil.setCookies(objBean.getData().getToken());
        fetchPersonalData();
    }

    /**
     * Uses the cached id and nick name, so it must run after saveLoginUser. A JSONException from
     * put is only printed, and identify still runs with whatever the object holds.
     */
    private void identifyToZhuge(Context mContext) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("name", getNickName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ZhugeSDK.getInstance().identify(mContext, getUserId(), jsonObj);
    }

    /**
     * 登录推送，设置别名
     */
    public static void setPushAlias(Context context, ObjBean<LoginNewBean> objBean, boolean isNeedPushAlias) {
        // The alias is the user id and the tags are the user type, plus "sign" when the
        // PUSH_TAG_SIGN preference is true. For example, type 2 with the flag set gives tags {"2",
        // "sign"}. The method is static so it can be called without the singleton.
        if (!isNeedPushAlias)
            return;
        LoginNewBean bean = objBean.getData();
        Set<String> set = new HashSet<>();
        set.add("" + bean.getType());
        if (SpHelper.getBoolean(context, "PUSH_TAG_SIGN", false)) {
            set.add("sign");
        }
        JPushInterface.setAliasAndTags(context, "" + bean.getUser_id(), set, new TagAliasCallback() {
            @Override
            public void gotResult(int code, String alias, Set<String> set) {
                // Code 0 is treated as success. If building the detailed message throws, for
                // example on a null tag set, the catch logs a shorter message without the alias
                // and tags.
                try {
                    if (code == 0) {
                        LogUtil.logInfo("123", "绑定别名成功" + ",alias=" + alias + ",tags=" + set.toString());
                    } else {
                        LogUtil.logWarn("123", "绑定别名失败，错误码：" + code + ",alias=" + alias + ",tags=" + set.toString());
                    }
                } catch (Exception e) {
                    if (code == 0) {
                        LogUtil.logInfo("123", "绑定别名成功");
                    } else {
                        LogUtil.logWarn("123", "绑定别名失败，错误码：" + code);
                    }
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Binding an empty alias and an empty tag set unbinds this device from the user, and the
     * result is ignored. Clearing the cache afterwards makes every getter return "" or false.
     */
    public void logout(Context mContext) {
        JPushInterface.setAliasAndTags(
                mContext,
                "",
                new HashSet<String>(),
                new TagAliasCallback() {
                    @Override
                    public void gotResult(int i, String s, Set<String> set) {

                    }
                });
        loginUser = null;
        DataSupport.deleteAll(LoginNewBean.class);
    }

    /**
     * The key picks which single field to change. An unknown key shows a toast but still runs
     * updateAll and re-caches the unchanged bean.
     */
    public void updateLoginField(Context mContext, String key, String value) {
        List<LoginNewBean> list = DataSupport.findAll(LoginNewBean.class);
        if (list == null || list.size() <= 0) {
            ToastUtil.show("错误,请先登录");
            return;
        }
        // More than one stored row is treated as an inconsistent state: the user is logged out and
        // asked to log in again.
        if (list.size() == 1) {
            LoginNewBean bean = list.get(0);
            switch (key) {
                case "binding_email_thread_login_key_icons"://email
                    bean.setEmail(value);
                    break;
                case "thread_login_key_icons"://头像
                    bean.setAvatar_url(value);
                    break;
                case "nickname_keys"://昵称
                    bean.setNick_name(value);
                    break;
                case "binding_thread_login_key_icons"://手机号
                    bean.setMobile(value);
                    break;
                default:
                    ToastUtil.show("错误,无此类型");
                    break;
            }
            bean.updateAll();
            loginUser = bean;
        } else {
            logout(mContext);
            ToastUtil.show("错误,请重新登录");
        }
    }

    /**
     * Same guards as updateLoginField. This is reached from the personal-data response, so it can
     * run on the thread that delivers that response.
     */
    public void updateVip(Context mContext, boolean vip, String vip_endtime) {
        List<LoginNewBean> list = DataSupport.findAll(LoginNewBean.class);
        if (list == null || list.size() <= 0) {
            ToastUtil.show("错误,请先登录");
            return;
        }
        if (list.size() == 1) {
            LoginNewBean bean = list.get(0);
            bean.setVip(vip);
            bean.setVip_endtime(vip_endtime);
            bean.save();
            loginUser = bean;
            list = DataSupport.findAll(LoginNewBean.class);
            bean = list.get(0);
        } else {
            logout(mContext);
            ToastUtil.show("错误,请重新登录");
        }
    }

    /**
     * Refresh personal data from server if user is currently logged in.
     * No-op if not logged in.
     */
    public static void refreshIfLoggedIn() {
        // Skips the request entirely when no user is logged in.
        if (UserManager.isLoggedIn()) {
            getInstance().fetchPersonalData();
        }
    }

    private void fetchPersonalData() {
        // The request is subscribed on the I/O scheduler. A successful response updates only
        // the VIP flag and end time, through updateVip.
        ApiServiceFactory.defaultService().getPersonalData().subscribeOn(rx.schedulers.Schedulers.io()).subscribe(new ApiSubscriber() {
            @Override
            public void onNext(Object o) {
                // The subscriber is untyped, so the item is cast to the personal-data response. A
                // response without data changes nothing.
                handlePersonalData((ObjBean<GetPersonalDataBean>) o);
            }

            public void handlePersonalData(ObjBean<GetPersonalDataBean> bean) {
                if (bean.getData() == null) return;
                boolean isVip = bean.getData().isVip();
                String vipEndTime = bean.getData().getVip_endtime();
                updateVip(MyApplication.getContext(), isVip, vipEndTime);
            }
        });
    }
}
