package com.belvevia.domainmodule.appointments.model.request

import com.belvevia.domainmodule.appointments.model.AppointmentMedium

/** A slot to book: who, with which doctor, when (milliseconds) and how. */
data class BookAppointmentSlotGatewayRequest(
    val patientId: String,
    val doctorId: String?,
    val doctorType: String?,
    val appointmentTime: Long,
    val medium: AppointmentMedium?,
    val notes: String?,
    val imagePath: String?,
    val sendConsultationNotesConsent: Boolean
)
