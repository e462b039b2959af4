/*
 * Helpers for dates and times held as strings: parsing, comparing, adding calendar units,
 * Monday-to-Sunday week bounds, weekday names and the current punch streak. The week-interval
 * methods all go through getFromToDate, which shifts today back to a Monday or forward to a Sunday
 * and then moves whole weeks. Each call builds its own SimpleDateFormat.
 */
package com.minetra.dailypunch.utils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateUtils {

    /**
     * 按天、月、年的后几天、前几天计算之后日期
     *
     * @param date      开始时间
     * @param number    数字
     * @param type      类型
     * @param outFormat 输出格式
     * @return 计算后的日期，解析失败返回空字符串
     */
    public static String addDate(String date, int number, int type, String outFormat) {
        // Input must include the time; a date-only string fails to parse and the method returns
        // "".
        SimpleDateFormat inFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat outFmt = new SimpleDateFormat(outFormat);
        Date myDate = null;
        try {
            myDate = inFmt.parse(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (myDate == null) {
            return "";
        }
        System.out.println("front:" + inFmt.format(myDate)); //显示输入的日期
        Calendar cal = Calendar.getInstance();
        cal.setTime(myDate);
        // type is a Calendar field constant. For example, Calendar.DATE with -3 moves three days
        // back and rolls into the previous month as needed.
        cal.add(type, number);
        myDate = cal.getTime();
        System.out.println("after:" + inFmt.format(myDate));//显示更新后的日期
        return outFmt.format(myDate);
    }

    /**
     * 判断结束日期是否不早于开始日期
     *
     * @param startDate 开始日期
     * @param endDate   结束日期
     */
    public static boolean dateBefore(String startDate, String endDate) {
        // With dashes removed, "yyyy-MM-dd" strings compare as eight-digit numbers. Equal dates
        // return true, and non-numeric text throws NumberFormatException.
        startDate = startDate.replaceAll("-", "");
        endDate = endDate.replaceAll("-", "");

        Long start = Long.valueOf(startDate);
        Long end = Long.valueOf(endDate);
        if (start <= end) {
            return true;
        }
        return false;
    }

    /**
     * 判断结束时间是否不早于开始时间
     *
     * @param startTime 开始时间 HH:mm
     * @param endTime   结束时间 HH:mm
     */
    public static boolean timeBefore(String startTime, String endTime) {
        // Both times become minutes, e.g. "9:05" against "09:30" gives 545 <= 570, which is true.
        // A value without a colon or with non-digits is caught and returns false.
        startTime = startTime.replaceAll(" ", "");
        endTime = endTime.replaceAll(" ", "");

        String[] startTimeArr = startTime.split(":");
        String[] endTimeArr = endTime.split(":");
        try {

            int startTimeValue = Integer.parseInt(startTimeArr[0]) * 60 + Integer.parseInt(startTimeArr[1]);
            int endTimeValue = Integer.parseInt(endTimeArr[0]) * 60 + Integer.parseInt(endTimeArr[1]);

            if (startTimeValue <= endTimeValue) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * 将字符串日期根据格式转换成Long时间
     *
     * @param str    字符串时间
     * @param format 时间格式
     * @return 转换后的时间
     */
    public static Long string2Long(String str, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            return sdf.parse(str).getTime();
        } catch (Exception e) {

            // Any parse failure gives 0L instead of an exception.
            return 0L;
        }
    }


    public static int differentDaysByMillisecond(String date1, String date2) {
        // A string that does not parse as yyyy-MM-dd comes back null from strToDateLong, so the
        // subtraction below throws.
        Date dateTemp1 = strToDateLong(date1);
        Date dateTemp2 = strToDateLong(date2);
        long diff = dateTemp2.getTime() - dateTemp1.getTime();
        // Whole days, rounded so that a day of 23 or 25 hours (daylight saving) still counts as one.
        // The result is negative when date2 is before date1.
        int days = (int) Math.round(diff / (1000d * 60 * 60 * 24));
        return days;
    }

    public static Date strToDateLong(String strDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        ParsePosition pos = new ParsePosition(0);
        // The ParsePosition form returns null instead of throwing on failure and ignores text
        // after the date.
        Date strtodate = sdf.parse(strDate, pos);
        return strtodate;
    }

    /**
     * 获得 周起始时间
     */
    public static String getFromToDate(SimpleDateFormat sdf, Date myDate, int weelNum, int type, int lastOrNext) {

        Calendar cal = Calendar.getInstance();
        cal.setTime(myDate);

        int time = 0;
        // After this adjustment, Monday is 1 and Sunday is 7.
        int w = cal.get(cal.DAY_OF_WEEK) - 1;        //因为按中国礼拜一作为第一天所以这里减1
        if (w == 0) {
            w = 7;                                   //周日是一周的最后一天
        }

        // type 0 aims at Monday (1 - w) and any other type at Sunday (7 - w). On a Wednesday (w =
        // 3), the offsets are -2 and +4.
        if (type == 0) {
            time = 1 - w;
        } else {
            time = 7 - w;
        }
        if (type == 0) {
            // Monday moves back (weelNum - 1 + lastOrNext) weeks, but Sunday moves back only
            // lastOrNext weeks, so weelNum never changes the end date. On a Wednesday with weelNum
            // 1 and lastOrNext 1, the offsets are -9 and -3.
            time = time - ((weelNum - 1) + lastOrNext) * 7;   //通过获得当前日期是这周的第几天 - N个7 就是第N周一天的日子
        } else {
            time = time - (lastOrNext) * 7;
        }
        cal.add(Calendar.DATE, time);
        String data = sdf.format(cal.getTime());
        return data;
    }

    /**
     * 获取距离今天N周之前的周
     */
    public static String[] getNWeekTimeInterval(int NWeek, SimpleDateFormat sdf) {
        //获得起始时间
        String startTime = DateUtils.getFromToDate(sdf, new Date(), NWeek, 0, 0);

        //获得终止时间
        String endTime = DateUtils.getFromToDate(sdf, new Date(), NWeek, 1, 0);

        // lastOrNext is 0: the start is the Monday NWeek - 1 weeks back and the end is this week's
        // Sunday, so NWeek 1 gives the current Monday–Sunday.
        String[] arr = {startTime, endTime};
        return arr;
    }

    public static String[] getNWeekTimeIntervalTwo(int NWeek, SimpleDateFormat sdf) {
        //获得起始时间
        String startTime = DateUtils.getFromToDate(sdf, new Date(), NWeek, 0, 1);

        //获得终止时间
        String endTime = DateUtils.getFromToDate(sdf, new Date(), NWeek, 1, 1);

        // lastOrNext is 1, which moves both ends one week earlier, so NWeek 1 gives last week's
        // Monday–Sunday.
        String[] arr = {startTime, endTime};
        return arr;
    }

    /**
     * 获得当前周的时间区间
     *
     * @param format 输出的时间格式
     */
    public static String[] getThisWeekTimeInterval(String format) {
        return getNWeekTimeInterval(1, new SimpleDateFormat(format));
    }

    /**
     * 获取上周的时间区间
     *
     * @param sdf 输出的时间格式
     */
    public static String[] getLastWeekTimeInterval(SimpleDateFormat sdf) {
        return getNWeekTimeIntervalTwo(1, sdf);
    }

    //根据日期获取星期
    public static String getWeekOfDate(String dateStr) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = format.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Indexed by DAY_OF_WEEK - 1, so Sunday is 0 and Saturday is 6. A parse failure leaves
        // date null, and setTime then throws.
        String[] weekOfDays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int w = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0) {
            w = 0;
        }
        return weekOfDays[w];
    }

    /**
     * 获取当前连续的天数
     *
     * @param targetDates 打卡时间列表
     */
    public  static  int getNowSustainDay(List<String> targetDates) {
        int days = 0;
        if (targetDates == null) {
            return 0;
        }
        // Today adds one if it is present. The loop then walks back a day at a time until a date
        // is missing, so a run ending yesterday still counts: yesterday and the day before,
        // without today, give 2.
        String now = DateUtil.getCurrentDateStr("yyyy-MM-dd");
        if (targetDates.contains(now)) { //今天打卡了，天数+1，再看之前的几天
            days++;
        }
        Date date = new Date();
        while (true) {
            // 1000 * 60 * 60 * 24 = 86,400,000 fits in an int, and each step subtracts exactly 24
            // hours.
            date.setTime(date.getTime() - 1000 * 60 * 60 * 24);
            if (!targetDates.contains(DateUtil.date2String(date, "yyyy-MM-dd"))) {//说明断了
                break;
            } else {
                days++;
            }
        }
        return days;
    }
}
