/*
 * Static helpers that convert between date strings and Date objects using SimpleDateFormat
 * patterns held in public constants. today() formats through a shared formatter; convert, format
 * and parse build a new formatter from the pattern passed in. Empty input and parse failures are
 * printed rather than thrown and are reported through return values, which differ per method.
 */
package com.zalmevio.shangyantong.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    /**
     * Suffixes name the separator: DOT uses ".", DASH uses "-", CN uses Chinese unit characters,
     * and HOUR, MINUTE and SECOND say how much of the time is included.
     */
    public static String DATE_FORMAT_HOUR_DOT = "yyyy.MM.dd HH";
    public static String DATE_FORMAT_HOUR_DASH = "yyyy-MM-dd HH";
    public static String DATE_FORMAT_DAY_DOT = "yyyy.MM.dd";
    public static String DATE_FORMAT_DAY_DASH = "yyyy-MM-dd";
    public static String DATE_FORMAT_MINUTE_DASH = "yyyy-MM-dd HH:mm";
    public static String DATE_FORMAT_MINUTE_DOT = "yyyy.MM.dd HH:mm";
    public static String DATE_FORMAT_MONTH_DASH = "yyyy-MM";
    public static String DATE_FORMAT_MONTH_CN = "yyyy年MM月";
    public static String DATE_FORMAT_DAY_CN = "yyyy年MM月dd日";
    public static String DATE_FORMAT_MONTH_DAY_CN = "MM月dd日";
    public static String DATE_FORMAT_MINUTE_CN = "yyyy年MM月dd日 HH:mm";
    /**
     * Single-letter H:m:s fields write unpadded values such as "9:5:7" and also accept two-digit
     * input when parsing.
     */
    public static String DATE_FORMAT_SECOND_DASH = "yyyy-MM-dd H:m:s";
    public static String DATE_FORMAT_SECOND_DOT = "yyyy.MM.dd H:m:s";
    public static String DATE_FORMAT_DAY = DATE_FORMAT_DAY_DASH;
    /**
     * Despite its name, this holds the month-day CN pattern and contains no time fields.
     */
    public static String DATE_FORMAT_CLOCK = DATE_FORMAT_MONTH_DAY_CN;
    // Formats of today() followed directly by a clock time such as "09:30".
    public static String DATE_FORMAT_HOUR_MINUTE = "yyyy-MM-ddHH:mm";
    public static String DATE_TIME_FORMAT = DATE_FORMAT_HOUR_MINUTE;

    private static SimpleDateFormat minuteFormat = new SimpleDateFormat(DATE_FORMAT_MINUTE_DASH);
    /**
     * Shared formatter behind today(), using the default locale and time zone.
     */
    private static SimpleDateFormat dayFormat = new SimpleDateFormat(DATE_FORMAT_DAY_DASH);

    public static long toMillis(Date date) {
        return date.getTime();
    }

    public static String today() {
        return dayFormat.format(new Date());
    }

    public static String getCurrentDate() {
        return today();
    }

    /**
     * Same contract as convert.
     */
    public static String formatDate(String originDate, String originFormat, String expectedFormat) {
        return convert(originDate, originFormat, expectedFormat);
    }

    /**
     * 格式化日期
     *
     * @param originDate     原日期字符串
     * @param originFormat   原日期字符串格式
     * @param expectedFormat 希望获得的日期字符串格式
     * @return 格式转换之后的日期字符串
     */
    public static String convert(String originDate, String originFormat, String expectedFormat) {
        // Stays "" when any argument is empty or the input does not match originFormat.
        String date = "";
        if (!TextUtils.isEmpty(originDate) && !TextUtils.isEmpty(originFormat) && !TextUtils.isEmpty(expectedFormat)) {
            // Example: parsing with "yyyy-MM-dd HH:mm" and formatting with "MM月dd日" keeps only the
            // month and day. Input that does not match throws ParseException, which is printed and
            // leaves date as "".
            SimpleDateFormat dateFormat = new SimpleDateFormat(originFormat);

            try {
                Date Date = dateFormat.parse(originDate);
                dateFormat = new SimpleDateFormat(expectedFormat);
                date = dateFormat.format(Date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (date == null)
                date = "";
        }
        return date;
    }


    public static String format(Date date, String dateFormat) {
        // A fresh formatter on each call; this local minuteFormat shadows the static field.
        SimpleDateFormat minuteFormat = new SimpleDateFormat(dateFormat);
        return minuteFormat.format(date);
    }

    public static Date parse(String dateStr, String dateFormat) {
        // Returns the current time when either argument is empty, but null when the string fails
        // to parse, so callers must handle both.
        Date date = new Date();
        if (!TextUtils.isEmpty(dateStr) && !TextUtils.isEmpty(dateFormat)) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);
            date = null;
            try {
                date = simpleDateFormat.parse(dateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return date;
    }

    public static boolean isBefore(Date date, Date target) throws Exception {
        // Strictly earlier: equal millisecond values give false. A null argument throws
        // NullPointerException in toMillis.
        return toMillis(date) < toMillis(target);
    }

    /**
     * Mutates the given Date in place and returns the same object, setting hours, minutes and
     * seconds in the local time zone. Milliseconds are left as they were.
     */
    public static Date truncateToDay(Date date) {
        date.setHours(0);
        date.setMinutes(0);
        date.setSeconds(0);
        return date;
    }
}
