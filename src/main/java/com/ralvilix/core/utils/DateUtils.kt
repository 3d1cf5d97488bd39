/*
 * Converts between server time strings and Date values, and formats parsed times for display.
 * Every public reader goes through parseServerTime, which tries patternList in order and uses the
 * current time when nothing parses. Every writer goes through getServerTimeFormat, so output is
 * always in UTC with an English locale. A fresh SimpleDateFormat is built on each call rather than
 * shared.
 */
package com.ralvilix.core.utils

import android.text.format.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateUtils {
    private const val MINUTE_UTC_PATTERN = "yyyy-MM-dd'T'HH:mm'Z'"
    private const val SECONDS_PATTERN = "yyyy-MM-dd HH:mm:ss"
    private const val TIME_ZONE = "UTC"

    /**
     * Order matters here because parseServerTime walks this list by index and the first pattern
     * that parses wins.
     */
    private val patternList = arrayListOf(MINUTE_UTC_PATTERN, SECONDS_PATTERN)

    // Tries each known server pattern in turn; falls back to the current date when none match.
    private fun parseServerTime(time: String, index: Int = 0): Date {
        // A string in SECONDS_PATTERN fails at index 0 and parses at index 1. A string matching
        // neither pattern reaches index 2, so patternList throws IndexOutOfBoundsException and the
        // current time is returned.
        return try {
            getServerTimeFormat(patternList[index]).parse(time)
        } catch (ex: ParseException) {
            return parseServerTime(time, index + 1)
        } catch (ex: IndexOutOfBoundsException) {
            Date()
        }
    }

    private fun getServerTimeFormat(pattern: String): SimpleDateFormat {
        val timeZone = TimeZone.getTimeZone(TIME_ZONE)
        // The 'Z' in MINUTE_UTC_PATTERN is a quoted literal, so the UTC zone set here is what makes those
        // times read as UTC.
        val sdf = SimpleDateFormat(pattern, Locale.ENGLISH)
        sdf.timeZone = timeZone
        return sdf
    }

    fun getDateFormatted(serverTime: String, dayFormat: String = "dd MMM yyyy"): String {
        return DateFormat.format(dayFormat, parseServerTime(serverTime)) as String
    }

    fun getDay(serverTime: String, dayFormat: String = "dd"): String {
        return DateFormat.format(dayFormat, parseServerTime(serverTime)) as String
    }

    fun getMonth(serverTime: String, monthFormat: String = "MMM"): String {
        return DateFormat.format(monthFormat, parseServerTime(serverTime)) as String
    }

    fun getYear(serverTime: String, yearFormat: String = "yyyy"): String {
        return DateFormat.format(yearFormat, parseServerTime(serverTime)) as String
    }

    /**
     * Setting the calendar's zone does not change the instant. The output is in UTC only because
     * getServerTimeFormat sets UTC on the formatter.
     */
    fun getServerTime(date: Date, pattern: String = MINUTE_UTC_PATTERN): String {
        val cal: Calendar = Calendar.getInstance()
        cal.timeZone = TimeZone.getTimeZone(TIME_ZONE)
        cal.time = date
        val currentLocalTime: Date = cal.time
        return getServerTimeFormat(pattern).format(currentLocalTime)
    }

    fun getDate(day: Int, month: Int, year: Int): Date {
        val calendar = Calendar.getInstance()
        // Month is zero-based as in Calendar, so month 0 is January. The hour, minute and second
        // are kept from the moment this is called.
        calendar.set(year, month, day)
        return calendar.time
    }

    fun getServerTime(day: Int, month: Int, year: Int, pattern: String = MINUTE_UTC_PATTERN): String {
        return getServerTime(getDate(day, month, year), pattern)
    }

}
