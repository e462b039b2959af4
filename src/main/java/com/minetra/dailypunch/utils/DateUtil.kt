/*
 * Converts between Date, epoch milliseconds and strings using SimpleDateFormat patterns, and reads
 * parts of the current local time. Each call builds a new formatter from the pattern it is given,
 * in the default locale and time zone, so results follow the device settings. The parsing helpers
 * return null or 0 on bad input, while dateToWeek, dateToYear and dateToDay let ParseException
 * reach the caller.
 */
package com.minetra.dailypunch.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object DateUtil {

    var FORMAT_TYPE_1 = "yyyy年MM月dd日 HH:mm"
        private set
    var FORMAT_TYPE_2 = "MM/dd"
        private set
    var FORMAT_TYPE_3 = "yyyy年MM月dd日HH时mm分"
        private set
    var FORMAT_TYPE_4 = "MM/dd-HH:mm"
        private set
    var FORMAT_TYPE_5 = "dd MM.yyyy"
        private set
    var FORMAT_TYPE_DAY = "dd"
        private set
    var FORMAT_TYPE_6 = "dd/MM yyyy"
        private set
    var FORMAT_TYPE_7 = "MM.dd"
        private set
    @JvmField
    var FORMAT_TYPE_8 = "yyyy-MM-dd HH:mm"
    @JvmField
    var FORMAT_TYPE_DATE = "yyyy-MM-dd"
    @JvmField
    var FORMAT_TYPE_DATE2 = "yyyyMMdd"
    const val FORMAT_TYPE_MONTH = "MM.yyyy"
    const val FORMAT_TYPE_H_M = "HH:mm"
    const val FORMAT_TYPE_H_M_2 = "HH时mm分"
    const val FORMAT_TYPE_DATE_2 = "yyyy年MM月dd日"
    const val FORMAT_TYPE_DATE_MM = "MM"
    const val FORMAT_TYPE_DATE_DD = "dd"
    const val FORMAT_TYPE_DATE_YYYY = "yyyy"

    @JvmStatic
    fun currentTimeMillis(): Long {
        return System.currentTimeMillis()
    }


    @JvmStatic
    fun getCurrentDateStr(formatType: String): String {
        val date = Date()
        // Pattern letters are case-sensitive: "MM" is the month, "mm" the minute and "HH" the hour
        // from 0 to 23.
        val sdf = SimpleDateFormat(formatType)
        return sdf.format(date)
    }


    /**
     * 将Date类型转化为Long类型
     *
     * @param date
     */
    @JvmStatic
    fun date2Long(date: Date): Long {
        return date.time
    }


    /**
     * 将Date类型转化为String类型
     */
    @JvmStatic
    fun date2String(date: Date?, formatType: String): String {
        val sdf = SimpleDateFormat(formatType)
        return sdf.format(date)
    }

    /**
     * 将Long类型转化为Date类型
     *
     * @param time
     * @param formatType
     */
    @JvmStatic
    fun long2Date(time: Long, formatType: String): Date? {
        val date = Date(time)
        val simpleDateFormat = SimpleDateFormat(formatType)
        val dateString = simpleDateFormat.format(date)
        // Formatting and then parsing keeps only the fields the pattern holds: with "yyyy-MM-dd"
        // the time of day becomes midnight, and with "MM/dd" the year falls back to 1970.
        return string2Date(dateString, formatType)
    }

    /**
     * 将Long类型转化为String类型
     *
     * @param time
     * @param formatType
     */
    @JvmStatic
    fun long2String(time: Long, formatType: String): String {
        val date = long2Date(time, formatType)// long类型转成Date类型
        // The round trip gives the same text as formatting time directly with formatType.
        return date2String(date, formatType) // date类型转成String
    }


    /**
     * 将String类型转化为Date类型
     *
     * @param strTime
     * @param formatType
     */
    @JvmStatic
    fun string2Date(strTime: String, formatType: String): Date? {
        val formatter = SimpleDateFormat(formatType)
        var date: Date? = null
        try {
            date = formatter.parse(strTime)
        } catch (e: ParseException) {
            // Unparseable text is only logged, and the method then returns null.
            e.printStackTrace()
        }
        return date
    }

    /**
     * 将String类型转化为Long类型
     *
     * @param strTime
     * @param formatType
     */
    fun string2Long(strTime: String, formatType: String): Long = string2Date(strTime, formatType)?.let {
        date2Long(it)
    } ?: 0


    /**
     * description:将时间转换为周几
     *
     * @param datetime 需要转换的时间
     */
    @Throws(ParseException::class)
    fun dateToWeek(datetime: String, formatType: String): String {
        val f = SimpleDateFormat(formatType)
        val weekDays = listOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")
        var w: Int
        val cal = Calendar.getInstance() // 获得一个日历
        val datet = f.parse(datetime) // 输入类型
        cal.time = datet
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes weekDays from
        // 0. For example, a Wednesday gives 4 − 1 = 3.
        w = cal.get(Calendar.DAY_OF_WEEK) - 1 // 指示一个星期中的某天。
        if (w < 0) w = 0
        return weekDays[w]

    }

    /**
     * description:将时间转换为年
     *
     * @param datetime 需要转换的时间
     */
    @Throws(ParseException::class)
    fun dateToYear(datetime: String, formatType: String): Int {
        val f = SimpleDateFormat(formatType)
        val cal = Calendar.getInstance() // 获得一个日历
        val datet = f.parse(datetime) // 输入类型
        cal.time = datet
        // The year comes from the parsed date, so a pattern without a year field yields 1970.
        val w = cal.get(Calendar.YEAR)
        return if (w < 0) 2018 else w
    }

    /**
     * description:将时间转换为天
     *
     * @param datetime 需要转换的时间
     */
    @Throws(ParseException::class)
    fun dateToDay(datetime: String, formatType: String): Int {
        val f = SimpleDateFormat(formatType)
        val cal = Calendar.getInstance() // 获得一个日历
        val datet = f.parse(datetime) // 输入类型
        cal.time = datet
        // DAY_OF_MONTH is 1-based, so the 5th of any month gives 5.
        val w = cal.get(Calendar.DAY_OF_MONTH)
        return if (w < 0) 1 else w
    }

    //year
    @JvmStatic
    val year: Int
        get() {
            val cal = Calendar.getInstance()
            return cal.get(Calendar.YEAR)
        }

    @JvmStatic
    val month: Int
        get() {
            val cal = Calendar.getInstance()
            // Calendar.MONTH is 0-based (January is 0), so 1 is added to get a value from 1 to 12.
            return cal.get(Calendar.MONTH) + 1
        }

    @JvmStatic
    val day: Int
        get() {
            val cal = Calendar.getInstance()
            return cal.get(Calendar.DAY_OF_MONTH)
        }

    @JvmStatic
    val hour: Int
        get() {
            val cal = Calendar.getInstance()
            // Uses the 24-hour clock, from 0 to 23.
            return cal.get(Calendar.HOUR_OF_DAY)
        }

    @JvmStatic
    val minute: Int
        get() {
            val cal = Calendar.getInstance()
            return cal.get(Calendar.MINUTE)
        }

    val week: Int
        get() {
            val cal = Calendar.getInstance()
            // Unlike dateToWeek, this returns the raw Calendar value: 1 for Sunday through 7 for
            // Saturday.
            return cal.get(Calendar.DAY_OF_WEEK)
        }

    @JvmStatic
    fun hmToLong(time: String): Long {
        // Converts "H:mm" text to minutes since midnight: "08:30" gives 8 × 60 + 30 = 510. A
        // missing part adds nothing, so "8" gives 480, and a non-numeric part makes toInt throw
        // NumberFormatException.
        var time1: Long = 0
        val split = time.split(":")
        split.getOrNull(0)?.let {
            time1 += it.toInt() * 60
        }
        split.getOrNull(1)?.let {
            time1 += it.toInt()
        }
        return time1
    }


}
