package com.belvevia.common.util.date

/** The date formats DateUtils reads and writes. */
enum class DateFormatType {
    DATE,
    DATE_AND_TIME,
    TIME,
    API_DATE,
    YYYYMMDD_HHMMSS_TIMEZONE,
    YYYYMMDD_HHMMSS_TIMEZONE_MANY_MILLIS,
    YYYYMMDD_HHMMSS_ZULU,
    YYYYMMDD_HHMMSS_ZULU_SPECIAL,
    DDMMYYYY_HHMMSS_TIMEZONE
}
