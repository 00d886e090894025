package cn.calroto.fszx.course;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import cn.calroto.fszx.common.base.SimpleBackActivity;
import cn.calroto.fszx.model.SimpleBackPage;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Jobs13ScratchTest {

    interface Starter { void start(Activity app) throws Exception; }

    private void open(String name, Starter starter) {
        System.out.println("##### " + name);
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        try {
            starter.start(app);
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent == null) { System.out.println("  no activity started"); return; }
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("  launch " + type.getSimpleName() + " " + intent.getExtras());
            Activity a = Robolectric.buildActivity(type, intent).setup().get();
            for (int i = 0; i < 40; i++) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle(); }
            List<String> texts = new ArrayList<>();
            collect(a.getWindow().getDecorView(), texts);
            System.out.println("  texts " + texts);
            System.out.println("  toast " + ShadowToast.getTextOfLatestToast());
            Intent next = shadowOf(a).getNextStartedActivity();
            System.out.println("  next " + next);
        } catch (Throwable e) {
            System.out.println("  FAILED " + e);
            Throwable c = e;
            while (c != null) {
                for (StackTraceElement el : c.getStackTrace()) {
                    if (el.getClassName().startsWith("cn.calroto")) System.out.println("     at " + el);
                }
                c = c.getCause();
                if (c != null) System.out.println("   cause " + c);
            }
        }
    }

    private static void collect(View v, List<String> texts) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) texts.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), texts);
    }

    private static Starter page(final SimpleBackPage p, final Bundle b) {
        return app -> SimpleBackActivity.start(app, p, b);
    }

    @Test
    public void debug() throws Exception {
        if (!System.getProperty("only", "").equals("debug")) return;
        Intent i = new Intent(RuntimeEnvironment.getApplication(), cn.calroto.fszx.course.activity.CourseListParentActivity.class);
        Activity a = Robolectric.buildActivity(cn.calroto.fszx.course.activity.CourseListParentActivity.class, i).create().get();
        View v = a.findViewById(cn.calroto.fszx.R.id.fragment_container);
        System.out.println("DBG " + v + " parent " + v.getParent() + " lp " + v.getLayoutParams());
        View p = (View) v.getParent();
        while (p != null) { System.out.println("DBG  up " + p); p = p.getParent() instanceof View ? (View) p.getParent() : null; }
    }

    @Test
    public void explore() {
        String only = System.getProperty("only", "");
        Object[][] list = {
            {"parent", (Starter) app -> cn.calroto.fszx.course.activity.CourseListParentActivity.start(app, new cn.calroto.fszx.model.IndexDataBean.LessonTypeBean())},
            {"category", page(SimpleBackPage.COURSE_CATEGORY, null)},
            {"homemore", page(SimpleBackPage.HOME_COURSE_MORE, null)},
            {"home", (Starter) app -> cn.calroto.fszx.course.activity.CourseHomeActivity.start(app, 5)},
            {"detail", (Starter) app -> cn.calroto.fszx.course.activity.CourseDetailActivity.startForSession(app, 3, 5, 0)},
            {"resolve", (Starter) app -> cn.calroto.fszx.course.activity.ResolveActivity.start3(app, 5, 3, 1)},
            {"tests", (Starter) app -> app.startActivity(new Intent(app, cn.calroto.fszx.course.activity.TestsTodayActivity.class))},
            {"seriesall", page(SimpleBackPage.SERIES_ALL, null)},
            {"seriesdetail", page(SimpleBackPage.SERIES_DETAILS, null)},
            {"series4", (Starter) app -> cn.calroto.fszx.course.activity.SeriesCourseDetailsActivity.start4(app, "7")},
            {"trainlist", page(SimpleBackPage.TRAIN_LIST, null)},
            {"studygroup", page(SimpleBackPage.STUDY_GROUP, null)},
            {"grouplist", page(SimpleBackPage.GROUP_LIST, null)},
            {"memberlist", page(SimpleBackPage.MEMBER_LIST, null)},
            {"diploma", (Starter) app -> cn.calroto.fszx.course.activity.CourseDiplomaActivity.start2(app, new cn.calroto.fszx.course.bean.CourseListApiBean())},
            {"gift", page(SimpleBackPage.MY_AVAILABLE_GIFT, null)},
            {"giftmore", page(SimpleBackPage.MY_AVAILABLE_GIFT_MORE, null)},
            {"giftdetails", page(SimpleBackPage.GIFT_SHARE_DETAILS, null)},
            {"sharegift", (Starter) app -> cn.calroto.fszx.course.activity.ShareGiftActivity.start(app, new cn.calroto.fszx.model.PayRequestBean.ShareBean())},
            {"purchase", (Starter) app -> cn.calroto.fszx.course.activity.PurchaseSucceedActivity.startWithFlag(app, 5, 1, "", true)},
            {"purchasetrain", (Starter) app -> cn.calroto.fszx.course.activity.PurchaseSucceedActivity.startTrain(app, 5, 1, "", true, true, 2)},
            {"vip", (Starter) app -> cn.calroto.fszx.fo_active.VIPDetailActivity.start(app)},
            {"redenv", page(SimpleBackPage.RED_ENVELOPE_CONSUMER, null)},
        };
        for (Object[] o : list) {
            if (only.isEmpty() || only.contains((String) o[0])) open((String) o[0], (Starter) o[1]);
        }
    }
}
