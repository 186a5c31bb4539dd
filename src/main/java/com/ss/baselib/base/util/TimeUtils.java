/*
 * Static helpers for date arithmetic and formatting; the date methods use the device's default
 * time zone through Calendar and SimpleDateFormat. Day counting comes in two forms: calcDayOffset
 * compares year and day-of-year fields, and getDayInterval and calcWeekOffset build on it, while
 * getTimeDistance compares instants cut to midnight and both isSameDay methods build on that. Each
 * formatting method creates a new SimpleDateFormat per call, so no formatter is shared between
 * threads.
 */
package com.ss.baselib.base.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@SuppressWarnings("unused") @SuppressLint("SimpleDateFormat") public class TimeUtils {
    /**
     * ONE_DAY is a fixed 86,400,000 ms, so code dividing by it has to round across 23- or 25-hour
     * days, as getTimeDistance does.
     */
    public static final long ONE_SEC = 1000;
    public static final long ONE_MIN = 60 * ONE_SEC;
    public static final long ONE_HOUR = 60 * ONE_MIN;
    public static final long ONE_DAY = 24 * ONE_HOUR;

    /**
     * Counts calendar-day boundaries from start to end: the full length of each year from the
     * start year up to the end year, plus the day-of-year difference. Example: day 360 of 2023 to
     * day 5 of 2025 adds 365 and 366, then 5 - 360, giving 376. Time of day is ignored, and the
     * result is negative when end falls on an earlier day of the same year.
     */
    public static int calcDayOffset(Date startDate, Date endDate) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(startDate);

        Calendar endCal = Calendar.getInstance();
        endCal.setTime(endDate);

        int sdoy = cal.get(Calendar.DAY_OF_YEAR);
        int edoy = endCal.get(Calendar.DAY_OF_YEAR);

        int syear = cal.get(Calendar.YEAR);
        int eyear = endCal.get(Calendar.YEAR);
        // 不在同一个年份
        if (syear != eyear) {
            int d = 0;
            for (int y = syear; y < eyear; y++) {
                // Leap rule: divisible by 4 but not by 100, or divisible by 400; 2000 counts 366
                // days, 1900 counts 365.
                if (y % 4 == 0 && y % 100 != 0 || y % 400 == 0) {
                    d += 366;
                } else {
                    d += 365;
                }
            }
            return d + (edoy - sdoy);
        } else {
            return edoy - sdoy;
        }
    }

    /**
     * Counts the Monday-started week boundaries crossed between the two dates, using calcDayOffset
     * for the day count.
     */
    public static int calcWeekOffset(Date startDate, Date endDate) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(startDate);
        // DAY_OF_WEEK runs Sunday=1 to Saturday=7; subtracting 1 and mapping 0 to 7 gives Monday=1
        // to Sunday=7.
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;

        dayOfWeek = dayOfWeek == 0 ? 7 : dayOfWeek;

        int offset = calcDayOffset(startDate, endDate);
        int more = 0;
        // Whole weeks come from offset / 7, and the remainder plus the start weekday tells whether
        // one more Monday is crossed. Example: start Saturday (6), end two days later: 2 % 7 + 6 =
        // 8 > 7, so 0 + 1 = 1. Going back, start Monday (1), end the day before: Java keeps the
        // sign, so -1 % 7 + 1 = 0 < 1, giving 0 - 1 = -1.
        if (offset > 0) {
            more = offset % 7 + dayOfWeek > 7 ? 1 : 0;
        } else {
            more = offset % 7 + dayOfWeek < 1 ? -1 : 0;
        }

        return offset / 7 + more;
    }

    /**
     * 传入毫秒数 得到HH:mm:ss格式的字符串（不足一天的部分）
     */
    public static String formatTimeDuration(long duration) {
        // Only the part under one day is shown: 90,061,000 ms is 90,061 s, and 90,061 % 86,400 =
        // 3,661, which gives 01:01:01. Durations that are negative or under one second return
        // 00:00:00.
        int allSecond = (int) (duration / 1000);
        if (allSecond <= 0) return "00:00:00";
        String takeTime = "";
        int takeSecond = allSecond % 86400;
        int hour = takeSecond / 3600;
        if (hour >= 0) {
            takeTime = String.format("%02d", hour) + ":";
        }
        int minute = takeSecond % 3600 / 60;
        if (minute >= 0) {
            takeTime = takeTime + String.format("%02d", minute) + ":";
        }
        int second = takeSecond % 60;
        if (second >= 0) {
            takeTime = takeTime + String.format("%02d", second);
        }
        return takeTime;
    }

    /**
     * 得到当前时间文案：yyyy-MM-dd
     *
     * @return yyyy-MM-dd
     */
    public static String getCurrentDay() {
        // Locale.ENGLISH keeps the digits ASCII whatever the device locale; the date is still
        // taken in the default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        return formatter.format(curDate);
    }

    /**
     * 得到当前时间文案：HH:mm
     *
     * @return HH:mm
     */
    public static String getCurrentHourAndMin() {
        Date now = Calendar.getInstance().getTime();
        return new SimpleDateFormat("HH:mm").format(now);
    }

    /**
     * 可以判断两个时刻跨越了多少天
     *
     * @param begin 开始时间
     * @param end   结束时间
     * @return 跨越的天数
     */
    public static int getDayInterval(long begin, long end) {
        // Each year of difference counts its real length, leap years included. Example: Dec 31,
        // 2023 to Jan 1, 2024 gives 365 + (1 - 365) = 1.
        return calcDayOffset(new Date(begin), new Date(end));
    }

    //获取本周的开始时间
    public static long getThisWeekBeginTime() {
        // With Sunday as the first day, the current week runs Sunday to Saturday, so setting
        // DAY_OF_WEEK to Sunday lands on or before today, and the zeroed fields give that Sunday's
        // local midnight.
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 计算给定两个日期的时间距离
     */
    public static long getTimeDistance(Date beginDate, Date endDate) {
        // Both dates are cut to local midnight before subtracting, so only the calendar day
        // counts. Rounding the quotient absorbs daylight-saving days, e.g. 23 h / 24 h = 0.96
        // rounds to 1, and Math.abs makes the order of the arguments irrelevant.
        Calendar beginCal = Calendar.getInstance();
        beginCal.setTime(beginDate);
        beginCal.set(Calendar.HOUR_OF_DAY, beginCal.getMinimum(Calendar.HOUR_OF_DAY));
        beginCal.set(Calendar.MINUTE, beginCal.getMinimum(Calendar.MINUTE));
        beginCal.set(Calendar.SECOND, beginCal.getMinimum(Calendar.SECOND));
        beginCal.set(Calendar.MILLISECOND, beginCal.getMinimum(Calendar.MILLISECOND));

        Calendar endCal = Calendar.getInstance();
        endCal.setTime(endDate);
        endCal.set(Calendar.HOUR_OF_DAY, beginCal.getMinimum(Calendar.HOUR_OF_DAY));
        endCal.set(Calendar.MINUTE, beginCal.getMinimum(Calendar.MINUTE));
        endCal.set(Calendar.SECOND, beginCal.getMinimum(Calendar.SECOND));
        endCal.set(Calendar.MILLISECOND, beginCal.getMinimum(Calendar.MILLISECOND));

        return Math.abs(Math.round((double) (endCal.getTime().getTime() - beginCal.getTime().getTime()) / ONE_DAY));
    }

    /**
     * 获取时间文案
     *
     * @param time 毫秒
     * @return yyyy-MM-dd HH:mm:ss
     */
    public static String getTimeFormat(long time) {
        // DateFormat.format(Object) takes a Number as epoch milliseconds, so the boxed long is
        // formatted directly.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time);
    }

    public static String getTimeString(Context context, int hour, int minute) {
        // Hour and minute are set on today's date in a new Calendar, and the pattern follows the
        // system 12/24-hour setting. Example: 14 and 5 give 14:05 in 24-hour mode; otherwise they
        // give 02:05 followed by the locale's PM marker.
        SimpleDateFormat sdf = new SimpleDateFormat(is24Hour(context) ? "HH:mm" : "hh:mm a",
                Locale.getDefault());
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        return sdf.format(c.getTime());
    }

    /**
     * 获取开始时间:即那一天的 00:00:00的时间戳
     *
     * @param mTime 毫秒
     * @return 毫秒
     */
    public static long getTodayBeginTime(long mTime) {
        // Gives local midnight of the day that contains mTime.
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(mTime));
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * 得到当前日期文案：MMM. d, yyyy
     *
     * @return MMM. d, yyyy
     */
    public static String getUsFormatCurrentDate() {
        Date now = Calendar.getInstance().getTime();
        // MMM is the default locale's short month name and the dot is a literal, e.g. Jan. 5, 2025
        // in an English locale.
        return new SimpleDateFormat("MMM. d, yyyy").format(now);
    }

    /**
     * Check whether the 24H mode of the system time is used
     */
    public static boolean is24Hour(Context context) {
        String strTimeFormat = android.provider.Settings.System
                .getString(context.getContentResolver(),
                        android.provider.Settings.System.TIME_12_24);
        // Only the exact value 24 counts; an unset setting (null) or 12 gives false, so 12-hour is
        // the fallback.
        return "24".equals(strTimeFormat);
    }

    /**
     * 判断给定的两个时间是否在同一天
     */
    public static boolean isSameDay(long beginDate, long endDate) {
        return getTimeDistance(new Date(beginDate), new Date(endDate)) == 0;
    }

    /**
     * 判断给定的两个时间是否在同一周
     *
     * @param firstTime  毫秒数
     * @param secondTime 毫秒数
     * @return true为同一周 false为不是
     */
    public static boolean isSameWeek(long firstTime, long secondTime) {
        Calendar calendar1 = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        calendar1.setTime(new Date(firstTime));//第一个时间
        calendar2.setTime(new Date(secondTime));//第二个时间
        // (DAY_OF_WEEK - firstDayOfWeek + 7) % 7 is the number of days since the week start; with
        // a Sunday start, Wednesday (4) gives 3 and the date moves back three days.
        calendar1.add(Calendar.DAY_OF_MONTH, -((calendar1.get(Calendar.DAY_OF_WEEK) - calendar1.getFirstDayOfWeek() + 7) % 7));
        calendar2.add(Calendar.DAY_OF_MONTH, -((calendar2.get(Calendar.DAY_OF_WEEK) - calendar2.getFirstDayOfWeek() + 7) % 7));

        boolean yearisSame = calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR);

        // Both dates are moved back to the default locale's first day of week, so Tue Dec 31,
        // 2024 and Wed Jan 1, 2025 compare as the same week.
        return yearisSame && calendar2.get(Calendar.DAY_OF_YEAR) == calendar1.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 判断给定的两个时间是否在同一天
     */
    public static boolean isSameDay(Date beginDate, Date endDate) {
        return getTimeDistance(beginDate, endDate) == 0;
    }

    /**
     * 获取开始时间:即那一天的 00:00:00的时间戳
     *
     * @return 毫秒
     */
    public static long getTodayBeginTime() {
        // Same as getTodayBeginTime(long), applied to the current instant.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }
}
