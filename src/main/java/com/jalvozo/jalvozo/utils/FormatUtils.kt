/*
 * Formats and parses dates, validates phone numbers, shortens text and formats ratings for
 * display. The shared longDateFormat has its zone reset before every use, so the two methods that
 * touch it are @Synchronized on the object. Every other method builds its own SimpleDateFormat on
 * each call. getUTCdateAsDate falls back to getUTCdateAsString when it gets no input, so together
 * they give the current UTC moment.
 */
package com.jalvozo.jalvozo.utils

import android.util.Patterns
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object FormatUtils {

    /**
     * Its 'Z' is a quoted literal, so the pattern reads no offset from the input; the UTC zone set
     * before each use supplies the zone instead.
     */
    private val longDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")

    fun isValidPhone(phone: String): Boolean {
        // Both checks run on the trimmed value, so a number written without the plus sign, such as
        // "996...", fails.
        return Patterns.PHONE.matcher(phone.trim()).matches() && phone.trim().startsWith("+996")
    }

    fun substringText(string: String, length: Int): String {
        // The cut text gains "...", so the result can be up to length+3 characters; for example,
        // "Hello world" with 5 gives "Hello...".
        return if (string.length > length) {
            "${string.substring(0, length)}..."
        } else {
            string
        }
    }

    @Synchronized
    fun getUTCdateAsDate(date: String? = null): Date? {
        longDateFormat.timeZone = TimeZone.getTimeZone("UTC")
        return try {
            // Null or the literal text "null" yields the current time, formatted and parsed again;
            // text that cannot be parsed returns null.
            longDateFormat.parse(if (date == null || date == "null") getUTCdateAsString() else date)
        } catch (e: Exception) {
            null
        }
    }

    @Synchronized
    fun getUTCdateAsString(date: Date? = null): String {
        longDateFormat.timeZone = TimeZone.getTimeZone("UTC")
        return longDateFormat.format(date ?: Date())
    }

    /**
     * Uses the device's default zone, not UTC.
     */
    fun dateToSimple(date: Date) = SimpleDateFormat("dd.MM.yyyy").format(date)

    /**
     * The timestamp is in seconds, and multiplying by 1000 gives the milliseconds that Date
     * expects.
     */
    fun timestampToDisplay(timestamp: Long): String = SimpleDateFormat("dd MMMM yyyy").format(
        Date(timestamp * 1000)
    )

    fun timestampToDisplayShort(timestamp: Long): String = SimpleDateFormat("dd MMM yyyy").format(
        Date(timestamp * 1000)
    )

    fun setRating(rating: Float): String {
        // The value is rounded to one decimal, and the comma is swapped for a dot in locales that
        // use a decimal comma, so 3.46 gives "3.5".
        return String.format("%.1f", rating).replace(",", ".")
    }

    fun dateToSimple(date: String): String {
        return try {
            val utcDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            utcDate.timeZone = TimeZone.getTimeZone("UTC")
            // parse(String) may stop before the end of the text, so trailing milliseconds or a
            // zone suffix do not cause a failure.
            val parsed = utcDate.parse(date)

            val simpleFormat = SimpleDateFormat("EEEE, dd MMM")
            simpleFormat.timeZone = TimeZone.getDefault()
            // The first character is made uppercase and the rest lowercase. Any exception,
            // including a parse failure, returns an empty string.
            val result = simpleFormat.format(parsed)
            "${result.substring(0, 1).uppercase(Locale.getDefault())}${result.substring(1).lowercase(Locale.getDefault())}"
        } catch (e: Exception) {
            ""
        }
    }

    fun dateToTime(date: String): String {
        return try {
            val utcDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            utcDate.timeZone = TimeZone.getTimeZone("UTC")
            val parsed = utcDate.parse(date)

            val simpleFormat = SimpleDateFormat("HH:mm")
            simpleFormat.timeZone = TimeZone.getDefault()

            // Shows the parsed UTC moment as 24-hour time in the device's local zone.
            simpleFormat.format(parsed)
        } catch (e: Exception) {
            ""
        }
    }
}
