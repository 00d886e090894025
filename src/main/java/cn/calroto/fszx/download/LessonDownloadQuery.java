/*
 * Looks up whether the UserManager user has a lesson row with status 5 for a URL, returning the
 * first such row or null; isLessonCompleted is that lookup compared with null.
 */
package cn.calroto.fszx.download;

import android.content.Context;

import cn.calroto.fszx.common.manager.UserManager;
import cn.calroto.fszx.download.bean.LessonDownload;

import java.util.List;

import org.litepal.crud.DataSupport;

public class LessonDownloadQuery {

    public static boolean isLessonCompleted(Context context, String lessonUrl) {
        return findCompletedLesson(context, lessonUrl) != null;
    }

    public static LessonDownload findCompletedLesson(Context context, String lessonUrl) {
        // The user id defaults to "0", and the status is matched as the string "5".
        List<LessonDownload> result = DataSupport.where(
                "url=? and userId=? and status=?",
                    lessonUrl,
                    UserManager.getUserIdOrDefault(context, "0"),
                    "5").find(LessonDownload.class);
        if(result != null && result.size() > 0) {
            return result.get(0);
        }
        return null;
    }
}
