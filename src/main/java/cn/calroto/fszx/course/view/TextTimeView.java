/*
 * Shows an enrollment-deadline countdown that ticks once per second. countdownTask subtracts a
 * second and formats the remaining time, and uiHandler shows the text and reposts the task; the
 * loop ends once the formatted text is an end message. formatCountdown picks the format from the
 * whole days left and, on reaching zero, notifies the hosting activity and intro fragment. Pending
 * ticks are dropped when the view leaves the window.
 */
package cn.calroto.fszx.course.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import cn.calroto.fszx.course.activity.CourseHomeActivity;
import cn.calroto.fszx.course.fragment.CourseIntroFragment;

/**
 * 定制的textview，显示课程详情的倒计时，倒计时结束后会显示status
 */
public class TextTimeView extends AppCompatTextView {
    /**
     * Must be set before the first tick; each tick subtracts 1000 from it.
     */
    long remainingMillis = 0;// 时间相差：开始倒计时的时间
    String deadlineText = "";
    long endTime = 0;
    CourseIntroFragment introFragment;
    /**
     * Must be a CourseHomeActivity, and introFragment must be non-null, by the time the count
     * reaches zero, since formatCountdown casts and calls them then.
     */
    Context activity;
    Handler handler = new Handler();

    public TextTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing both the posted task and the queued message stops the loop, since either one
        // would restart the other.
        handler.removeCallbacks(countdownTask);
        uiHandler.removeMessages(1);
    }

    // 倒计时实现
    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            remainingMillis = remainingMillis - 1000;
            String countdown = formatCountdown(remainingMillis);

            // An end message is shown directly and nothing is rescheduled, which ends the loop.
            if (countdown.equals("报名已截止") || countdown.equals("已结束") || countdown.equals("报名已结束")) {
                showText(countdown);
            } else {
                // Other text goes through uiHandler, which displays it and posts the next tick one
                // second later.
                Message message = new Message();
                message.obj = formatCountdown(remainingMillis);
                message.what = 1;
                uiHandler.sendMessage(message);
            }
        }
    };

    // 更新文字并安排下一次倒计时
    Handler uiHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                String countdownText = (String) msg.obj;
                showText(countdownText);
                handler.postDelayed(countdownTask, 1000);
            }
        }
    };

    /**
     * 显示文字
     */
    public void showText(String countdown) {

        // An empty string only removes the compound drawables and leaves the current text in
        // place.
        if (countdown.equals("")) {
            this.setCompoundDrawables(null, null, null, null);
        } else {
            this.setText(countdown);
        }
    }

    /**
     * 格式化倒计时
     */
    public String formatCountdown(long remainingMillis) {
        long time;
        String hours = "";
        String miniutes = "";
        String seconds = "";
        String text = "";


        // Hours, minutes and seconds come from the parameter, while the day count and the branch
        // below read the field; countdownTask passes the field, so the two agree there. For
        // 3,723,000 ms: hours 1, remainder 123,000, minutes 2, remainder 3,000, seconds 3.
        time = remainingMillis / 1000 / 60 / 60; //hours
        hours = String.valueOf(time);
        remainingMillis = remainingMillis % (1000 * 60 * 60);

        time = remainingMillis / 1000 / 60; //miniutes
        miniutes = String.valueOf(time);
        remainingMillis = remainingMillis % (1000 * 60);

        time = remainingMillis / 1000; //seconds
        seconds = String.valueOf(time);

        // Pads single digits to two, so 1, 2, 3 become 01, 02, 03. Hours are shown only when under
        // a day, so they stay below 24.
        if (hours.length() == 1)
            hours = "0" + hours;
        if (miniutes.length() == 1)
            miniutes = "0" + miniutes;
        if (seconds.length() == 1)
            seconds = "0" + seconds;

        // Under a day shows hours, minutes and seconds; one to three days shows whole days; over
        // three days shows deadlineText. Zero or below shows the ended text and notifies the
        // activity and fragment. For example, 100,000,000 ms counts as 1 day.
        long days = (this.remainingMillis / 1000 / 60 / 60 / 24);
        if (days < 1 && this.remainingMillis > 0)
            text = "距离报名截止还剩" + hours + "时" + miniutes + "分" + seconds + "秒";
        else if (days <= 3 && days >= 1) {
            text = "距离报名截止还剩" + days + "天";
        } else if (days > 3) {
            text = "报名截止时间：" + deadlineText;
        } else if (this.remainingMillis <= 0) {
            text = "报名已结束";
            ((CourseHomeActivity) activity).onEnrollEnded();
            introFragment.setIntroShown(true);
            this.setCompoundDrawables(null, null, null, null);
        }
        return text;
    }

}
