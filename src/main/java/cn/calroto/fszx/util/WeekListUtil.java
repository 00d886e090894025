/*
 * Null-tolerant list emptiness checks, plus a lookup of the WeekInf entry for the current week.
 */
package cn.calroto.fszx.util;

import cn.calroto.fszx.model.inf.WeekInf;

import java.util.List;

public class WeekListUtil {
    public static boolean isEmpty(List list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(List list) {
        return list != null && !list.isEmpty();
    }

    /**
     * Returns the item whose show_week equals WeekProvider.getCurrentWeek(), else the item with
     * show_week 0, else null. With current week 5, [0,3,5] gives the week-5 item and [0,3] gives
     * the week-0 item. The list must be non-null, and the first match wins.
     */
    public static <T extends WeekInf> T getCurrentWeek(List<T> weekList) {
        int currentWeek = WeekProvider.getCurrentWeek();
        WeekInf result = findByWeek(currentWeek, weekList);
        if (result != null) {
            return (T) result;
        } else {
            T week = findByWeek(0, weekList);
            return week;
        }

    }

    private static <T extends WeekInf> T findByWeek(int week, List<T> weekList) {
        for (T item : weekList) {
            if (item.getShow_week() == week) {
                return item;
            }
        }
        return null;
    }
}
