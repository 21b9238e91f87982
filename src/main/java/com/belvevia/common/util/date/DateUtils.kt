/*
 * Converts between strings and `Date` values using fixed patterns picked by `DateFormatType`, and
 * also computes ages and the local time zone offset. Every `parse` and `print` call builds a new
 * `SimpleDateFormat` through `getDateFormat`, always with `Locale.US`. Only the two Zulu types are
 * pinned to UTC; the other types use the default time zone. Null or blank text gives null from
 * `parse`, and so does unparsable text; a null `Date` gives null from `print`.
 */
package com.belvevia.common.util.date

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import javax.inject.Inject

class DateUtils @Inject constructor() {

    companion object {
        const val FORMAT_DATE = "dd/MM/yyyy"
        const val FORMAT_DATE_AND_TIME = "dd/MM/yyyy HH:mm"
        const val FORMAT_TIME = "HH:mm"
        const val FORMAT_API_DATE = "yyyy-MM-dd"
        const val FORMAT_YYYYMMDD_HHMMSS_TIMEZONE = "yyyy-MM-dd'T'HH:mm:ss.SSSZ"
        const val FORMAT_YYYYMMDD_HHMMSS_TIMEZONE_MANY_MILLIS = "yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ"
        const val FORMAT_YYYYMMDD_HHMMSS_ZULU = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
        const val FORMAT_YYYYMMDD_HHMMSS_ZULU_SPECIAL = "yyyy-MM-dd HH:mm:ss Z"
        const val FORMAT_DDMMYYYY_HHMMSS_TIMEZONE = "dd/MM/yyyy'T'HH:mm:ss.SSSZ"
    }

    /**
     * Each call returns a new instance, so callers never share formatter state.
     */
    private fun getDateFormat(type: DateFormatType): SimpleDateFormat {
        val timezoneFormat = when (type) {
            DateFormatType.DATE -> SimpleDateFormat(FORMAT_DATE, Locale.US)
            DateFormatType.DATE_AND_TIME -> SimpleDateFormat(FORMAT_DATE_AND_TIME, Locale.US)
            DateFormatType.TIME -> SimpleDateFormat(FORMAT_TIME, Locale.US)
            DateFormatType.API_DATE -> SimpleDateFormat(FORMAT_API_DATE, Locale.US)
            DateFormatType.YYYYMMDD_HHMMSS_TIMEZONE -> SimpleDateFormat(
                FORMAT_YYYYMMDD_HHMMSS_TIMEZONE,
                Locale.US
            )
            DateFormatType.YYYYMMDD_HHMMSS_TIMEZONE_MANY_MILLIS -> SimpleDateFormat(
                FORMAT_YYYYMMDD_HHMMSS_TIMEZONE_MANY_MILLIS,
                Locale.US
            )
            DateFormatType.YYYYMMDD_HHMMSS_ZULU -> SimpleDateFormat(
                FORMAT_YYYYMMDD_HHMMSS_ZULU,
                Locale.US
            )
            DateFormatType.YYYYMMDD_HHMMSS_ZULU_SPECIAL -> SimpleDateFormat(
                FORMAT_YYYYMMDD_HHMMSS_ZULU_SPECIAL,
                Locale.US
            )
            DateFormatType.DDMMYYYY_HHMMSS_TIMEZONE -> SimpleDateFormat(
                FORMAT_DDMMYYYY_HHMMSS_TIMEZONE,
                Locale.US
            )
        }
        // With UTC set, printing writes UTC times. For the quoted 'Z' pattern, parsing would
        // otherwise read the text in the default zone.
        if (type == DateFormatType.YYYYMMDD_HHMMSS_ZULU || type == DateFormatType.YYYYMMDD_HHMMSS_ZULU_SPECIAL) {
            timezoneFormat.timeZone = TimeZone.getTimeZone("UTC")
        }
        return timezoneFormat
    }

    /**
     * The age counts whole years in the default calendar. Example: born 15 March 2000 and today 10
     * March 2024 gives 24. The months match and 15 > 10, so the result is 23.
     */
    fun calculateAge(birthdayDate: Date): Int {
        val today = Calendar.getInstance()
        val birthday = Calendar.getInstance().apply { time = birthdayDate }
        var age = today[Calendar.YEAR] - birthday[Calendar.YEAR]
        if (birthday[Calendar.MONTH] > today[Calendar.MONTH] ||
            birthday[Calendar.MONTH] == today[Calendar.MONTH] && birthday[Calendar.DATE] > today[Calendar.DATE]
        ) {
            age--
        }
        return age
    }

    val currentTime: Long
        get() = System.currentTimeMillis()

    fun getCurrentTimezoneOffset(atTime: Long): String {
        val tz = TimeZone.getDefault()
        // The offset is taken at atTime (milliseconds since the epoch), so it includes daylight
        // saving time in effect then.
        val offsetInMillis = tz.getOffset(atTime)

        // Example: an offset of -19,800,000 ms gives hour 5. Then -330 % 60 is -30, and abs turns
        // it into min 30, so the result is "-05:30".
        val hour = Math.abs(offsetInMillis / (60 * 60 * 1000))
        val min = Math.abs(offsetInMillis / (60 * 1000) % 60)
        if ((hour + min) == 0) return "+00:00"

        val offset = String.format(Locale.US, "%02d:%02d", hour, min)
        return (if (offsetInMillis >= 0) "+" else "-") + offset
    }

    /**
     * `DateFormat.parse(String)` only needs the start of the text to match, so trailing characters
     * are ignored.
     */
    fun parse(date: String?, dateType: DateFormatType): Date? {
        if (date.isNullOrBlank()) {
            return null
        }
        try {
            return getDateFormat(dateType).parse(date)
        } catch (e: ParseException) {
            return null
        }
    }

    fun print(date: Date?, dateType: DateFormatType): String? {
        if (date == null) {
            return null
        }
        return getDateFormat(dateType).format(date)
    }
}
