package com.melterio.album.network.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MyDateUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public static String date2String(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * A Unix time in seconds, as text, shown as "yyyy-MM-dd HH:mm"; "" when it is not a number.
     */
    public static String getCurrent(String seconds) {
        try {
            return date2String(new Date(Long.parseLong(seconds.trim()) * 1000L), "yyyy-MM-dd HH:mm");
        } catch (RuntimeException e) {
            return "";
        }
    }

    /**
     * "刚刚", "x分钟前", "x小时前", "x天前", then the date.
     */
    public static String getTimeAfterToNow(long millis) {
        long passed = System.currentTimeMillis() - millis;
        if (passed < MINUTE) {
            return "刚刚";
        } else if (passed < HOUR) {
            return passed / MINUTE + "分钟前";
        } else if (passed < DAY) {
            return passed / HOUR + "小时前";
        } else if (passed < 30 * DAY) {
            return passed / DAY + "天前";
        }
        return date2String(new Date(millis), "yyyy-MM-dd");
    }

    /**
     * A Unix time in seconds (or milliseconds) as text; any other text is returned as it is.
     */
    public static String getTimeAfterToNow(String time) {
        try {
            long value = Long.parseLong(time.trim());
            return getTimeAfterToNow(value < 100000000000L ? value * 1000L : value);
        } catch (RuntimeException e) {
            return time == null ? "" : time;
        }
    }

    public static String getDate2String3(Date date) {
        return date2String(date, "yyyy-MM-dd HH:mm");
    }

    public static Date getYearOfLater1(Date date, int years) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.YEAR, years);
        return calendar.getTime();
    }

    public static String getCurrentDateStr() {
        return date2String(new Date(), "yyyy-MM-dd");
    }
}
