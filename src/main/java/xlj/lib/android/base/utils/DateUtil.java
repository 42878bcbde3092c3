/*
 * Formats millisecond timestamps with SimpleDateFormat in the default locale and time zone.
 * getChatTimeStr picks a pattern by comparing the time's calendar day with today and with
 * yesterday, then with the current year.
 */
package xlj.lib.android.base.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * <p>Description:</p>    时间格式化（参数均为毫秒）
 */
public class DateUtil {

    /**
     * 聊天列表时间：今天 HH:mm，昨天 "昨天 HH:mm"，今年 MM-dd，否则 yyyy-MM-dd
     */
    public static String getChatTimeStr(long timeMillis) {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(timeMillis);
        Calendar now = Calendar.getInstance();
        if (isSameDay(time, now)) {
            return stampToDate(timeMillis, "HH:mm");
        }
        Calendar yesterday = Calendar.getInstance();
        // add also adjusts the year, so on the first day of a year "yesterday" falls in the
        // previous year and still matches correctly.
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (isSameDay(time, yesterday)) {
            return "昨天 " + stampToDate(timeMillis, "HH:mm");
        }
        // Future times land here too: a time tomorrow in the same year gives "MM-dd".
        if (time.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            return stampToDate(timeMillis, "MM-dd");
        }
        return stampToDate(timeMillis, "yyyy-MM-dd");
    }

    public static String stampToDate(long timeMillis, String pattern) {
        // A new formatter is built on each call, so no instance is shared between threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }

    private static boolean isSameDay(Calendar a, Calendar b) {
        // Year and day of year together identify one calendar day; the day of year alone would
        // match the same day in different years.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
