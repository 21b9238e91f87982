package com.belvevia.gatewaymodule.appointments.gateway.model.request

import com.google.gson.annotations.SerializedName

/** The appointment part of a booking request. */
data class AppointmentRequestModel(
    @SerializedName("patient_id") val patientId: String,
    @SerializedName("appointment_type") val appointmentType: String,
    @SerializedName("doctor_type") val doctorType: String?,
    @SerializedName("doctor_id") val doctorId: String?,
    val date: String,
    @SerializedName("start_time") val startTime: String,
    @SerializedName("utc_offset") val utcOffset: String,
    @SerializedName("presenting_complaint") val presentingComplaint: String,
    @SerializedName("presenting_complaint_image") val presentingComplaintImage: String?,
    @SerializedName("allow_consultation_notes") val allowConsultationNotes: Boolean
)

/** A booking request as the appointments service takes it. */
data class BookSlotRequestModel(val appointment: AppointmentRequestModel)
