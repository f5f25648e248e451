/*
 * Parses and formats date strings for the app using two shared static formatters: one for seconds,
 * used by the parse and display methods, and one with milliseconds, used by the current-date,
 * difference and string-time methods. The display methods parse a "yyyy-MM-dd HH:mm:ss" string,
 * measure the elapsed time from it to now, and either choose a layout for a chat-style timestamp
 * or build an "ago" label. Results pass through the shared newDateStr field, and parse failures
 * return "error date" or 0.
 */
package com.galvovex.ebushe.utils;

import android.text.format.DateFormat;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatUtil {

    /**
     * 定义一个通用的日期格式
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Formats with milliseconds. It is used by getCurrentDtate, getDateBetween, getTimeSSS and
     * getStringTime.
     */
    private static SimpleDateFormat sdfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

    /**
     * 格式化流动日期
     */
    private static String newDateStr = null;

    public static String getCurrentDtate() {
        return sdfs.format(new Date());
    }

    public static long getDateBetween(String date2, String date1) {
        long min = 0;
        try {
            Date d1 = sdfs.parse(date1);
            Date d2 = sdfs.parse(date2);
            // Computes date2 minus date1 in whole minutes, with truncation toward zero. For
            // example, 10:05:30.000 minus 10:00:00.000 is 330000 ms, which gives 5. The result is
            // 0 if either string fails to parse.
            min = (d2.getTime() - d1.getTime()) / (1000 * 60);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("time", "分" + min);
        return min;
    }

    /**
     * 格式化静态数据
     *
     * @param pattern 参数格式
     * @return 按照参数格式从字符串中解析出来的数据
     */
    public static String parseStringDate(String dateStr, String pattern) {
        try {
            Date date = sdf.parse(dateStr);
            // The input must be in the seconds format. The pattern only controls the output
            // layout.
            newDateStr = DateFormat.format(pattern, date).toString();
        } catch (ParseException e) {
            e.printStackTrace();
            return "error date";
        }
        return newDateStr;
    }


    /**
     * 按距今的时间间隔格式化时间
     * 一天以内    用 "kk:mm"
     * 一年以内    用 "MM-dd kk:mm"
     * 一年以上    用 "yyyy-MM-dd kk:mm"
     */
    public static String parseStringDateToChatType(String dateStr) {
        try {
            Date date = sdf.parse(dateStr);
            long dateTimes = date.getTime();
            // The counts step down by integer division, and a month counts as 30 days and a year
            // as 12 such months. For example, 45 hours ago gives day 1, month 0 and year 0.
            final int sec = (int) ((System.currentTimeMillis() - dateTimes) / 1000);
            final int min = sec / 60;
            final int hour = min / 60;
            final int day = hour / 24;
            final int month = day / 30;
            final int year = month / 12;
            // Anything 360 or more days old shows the year. Anything at least one day old shows
            // month and day. Everything more recent, including future times with negative counts,
            // shows only "kk:mm".
            if (year > 0) {
                newDateStr = DateFormat.format("yyyy-MM-dd kk:mm", dateTimes).toString();
            } else if (month > 0) {
                newDateStr = DateFormat.format("MM-dd kk:mm", dateTimes).toString();
            } else if (day > 0) {
                newDateStr = DateFormat.format("MM-dd kk:mm", dateTimes).toString();
            } else if (hour > 0) {
                newDateStr = DateFormat.format("kk:mm", dateTimes).toString();
            } else if (min > 0) {
                newDateStr = DateFormat.format("kk:mm", dateTimes).toString();
            } else if (sec > 0) {
                newDateStr = DateFormat.format("kk:mm", dateTimes).toString();
            } else {
                newDateStr = DateFormat.format("kk:mm", dateTimes).toString();
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return "error date";
        }
        return newDateStr;
    }

    /**
     * 给时间添加一个距今的标注
     * 秒          "刚刚"
     * 分钟        ("**分钟前")
     * 小时        ("**小时前")
     * 天           ("**天前")
     * 月           ("**个月前")
     * 年          （"**年前"）
     */
    public static String parseStringDateToBefore(String dateStr) {
        try {
            Date date = sdf.parse(dateStr);
            long dateTimes = date.getTime();
            final int sec = (int) ((System.currentTimeMillis() - dateTimes) / 1000);
            final int min = sec / 60;
            final int hour = min / 60;
            final int day = hour / 24;
            final int month = day / 30;
            final int year = month / 12;
            // The largest non-zero unit wins. For example, 400 days gives month 13 and year 1, so
            // the label is "1年前". Times under a minute old, or in the future, fall to "刚刚".
            if (year > 0) {
                newDateStr = year + "年前";
            } else if (month > 0) {
                newDateStr = month + "个月前";
            } else if (day > 0) {
                newDateStr = day + "天前";
            } else if (hour > 0) {
                newDateStr = hour + "小时前";
            } else if (min > 0) {
                newDateStr = min + "分钟前";
            } else if (sec > 0) {
                newDateStr = "刚刚";
            } else {
                newDateStr = "刚刚";
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return "error date";
        }
        return newDateStr;
    }

    /**
     * 将字符格式时间转成毫秒数
     */
    public static long getTime(String timeStr) {
        try {
            // Returns 0 on a parse failure, which cannot be told apart from the epoch.
            return sdf.parse(timeStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 将字符格式时间转成毫秒数(.SSS)
     */
    public static long getTimeSSS(String date) {
        try {
            return sdfs.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 获取标准时间格式字符串
     */
    public static String getStringTime(Date time) {
        return sdfs.format(time);
    }

}
