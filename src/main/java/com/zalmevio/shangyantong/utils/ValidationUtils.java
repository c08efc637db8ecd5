/*
 * Collects stateless input checks and time-of-day helpers. The email, decimal, mobile, plate, card
 * and name checks each test one string against a regular expression or a simple rule.
 * getCurrentHour supplies the value that getGreeting maps to a greeting. The ThreadLocal
 * formatters give each thread its own SimpleDateFormat, because one instance is not thread-safe.
 */
package com.zalmevio.shangyantong.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 验证工具类
 */
public class ValidationUtils {
    private static final Pattern emailPattern = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");

    /**
     * initialValue runs on a thread's first get, so each thread builds its formatter once.
     */
    private static final ThreadLocal<SimpleDateFormat> dateTimeFormat = new ThreadLocal<SimpleDateFormat>() {
        @android.annotation.SuppressLint("SimpleDateFormat")
        protected SimpleDateFormat createFormat() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }

        @Override
        @android.annotation.SuppressLint("SimpleDateFormat")
        protected SimpleDateFormat initialValue() {
            return createFormat();
        }
    };

    private static final ThreadLocal<SimpleDateFormat> dateFormat = new ThreadLocal<SimpleDateFormat>() {
        @android.annotation.SuppressLint("SimpleDateFormat")
        protected SimpleDateFormat createFormat() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }

        @Override
        @android.annotation.SuppressLint("SimpleDateFormat")
        protected SimpleDateFormat initialValue() {
            return createFormat();
        }
    };

    /**
     * 获取当前小时
     */
    public static int getCurrentHour() {
        // 小时
        Calendar calendar = Calendar.getInstance();
        String hour = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
        // Hours below 10 are zero-padded and then parsed back, so the result is just HOUR_OF_DAY
        // from 0 to 23; for example, 9 becomes "09" and then 9 again.
        return Integer.valueOf(calendar.get(Calendar.HOUR_OF_DAY)
                < 10 ? "0" + calendar.get(Calendar.HOUR_OF_DAY) : hour);
    }

    /**
     * 返回时间的问候语
     */
    public static String getGreeting(int hour) {
        String greeting = "";

        // 0–4 and 18–23 give the evening greeting, 5–8 early morning, 9–11 forenoon, 12–13 noon
        // and 14–17 afternoon. Any value outside 0–23 matches no case and returns an empty string.
        switch (hour) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
                greeting = "晚上好";
                break;
            case 5:
            case 6:
            case 7:
            case 8:
                greeting = "早上好";
                break;
            case 9:
            case 10:
            case 11:
                greeting = "上午好";
                break;
            case 12:
            case 13:
                greeting = "中午好";
                break;
            case 14:
            case 15:
            case 16:
            case 17:
                greeting = "下午好";
                break;
        }

        return greeting;
    }

    /**
     * 判断字符串是否为空
     */
    public static boolean isBlank(String str) {
        // Only space, tab, CR and LF count as blank; any other character, including other
        // whitespace, makes the string non-blank. For example, " \t\n" gives true.
        if (str == null || "".equals(str)) {
            return true;
        }
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if ((c != ' ') && (c != '\t') && (c != '\r') && (c != '\n')) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断email字符串是否为email格式
     *
     * @return true false
     */
    public static boolean isEmail(String strEmail) {
        if (TextUtils.isEmpty(strEmail))
            return false;
        Pattern p = Pattern.compile("^[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$");
        Matcher m = p.matcher(strEmail);
        return m.matches();
    }

    /**
     * 判断数字是否为小数
     *
     * @return true false
     */
    public static boolean isDecimal(String strDecimal) {
        // The integer part is 0 or one to six digits with no leading zero. An optional point may
        // follow, with at most two digits after it, and a second digit must be nonzero. For
        // example, "12", "12." and "12.05" match, while "12.50" and "1234567" do not. A null
        // argument throws from matcher.
        Pattern p = Pattern.compile("^([1-9]\\d{0,5}|[0])([.]?|[.]\\d?[1-9]?)$");
        Matcher m = p.matcher(strDecimal);
        return m.matches();
    }

    /**
     * 手机号码校验
     */
    public static boolean isMobile(String mobile) {
        // Only two things are tested: the string starts with 1 and is exactly 11 characters long.
        if ((!TextUtils.isEmpty(mobile)) && mobile.startsWith("1") && mobile.length() == 11) {
            return true;
        }
        return false;
    }

    /**
     * 是否非特殊车牌
     */
    public static boolean isNotSpecialPlate(String plateNum) {
        // Upper-casing first lets lower-case input match too; a null argument throws here.
        plateNum = plateNum.toUpperCase();

        String militaryNormalPlateRegx = "(S|C|R|MA|MSL|P|K|CM)(CU|DI|NA|SE|PL|BE|CR|ON|BR|BY|LO|NE|AR|CA|ZO|IR|FX|BA|BAM|BRI|OX|PU|RH|SY|NON|FG|BDR)\\d{8}";
        String militaryNewEnergyPlateRegx = "M(CMK|RMK)(CU|DI|NA|SE|PL|BE|CR|ON|BR|BY|LO|NE|AR|CA|ZO|IR|FX|BA|BAM|BRI|OX|PU|RH|SY|NON|FG|BDR)\\d{7}";

        Matcher militaryNormalPlateMather = Pattern.compile(militaryNormalPlateRegx).matcher(plateNum);
        Matcher militaryNewEnergyPlateMather = Pattern.compile(militaryNewEnergyPlateRegx).matcher(plateNum);

        // Returns false only when the whole string matches one of the two patterns: a prefix
        // group, a code group and eight digits, or M with CMK/RMK, a code group and seven digits.
        if (militaryNormalPlateMather.matches() || militaryNewEnergyPlateMather.matches()) {
            return false;
        }

        return true;
    }

    /**
     * 验证银行卡
     */
    public static boolean isCardNumber(String cardNumString) {
        // Accepts only 16-digit strings that begin with one of the two listed six-digit prefixes.
        Pattern pattern = Pattern.compile("^(479228|479229)\\d{10}$");
        Matcher matcher = pattern.matcher(cardNumString);
        return matcher.matches();
    }

    /**
     * 是否为中文名字
     */

    public static boolean isValidEmail(String email) {
        return isEmail(email);
    }

    public static boolean isValidName(String name) {
        return isChineseName(name);
    }

    public static boolean isChineseName(String name) {
        // Matches one or two characters in the U+4E00–U+9FA5 range only, so a three-character name
        // returns false.
        Pattern pattern = Pattern.compile("^[\\u4E00-\\u9FA5]{1,2}$");// 中文名字
        Matcher matcher = pattern.matcher(name);
        return matcher.matches();
    }
}
