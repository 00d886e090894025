/*
 * Converts Calendar's Sunday-first day number to Monday 1 through Sunday 7.
 */
package cn.calroto.fszx.util;

import java.util.Calendar;

public class WeekProvider {

    /**
     * 今天是星期几：周一为1，周日为7
     */
    public static int getCurrentWeek() {
        int dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // Monday, which Calendar numbers 2, becomes 1.
        return dayOfWeek == Calendar.SUNDAY ? 7 : dayOfWeek - 1;
    }
}
