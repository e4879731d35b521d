/*
 * Classifies a time against local midnight and formats chat timestamps from that class;
 * formatChatDate depends on parseTimeType's codes 1, 2 and 3.
 */
package com.solvevex.beehive.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtil {
    /**
     * One day in milliseconds: 86,400,000.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    /**
     * 1 for today (or later), 2 for yesterday, 3 for anything earlier, counted from local midnight.
     */
    public static int parseTimeType(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long todayStart = calendar.getTimeInMillis();
        if (millis >= todayStart) {
            return 1;
        } else if (millis >= todayStart - DAY) {
            return 2;
        }
        return 3;
    }

    /**
     * Today "HH:mm", yesterday "昨天 HH:mm", earlier "yyyy-MM-dd HH:mm".
     */
    public static String formatChatDate(Date date) {
        int type = parseTimeType(date.getTime());
        if (type == 1) {
            return new SimpleDateFormat("HH:mm").format(date);
        } else if (type == 2) {
            return "昨天 " + new SimpleDateFormat("HH:mm").format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
    }
}
