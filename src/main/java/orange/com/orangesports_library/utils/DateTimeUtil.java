/*
 * Formats millisecond timestamps and Dates as Chinese-style or ISO-style strings, parses ISO date
 * strings back to milliseconds, and derives weekday names and a time-of-day word. Most formatters
 * are shared static SimpleDateFormat instances using the default time zone; the parse methods
 * build a fresh formatter on each call.
 */
package orange.com.orangesports_library.utils;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DateTimeUtil {
    /**
     * The Locale.CHINA formats build labels from 年, 月 and 日; the ISO formats further down use the
     * default locale.
     */
    public static final DateFormat yearMonthFormat = new SimpleDateFormat("yyyy年M月", Locale.CHINA);
    public static final DateFormat monthDayFormat = new SimpleDateFormat("M月d日", Locale.CHINA);
    public static final DateFormat monthFormatChinese = new SimpleDateFormat("M月", Locale.CHINA);
    public static final DateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
    public static final DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
    public static final DateFormat yesterdayTimeFormat = new SimpleDateFormat("昨天 HH:mm", Locale.CHINA);
    public static final DateFormat yearMonthDayFormat = new SimpleDateFormat("yyyy年M月d日", Locale.CHINA);
    public static final DateFormat monthDayTimeFormat = new SimpleDateFormat("M月d日 HH:mm", Locale.CHINA);
    public static final DateFormat fullDateTimeFormat = new SimpleDateFormat("yyyy年M月d日HH:mm", Locale.CHINA);
    public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static SimpleDateFormat dateMinuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public static SimpleDateFormat yearMonthFormatIso = new SimpleDateFormat("yyyy-MM");
    public static SimpleDateFormat dotDateFormat = new SimpleDateFormat("yyyy.MM.dd");
    public static SimpleDateFormat dotTimeFormat = new SimpleDateFormat("HH.mm");

    /**
     * 格式化时间显示：今天只显示时分，昨天显示“昨天 时分”，今年其他日期显示月日时分，往年显示年月日时分
     *
     * @param time 毫秒时间戳
     */
    public static String formatSmartTime(long time) {
        // Picks the shortest label that stays clear: the same calendar day gives HH:mm, the
        // previous day of the same year gives 昨天 HH:mm, another day this year gives month, day and
        // time, and other years add the year.
        GregorianCalendar today = new GregorianCalendar();
        GregorianCalendar target = new GregorianCalendar();
        target.setTimeInMillis(time);
        if (today.get(Calendar.YEAR) == target.get(Calendar.YEAR)) {
            // Month and day of month are compared together, so only the same calendar day of the
            // current year counts as today.
            if (today.get(Calendar.MONTH) == target.get(Calendar.MONTH) && today.get(Calendar.DAY_OF_MONTH) == target.get(Calendar.DAY_OF_MONTH)) {
                return hourMinuteFormat.format(target.getTime());
            } else if (today.get(Calendar.DAY_OF_YEAR) == target.get(Calendar.DAY_OF_YEAR) + 1) {
                return yesterdayTimeFormat.format(target.getTime());
            } else {
                return monthDayTimeFormat.format(target.getTime());
            }
        } else {
            return fullDateTimeFormat.format(target.getTime());
        }
    }

    public static String formatDateMinute(long time) {
        return dateMinuteFormat.format(new Date(time));
    }

    public static String formatDate(long time) {
        return dateFormat.format(new Date(time));
    }

    public static String formatMonthDay(long time) {
        return monthDayFormat.format(new Date(time));
    }

    public static String formatYearMonth(long time) {
        return yearMonthFormat.format(new Date(time));
    }

    public static String formatYearMonthDay(long time) {
        return yearMonthDayFormat.format(new Date(time));
    }

    public static String formatTime(long time) {
        return hourMinuteFormat.format(new Date(time));
    }

    public static String formatTimeSeconds(long time) {
        return timeFormat.format(new Date(time));
    }

    /**
     * Returns year and month in yyyy-MM form, using the ISO format rather than the 年/月 one.
     */
    public static String formatMonth(long time) {
        return yearMonthFormatIso.format(new Date(time));
    }

    public static long parseDate(String date) throws ParseException {
        // Text that does not begin with a yyyy-MM-dd date throws ParseException; any text after a
        // matching date is ignored.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.parse(date).getTime();
    }

    public static long parseDateTime(String date) throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.parse(date).getTime();
    }

    public static String getChineseWeekday(Date date) {
        // EEEE follows the default locale. Under a Chinese locale it gives a name like 星期三, which
        // is rewritten to 周三; names in other locales come back unchanged.
        String week = new SimpleDateFormat("EEEE").format(date);
        if (!TextUtils.isEmpty(week) && week.contains("星期")) {
            return week.replace("星期", "周");
        }
        return week;
    }

    public static String formatMonthDayDot(Date date) {
        String monthday = monthDayFormat.format(date);
        if (!TextUtils.isEmpty(monthday) && monthday.contains("月") && monthday.contains("日")) {
            // Output in M月d日 form becomes M.d by turning 月 into a dot and dropping 日.
            return monthday.replace("月", ".").replace("日", "");
        }
        return monthday;
    }

    public static String getDayPeriod() {
        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        // The hour ranges are half-open: 6–7 早上, 8–10 上午, 11–12 中午, 13–17 下午, and every other
        // hour, including 0–5, 晚上.
        if (hour >= 6 && hour < 8) {
            return "早上";
        } else if (hour >= 8 && hour < 11) {
            return "上午";
        } else if (hour >= 11 && hour < 13) {
            return "中午";
        } else if (hour >= 13 && hour < 18) {
            return "下午";
        } else {
            return "晚上";
        }
    }

    public static String getEnglishWeekday(Date date) {
        // Depends on the 周 names from getChineseWeekday; any other string, such as a weekday name
        // in a non-Chinese default locale, falls through to Sunday.
        String week = getChineseWeekday(date);
        if ("周一".equals(week)) {
            return "Monday";
        } else if ("周二".equals(week)) {
            return "Tuesday";
        } else if ("周三".equals(week)) {
            return "Wednesday";
        } else if ("周四".equals(week)) {
            return "Thursday";
        } else if ("周五".equals(week)) {
            return "Friday";
        } else if ("周六".equals(week)) {
            return "Saturday";
        } else {
            return "Sunday";
        }
    }
}
