package com.belvevia.sdk.healthrecords.gateway.triage

import com.belvevia.common.util.date.DateFormatType
import com.belvevia.common.util.date.DateUtils
import javax.inject.Inject

/** The report's age, worked out from the date of birth the server sends (yyyy-MM-dd). */
class DateUtilsWrapper @Inject constructor(private val dateUtils: DateUtils) {

    /** "" when the date of birth is missing or unreadable. */
    fun ageFromDateOfBirth(dateOfBirth: String?): String =
        dateUtils.parse(dateOfBirth, DateFormatType.API_DATE)
            ?.let { dateUtils.calculateAge(it).toString() }
            ?: ""
}
