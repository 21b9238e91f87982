package com.belvevia.domainmodule.appointments.model

import com.belvevia.domainmodule.payment.plan.model.Money
import java.util.Date

/** How a consultation is held when it is not in person. */
enum class AppointmentMedium { VOICE_CALL, VIDEO_CALL, IN_PERSON }

/** A page with more about a consultation. */
data class FurtherInformationUrl(val title: String?, val url: String)

/** A consultation of the patient. */
data class Appointment(
    val id: String,
    val price: Money,
    val title: String?,
    val description: String?,
    val descriptionEn: String?,
    val symptoms: List<String>,
    val startDate: Date,
    val duration: Int,
    val refundable: Boolean,
    val status: String?,
    val location: String?,
    val clinic: String?,
    val practice: String?,
    val video: Boolean,
    val recurring: Boolean,
    val paymentStatusText: String?,
    val paid: Boolean,
    val doctorType: String?,
    val cancelled: Boolean,
    val followUp: Boolean,
    val doctorName: String?,
    val doctorTitle: String?,
    val outstanding: Boolean,
    val rescheduled: Boolean,
    val cancellationReason: String?,
    val note: String?,
    val rescheduleUrl: String?,
    val joinUrl: String?,
    val appointmentCode: String?,
    val medium: AppointmentMedium?,
    val providerId: String?,
    val virtual: Boolean,
    val referrals: List<String>,
    val furtherInformationUrls: List<FurtherInformationUrl>
)
