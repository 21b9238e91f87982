/*
 * Turns a domain booking request into the network body for booking an appointment slot. The
 * epoch-millisecond time becomes separate date and start-time strings plus a UTC offset, the
 * medium becomes a wire string, and an attached image path is replaced by its Base64 content.
 */
package com.belvevia.gatewaymodule.appointments.gateway.model.mappers

import com.belvevia.common.util.date.DateFormatType
import com.belvevia.common.util.date.DateUtils
import com.belvevia.domainmodule.api.model.Mapper
import com.belvevia.domainmodule.appointments.model.AppointmentMedium
import com.belvevia.domainmodule.appointments.model.request.BookAppointmentSlotGatewayRequest
import com.belvevia.gatewaymodule.appointments.gateway.model.request.AppointmentRequestModel
import com.belvevia.gatewaymodule.appointments.gateway.model.request.BookSlotRequestModel
import com.belvevia.gatewaymodule.appointments.network.DoctorTypeToNetworkMapper
import com.belvevia.gatewaymodule.utils.Base64Encoder
import java.util.Date
import javax.inject.Inject

internal class BookAppointmentSlotGatewayRequestToNetworkMapper @Inject constructor(
    private val base64Encoder: Base64Encoder,
    private val doctorTypeToNetworkMapper: DoctorTypeToNetworkMapper,
    private val dateUtils: DateUtils
) : Mapper<BookAppointmentSlotGatewayRequest, BookSlotRequestModel> {

    /**
     * Throws NullPointerException when the formatted date or notes is null, and relies on the
     * printed text holding a space, since index 1 of the split is read.
     */
    override fun map(from: BookAppointmentSlotGatewayRequest): BookSlotRequestModel {
        // Date(Long) reads appointmentTime as milliseconds since the epoch.
        val appointmentDate = Date(from.appointmentTime)
        // Printed as "<date> <time>"
        val appointmentDateTime = dateUtils.print(appointmentDate, DateFormatType.DATE_AND_TIME)!!.split(" ")

        // utcOffset is the device time zone's offset at appointmentTime, matching the local time.
        val requestModel = AppointmentRequestModel(
            patientId = from.patientId,
            appointmentType = when (from.medium) {
                // Only these three media are mapped; any other value throws AssertionError, so a
                // new AppointmentMedium needs its own branch here.
                AppointmentMedium.VIDEO_CALL -> "video"
                AppointmentMedium.VOICE_CALL -> "voice"
                AppointmentMedium.IN_PERSON -> "in_person"
                else -> throw AssertionError()
            },
            doctorType = doctorTypeToNetworkMapper.map(from.doctorType),
            doctorId = from.doctorId,
            date = appointmentDateTime[0],
            startTime = appointmentDateTime[1],
            utcOffset = dateUtils.getCurrentTimezoneOffset(from.appointmentTime),
            presentingComplaint = from.notes!!,
            presentingComplaintImage = from.imagePath?.let { base64Encoder.getBase64FromImagePath(it) },
            allowConsultationNotes = from.sendConsultationNotesConsent
        )
        // The fields are wrapped in an outer request model; a null imagePath leaves
        // presentingComplaintImage null without calling the encoder.
        return BookSlotRequestModel(requestModel)
    }

}
