/*
 * Tracks red-dot hints for study categories. Per-user flags are kept through SpHelper as a JSON
 * map of "SUB"+categoryId keys, stored under "STUDY_SUB_FIRST_DOC" plus the user id. isFirstSubDoc
 * is true while a category has no key. restoreRedDot calls markFirstSubDoc, which adds the key,
 * and posts StudyRefreshEvent(21) on EventBus only when the key is new. hasShowDoc asks each
 * category whether it shows a dot.
 */
package cn.calroto.fszx.study.hint;

import android.content.Context;
import android.text.TextUtils;

import cn.calroto.fszx.event.toggle.StudyRefreshEvent;
import cn.calroto.fszx.common.MyApplication;
import cn.calroto.fszx.common.manager.UserManager;
import cn.calroto.fszx.model.CategoryEntity;
import cn.calroto.fszx.util.LogUtil;
import cn.calroto.fszx.util.SpHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 *
 * 学科红点新消息提示助手
 * 1.hasShowDoc // 主学科是否展示红点
 * 2.restoreRedDot // 恢复红点显示
 * 3.isFirstSubDoc // 首次进入，不显示红点
 */

public class SubjectHintHelper {
    // 日期
    private static ThreadLocal<SimpleDateFormat> dateFormatHolder = new ThreadLocal<>();


    // 主学科是否显示红点
    public static boolean hasShowDoc(List<CategoryEntity> categories) {
        // Returns on the first category that shows a dot; an empty list yields false.
        for (CategoryEntity category : categories) {
            if (category.isShowDoc(MyApplication.getInstance())) return true;
        }
        return false;
    }

    // 恢复红点显示
    public static void restoreRedDot(Context ctx, int mCategory){
        // The refresh event is posted only the first time a category is marked, so repeated calls
        // for the same category post nothing.
        if(markFirstSubDoc(ctx, mCategory)){
            LogUtil.logInfo("TAG-A", "恢复红点显示 ID : mCategory - " + mCategory);
            EventBus.getDefault().post(new StudyRefreshEvent(21));
        }
    }

    // 首次进入，不显示红点
    public static boolean isFirstSubDoc(Context ctx, int categoryId){
        String docFlat = "STUDY_SUB_FIRST_DOC"+ UserManager.getUserId(ctx);
        String result = SpHelper.getString(ctx, docFlat, "");
        // With nothing stored for this user, every category counts as first.
        if (TextUtils.isEmpty(result)) return true;

        Type type = new TypeToken<HashMap<String, Boolean>>() {}.getType();
        HashMap<String, Boolean> map = new Gson().fromJson(result, type);
        // A stored value that parses to null counts as not first.
        if(map == null)
            return false;

        String key = "SUB"+categoryId;
        // Only the key's presence matters; the stored Boolean, which markFirstSubDoc writes as
        // false, is never read.
        if( map.containsKey(key))
            return false;
        else
            return true;
    }

    private static boolean markFirstSubDoc(Context ctx, int categoryId){
        String userId = UserManager.getUserId(ctx);
        // Without a user id nothing is marked and false is returned, so restoreRedDot posts no
        // event.
        if (TextUtils.isEmpty(userId)) return false;

        String docFlat = "STUDY_SUB_FIRST_DOC"+userId;
        String result = SpHelper.getString(ctx, docFlat, "");

        Type type = new TypeToken<HashMap<String, Boolean>>() {}.getType();
        // Gson returns null for the empty string read on first use, so a fresh map is started.
        HashMap<String, Boolean> map = new Gson().fromJson(result, type);
        if(map == null)
            map = new HashMap<>();

        String key = "SUB"+categoryId;
        if( map.containsKey(key)){
            return false;
        } else{
            // Marking means only that the key now exists; the false value carries no meaning.
            map.put(key, false);
            String json = new Gson().toJson(map);

            docFlat = "STUDY_SUB_FIRST_DOC"+ UserManager.getUserId(ctx);
            SpHelper.putString(ctx, docFlat, json);
            return true;
        }
    }
}
