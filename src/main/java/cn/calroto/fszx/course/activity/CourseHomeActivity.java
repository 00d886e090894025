/*
 * Every launch overload ends in start(context, classId, sessionId), which builds an intent with
 * the mClassID and sessionId extras for this subclass of CourseHomeBoughtActivity. Overloads
 * without a session pass 0.
 */
package cn.calroto.fszx.course.activity;

import android.content.Context;
import android.content.Intent;

/**
 * The course home as the app opens it; the screen itself is {@link CourseHomeBoughtActivity}.
 */
public class CourseHomeActivity extends CourseHomeBoughtActivity {

    public static void start(Context context, int classId) {
        start(context, classId, 0);
    }

    /**
     * The string must parse as an int; a non-numeric value throws NumberFormatException before any
     * intent is built.
     */
    public static void start(Context context, String classId) {
        start(context, Integer.parseInt(classId), 0);
    }

    public static void start(Context context, int classId, int sessionId) {
        Intent intent = new Intent(context, CourseHomeActivity.class);
        intent.putExtra("mClassID", classId);
        intent.putExtra("sessionId", sessionId);
        // LoginUtil decides, from the given context, whether the intent needs a new-task flag
        // before launch.
        cn.calroto.fszx.util.LoginUtil.addNewTaskFlagIfNeeded(context, intent);
        context.startActivity(intent);
    }

    public static void startCourseHome(Context context, int classId) {
        start(context, classId, 0);
    }
}
