package com.base.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateUtils {

    /**
     * "2020-06-16T08:30:00.000Z" (UTC) to local time "2020-06-16 16:30:00"; other text is returned as it is.
     */
    @JvmStatic
    fun formatUTC2Local(utcTime: String): String {
        val utcFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        utcFormat.timeZone = TimeZone.getTimeZone("UTC")
        return try {
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(utcFormat.parse(utcTime)!!)
        } catch (e: ParseException) {
            utcTime
        }
    }

    /**
     * Year and month "2020-6" to "2020-06".
     */
    @JvmStatic
    fun formatDate(yearMonth: String): String {
        return try {
            SimpleDateFormat("yyyy-MM", Locale.US).format(SimpleDateFormat("yyyy-M", Locale.US).parse(yearMonth)!!)
        } catch (e: ParseException) {
            yearMonth
        }
    }

    @JvmStatic
    fun currentYear(): Int = Calendar.getInstance().get(Calendar.YEAR)

    /** 1 to 12. */
    @JvmStatic
    fun currentMonth(): Int = Calendar.getInstance().get(Calendar.MONTH) + 1

    /**
     * A calendar set to the day "yyyy-MM-dd".
     */
    @JvmStatic
    fun parseCalendar(date: String): Calendar {
        val calendar = Calendar.getInstance()
        calendar.time = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date)!!
        return calendar
    }

    /**
     * Year, month (1 to 12) and day of [date] as texts.
     */
    @JvmStatic
    fun splitDate(date: Date): List<String> =
        SimpleDateFormat("yyyy-M-d", Locale.US).format(date).split("-")
}
