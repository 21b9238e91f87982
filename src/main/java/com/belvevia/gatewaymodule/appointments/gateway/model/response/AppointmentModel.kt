package com.belvevia.gatewaymodule.appointments.gateway.model.response

import com.belvevia.gatewaymodule.referral.model.response.SimpleReferralModel
import com.google.gson.annotations.SerializedName

/** A link in an appointment response. */
data class FurtherInformationUrlModel(val title: String?, val url: String)

/** A consultation as the appointments service sends it. */
data class AppointmentModel(
    val id: String,
    val price: Double,
    val currency: String,
    val title: String?,
    val description: String?,
    @SerializedName("description_en") val descriptionEn: String?,
    val symptoms: List<String>?,
    @SerializedName("start_date") val startDate: String,
    val duration: Int,
    val refundable: Boolean,
    val status: String?,
    val location: String?,
    val clinic: String?,
    val practice: String?,
    val video: Boolean,
    val recurring: Boolean,
    val state: String?,
    val cancelled: Boolean,
    @SerializedName("follow_up") val followUp: Boolean,
    @SerializedName("doctor_name") val doctorName: String?,
    @SerializedName("doctor_title") val doctorTitle: String?,
    val rescheduled: Boolean,
    @SerializedName("cancellation_reason") val cancellationReason: String?,
    val note: String?,
    @SerializedName("reschedule_url") val rescheduleUrl: String?,
    @SerializedName("join_url") val joinUrl: String?,
    @SerializedName("appointment_code") val appointmentCode: String?,
    val medium: String?,
    @SerializedName("provider_id") val providerId: String?,
    val virtual: Boolean,
    val referrals: List<SimpleReferralModel>?,
    @SerializedName("further_information_urls") val furtherInformationUrls: List<FurtherInformationUrlModel>?
)
