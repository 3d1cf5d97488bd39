/*
 * Formats prices, server timestamps and styled text for display. The instance methods need the
 * Context to read string resources: currency templates, the free label and the product price
 * pattern. getPrice is the base that the currency methods build on. In the companion,
 * parseServerTime turns strings into Dates for the day-count and display helpers, always in UTC.
 * buildMultipleSpannedString fills numbered placeholders in a format string and then lays spans
 * over each inserted word.
 */
package com.ralvilix.digital.core.util

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.util.Base64

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.ralvilix.digital.core.R

import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import kotlin.math.abs

class Formatter(val context: Context) {

    /**
     * The pattern drops trailing zeros unless decimals are forced: 1234.5 gives "1,234.5", 1234.0
     * gives "1,234", and with showDecimalPlaces 1234.5 gives "1,234.50".
     */
    fun getPrice(price: Double, showDecimalPlaces: Boolean = false): String {
        var pattern = "#,##0.##"
        if (showDecimalPlaces) {
            pattern = "#,##0.00"
        }

        val numberFormat = DecimalFormat(pattern)
        return numberFormat.format(price)
    }

    fun getSlashedPrice(price: Double): SpannableString {
        // The price is always formatted without forced decimals, and the strikethrough covers the
        // whole filled template, currency text included.
        val text: String = String.format(context.getString(R.string.currency_slashed), getPrice(price))
        val slashedText = SpannableString(text)
        slashedText.setSpan(StrikethroughSpan(), 0, slashedText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return slashedText
    }

    fun getTotalPrice(price: Double, showDecimalPlaces: Boolean = false): String {
        // The absolute value is formatted so the sign can go in front of the currency: -5.0
        // becomes "- " followed by the template filled with "5".
        val currency = String.format(context.getString(R.string.currency), getPrice(abs(price), showDecimalPlaces))
        if (price < 0) return "- $currency"
        return currency
    }

    fun getPriceWithCurrency(
        price: Double,
        showDecimalPlaces: Boolean = false,
        zeroString: String = context.getString(R.string.free)
    ): String {
        // Zero and negative prices both return zeroString, so the minus branch of getTotalPrice is
        // never reached through this method.
        return if (price > 0) getTotalPrice(price, showDecimalPlaces) else zeroString
    }

    fun getProductPrice(price: Double): String {
        return DecimalFormat(context.getString(R.string.product_price_format)).format(price)
    }

    companion object {
        private const val TIME_ZONE = "UTC"
        private const val SERVER_TIME_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
        private const val GMT_PATTERN = "EEE MMM dd yyyy HH:mm:ss 'GMT'Z (z)"
        private const val DATE_PATTERN = "E, dd MMM yyyy"

        /**
         * Today minus the parsed day: a date three days in the past gives 3. An unparsable string
         * falls back to now and gives 0.
         */
        fun countDaysToToday(dateString: String): Int {
            val date = parseServerTime(dateString)
            val timeZone = TimeZone.getTimeZone(TIME_ZONE)

            val dateToday: Calendar = Calendar.getInstance(timeZone)
            val dateThatDay: Calendar = Calendar.getInstance(timeZone).also { it.time = date }
            return differenceInDays(dateToday, dateThatDay)
        }

        /**
         * Same arguments in reverse order, so a date three days ahead gives 3 and a past date
         * gives a negative count.
         */
        fun countDaysFromToday(dateString: String): Int {
            val date = parseServerTime(dateString)
            val timeZone = TimeZone.getTimeZone(TIME_ZONE)

            val dateToday: Calendar = Calendar.getInstance(timeZone)
            val dateThatDay: Calendar = Calendar.getInstance(timeZone).also { it.time = date }
            return differenceInDays(dateThatDay, dateToday)
        }

        fun getDateFormattedToDisplay(serverTime: String, isShort: Boolean = false): String {
            val date = parseServerTime(serverTime)
            // Parsing happens in UTC, but this new formatter has no zone set and so prints in the
            // device's default zone; month and weekday names are English.
            return SimpleDateFormat(if (isShort) "dd MMM" else "EEE, dd MMM yyyy", Locale.ENGLISH).format(date)
        }

        // Tries each known server format in turn; falls back to the current date
        fun parseServerTime(time: String): Date {
            // The order matters: the millisecond ISO form with a literal Z is tried first, then
            // the GMT text form, then the date-only form, which yields midnight UTC.
            return try {
                getServerTimeFormat(SERVER_TIME_PATTERN).parse(time)
            } catch (e: ParseException) {
                try {
                    getServerTimeFormat(GMT_PATTERN).parse(time)
                } catch (e: ParseException) {
                    try {
                        getServerTimeFormat(DATE_PATTERN).parse(time)
                    } catch (e: ParseException) {
                        // The current moment is returned instead of throwing, so callers always
                        // get a Date.
                        Date()
                    }
                }
            }
        }

        /**
         * A new formatter is built on every call, so no formatter instance is shared between
         * calls.
         */
        private fun getServerTimeFormat(pattern: String) = TimeZone.getTimeZone(TIME_ZONE).let { utcTimezone ->
            return@let SimpleDateFormat(pattern, Locale.ENGLISH).also { it.timeZone = utcTimezone }
        }

        /**
         * Within the same year the day of year is compared, so the time of day is ignored;
         * otherwise the number of whole 24-hour periods between the two dates is returned.
         */
        fun differenceInDays(dateStart: Calendar, dateEnd: Calendar): Int =
            if (dateStart[Calendar.YEAR] == dateEnd[Calendar.YEAR])
                /**
                 * Within one year, day 40 minus day 37 gives 3 whatever the hours. Across years,
                 * the millisecond gap is divided by 86,400,000 and truncated toward zero, so two
                 * moments 36 hours apart give 1.
                 */
                dateStart[Calendar.DAY_OF_YEAR] -
                    dateEnd[Calendar.DAY_OF_YEAR]
            else
                (
                    (dateStart.timeInMillis -
                        dateEnd.timeInMillis) /
                        (24 * 60 * 60 * 1000)
                ).toInt()

        /**
         * Kotlin's toByteArray encodes as UTF-8, and Base64.DEFAULT adds line breaks to the
         * output.
         */
        fun getBase64Encoded(text: String) = Base64.encodeToString(text.toByteArray(), Base64.DEFAULT)
        /**
         * Decodes with the same DEFAULT flags and reads the bytes back as UTF-8.
         */
        fun getBase64Decoded(text: String) = String(Base64.decode(text, Base64.DEFAULT), Charsets.UTF_8)

        fun buildMultipleSpannedString(
            context: Context,
            mainString: String,
            vararg spanWords: SpanWord
        ): SpannableStringBuilder {
            // spanLength is how far the formatted text has shifted so far. Each placeholder is
            // taken as four characters, such as "%1$s", that get replaced by the word. For "Hi
            // %1$s and %2$s" with "Ann" and "Bob", the first start is 3 and the shift becomes -1.
            // The second placeholder sits at 12, so Bob starts at 11 in "Hi Ann and Bob".
            var spanLength = 0
            val startIndexes = arrayListOf<Int>()
            val allParams = arrayListOf<String>()
            spanWords.forEachIndexed { index, word ->
                if (index == 0) {
                    spanLength += (word.string.length - 4)
                    startIndexes.add(mainString.indexOf("%${index + 1}$"))
                } else {
                    startIndexes.add(mainString.indexOf("%${index + 1}$") + spanLength)
                    spanLength += (word.string.length - 4)
                }
                allParams.add(word.string)
            }

            // The words are substituted in the same order their start indexes were recorded.
            val htmlText = String.format(mainString, *allParams.toTypedArray())
            val spannedString = SpannableStringBuilder(htmlText)

            spanWords.forEachIndexed { index, it ->
                val wordLength = it.string.length
                val startIndex = startIndexes[index]

                // add color
                if (it.color != 0) {
                    // A color of 0 means no color; otherwise it is a color resource id, resolved
                    // here.
                    val color = ContextCompat.getColor(context, it.color)
                    spannedString.setSpan(
                        ForegroundColorSpan(color),
                        startIndex,
                        startIndex + wordLength,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }

                // add bold/italic
                if (it.isBold && it.isItalic) {
                    // When both flags are set, one combined style span is used instead of separate
                    // bold and italic spans.
                    spannedString.setSpan(
                        StyleSpan(Typeface.BOLD_ITALIC),
                        startIndex,
                        startIndex + wordLength,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                } else {
                    if (it.isBold) {
                        spannedString.setSpan(
                            StyleSpan(Typeface.BOLD),
                            startIndex,
                            startIndex + wordLength,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    if (it.isItalic) {
                        spannedString.setSpan(
                            StyleSpan(Typeface.ITALIC),
                            startIndex,
                            startIndex + wordLength,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }

                // add click listener
                it.clickableSpan?.let { clickListener ->
                    spannedString.setSpan(
                        clickListener,
                        startIndex,
                        startIndex + wordLength,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }

                // set font
                if (it.font != 0) {
                    // A font of 0 means no custom font; otherwise the font resource is loaded and
                    // applied over the word's range.
                    val font = ResourcesCompat.getFont(context, it.font)
                    spannedString.setSpan(
                        CustomTypefaceSpan("", font),
                        startIndex,
                        startIndex + wordLength,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }

            return spannedString
        }
    }
}
