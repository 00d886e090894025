/*
 * One day of the sign-in calendar: its date, a MM.dd label derived from that date, and whether it
 * was signed.
 */
package cn.calroto.fszx.welfare.bean;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * desc : 日历Bean
 */

public class CalendarBean {
    public String text;
    public boolean isSigned;
    public Date date;


    public void setDate(Date date) {
        this.date = new Date(date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("MM.dd");
        text = format.format(date);
    }
}
