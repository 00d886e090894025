/*
 * Plain JUnit checks, with no Android runtime, of the app's static text helpers. They cover URL
 * query splitting, Chinese numerals, one-decimal rounding, date conversion and relative time, and
 * picking the weekly item for today. The relative-time and weekly checks read the real clock, so
 * their inputs are built from the current time.
 */
package cn.calroto.fszx.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import cn.calroto.fszx.model.inf.WeekInf;

import org.junit.Test;

/** The parsing and formatting rules that links, chapters, dates and weekly items rest on. */
public class TextRulesTest {

    @Test
    public void urlParserSplitsQueryIntoParams() {
        // Surrounding spaces are trimmed, and an empty value such as from= stays as an empty
        // string instead of being dropped.
        UrlParser.ParsedUrl parsed = UrlParser.parse(" fszx://course?id=12&from=&type=3 ");
        assertEquals("fszx://course", parsed.url);
        assertEquals("12", parsed.params.get("id"));
        assertEquals("", parsed.params.get("from"));
        assertEquals("3", parsed.params.get("type"));

        UrlParser.ParsedUrl plain = UrlParser.parse("https://example.com/a");
        assertEquals("https://example.com/a", plain.url);
        // With no query, params is null rather than an empty map.
        assertNull(plain.params);
        // Blank input gives a null url.
        assertNull(UrlParser.parse("   ").url);
    }

    @Test
    public void chineseNumbersDropRepeatedAndTrailingZeros() {
        assertEquals("零", ChineseNumberUtil.toChinese(0));
        assertEquals("七", ChineseNumberUtil.toChinese(7));
        assertEquals("十", ChineseNumberUtil.toChinese(10));
        assertEquals("十五", ChineseNumberUtil.toChinese(15));
        // 105 keeps a single 零 between the hundreds and the ones; in 1005 the two empty places
        // fold into one 零.
        assertEquals("一百零五", ChineseNumberUtil.toChinese(105));
        assertEquals("一千零五", ChineseNumberUtil.toChinese(1005));
        // Trailing zeros are dropped, so 20000 ends at the ten-thousands unit.
        assertEquals("二万", ChineseNumberUtil.toChinese(20000));
    }

    @Test
    public void ratingsKeepOneDecimalCutDown() {
        assertEquals(2.3, MathUtil.parseRounded("2.3"), 0.0);
        assertEquals(4.6, MathUtil.parseRounded("4.6"), 0.0);
        // 3.99 becomes 3.9: the extra digit is cut off, not rounded up to 4.0. The 0.0 delta
        // demands an exact double.
        assertEquals(3.9, MathUtil.parseRounded("3.99"), 0.0);
    }

    @Test
    public void dateRulesConvertAndMeasure() {
        assertEquals("2026/03/09", DateUtil.convertDateFormat("2026-03-09", "yyyy-MM-dd", "yyyy/MM/dd"));
        // Input that fails to parse comes back unchanged.
        assertEquals("not a date", DateUtil.convertDateFormat("not a date", "yyyy-MM-dd", "yyyy/MM/dd"));
        Date start = DateUtil.parseDefault("2026-03-09");
        // 90 minutes in milliseconds gives exactly 90.0.
        assertEquals(90.0, DateUtil.minutesBetween(start, new Date(start.getTime() + 90 * 60 * 1000L)), 0.0);
        // A null start gives 0 instead of an error.
        assertEquals(0.0, DateUtil.minutesBetween(null, start), 0.0);
        // too short to be a full date-time: returned as given; old dates show their day only
        assertEquals("2026-03-09", DateUtil.formatTimeAgo("2026-03-09"));
        assertEquals("2020-01-02", DateUtil.formatTimeAgo("2020-01-02 08:00:00"));
        String fiveMinutesAgo = DateUtil.formatTime(System.currentTimeMillis() - 5 * 60 * 1000L, "yyyy-MM-dd HH:mm:ss");
        // Five minutes back on the real clock comes out as the bare minute count, "5".
        assertEquals("5", DateUtil.formatTimeAgo(fiveMinutesAgo));
    }

    @Test
    public void weekListPicksTodaysItemElseTheWeekZeroItem() {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // Calendar counts Sunday as 1; this remaps to Monday 1 through Sunday 7, so Sunday 1
        // becomes 7 and Monday 2 becomes 1.
        int todayMondayFirst = today == Calendar.SUNDAY ? 7 : today - 1;
        // The next day with wrap-around: 7 gives 1 and 3 gives 4, so it never equals today.
        int otherDay = todayMondayFirst % 7 + 1;
        // Week value 0 marks an item for any day, used when no item matches today.
        WeekInf everyDay = () -> 0;
        WeekInf todays = () -> todayMondayFirst;
        WeekInf others = () -> otherDay;
        List<WeekInf> withToday = Arrays.asList(others, everyDay, todays);
        // Today's item wins even though the week-0 item comes before it in the list.
        assertEquals(todays, WeekListUtil.getCurrentWeek(withToday));
        assertEquals(everyDay, WeekListUtil.getCurrentWeek(Arrays.asList(others, everyDay)));
        // With no match and no week-0 item the result is null.
        assertNull(WeekListUtil.getCurrentWeek(Arrays.asList(others)));
    }
}
