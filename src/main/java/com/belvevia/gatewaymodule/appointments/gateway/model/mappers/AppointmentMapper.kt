/*
 * Converts an AppointmentModel from the gateway response into a domain Appointment. It derives the
 * paid and outstanding flags, turns the medium string into an enum, formats the price through
 * CurrencyFormatter and parses the start date with DateUtils. The doctor type comes from
 * DoctorTypeMapper, and the referral and further-information lists go through the injected list
 * mappers.
 */
package com.belvevia.gatewaymodule.appointments.gateway.model.mappers

import com.belvevia.common.util.date.DateFormatType
import com.belvevia.common.util.date.DateUtils
import com.belvevia.domainmodule.api.model.ListMapper
import com.belvevia.domainmodule.api.model.Mapper
import com.belvevia.domainmodule.appointments.model.Appointment
import com.belvevia.domainmodule.appointments.model.AppointmentMedium
import com.belvevia.domainmodule.appointments.model.FurtherInformationUrl
import com.belvevia.domainmodule.logging.BabyLog
import com.belvevia.domainmodule.payment.plan.model.Money
import com.belvevia.domainmodule.util.CurrencyFormatter
import com.belvevia.gatewaymodule.appointments.gateway.model.response.AppointmentModel
import com.belvevia.gatewaymodule.appointments.gateway.model.response.FurtherInformationUrlModel
import com.belvevia.gatewaymodule.referral.model.response.SimpleReferralModel
import java.util.Collections
import javax.inject.Inject

class AppointmentMapper @Inject internal constructor(private val doctorTypeMapper: DoctorTypeMapper,
                                                     private val referralListMapper: ListMapper<SimpleReferralModel, String>,
                                                     private val furtherInformationUrlListMapper: ListMapper<FurtherInformationUrlModel, FurtherInformationUrl>,
                                                     private val dateUtils: DateUtils,
                                                     private val babyLog: BabyLog,
                                                     private val currencyFormatter: CurrencyFormatter) : Mapper<AppointmentModel, Appointment> {

    /**
     * These constants are compared exactly, including case, with the raw strings in the response,
     * so "Video" or "PAID" would not match.
     */
    companion object {
        private const val APPOINTMENT_MEDIUM_VIDEO = "video"
        private const val APPOINTMENT_MEDIUM_VOICE = "voice"
        private const val APPOINTMENT_STATE_PAID = "paid"
    }

    override fun map(from: AppointmentModel): Appointment {
        return from.toAppointment()
    }

    private fun AppointmentModel.toAppointment(): Appointment {
        // Any state other than exactly "paid" counts as unpaid.
        val isPaid = APPOINTMENT_STATE_PAID == this.state
        // For example, state "pending" with refundable and cancelled both false gives outstanding
        // true. A cancelled or refundable unpaid appointment is not outstanding.
        val isOutstanding = !isPaid && !this.refundable && !this.cancelled

        val medium: AppointmentMedium?
        medium = this.medium?.let {
            when (it) {
                APPOINTMENT_MEDIUM_VOICE -> AppointmentMedium.VOICE_CALL
                APPOINTMENT_MEDIUM_VIDEO -> AppointmentMedium.VIDEO_CALL
                else -> {
                    // The unknown value is logged and replaced by null, so an unexpected medium
                    // does not stop the appointment from mapping.
                    babyLog.e("invalid appointment medium encountered: %s", this.medium)
                    null
                }
            }
        }

        // The doctor type is derived from the status field. paymentStatusText keeps the raw state
        // string, while paid holds the derived flag. The !! on startDate throws a
        // NullPointerException whenever dateUtils.parse returns null, and that failure aborts the
        // whole mapping.
        return Appointment(
                id = this.id,
                price = Money(this.price, currencyFormatter.getFormattedCurrency(this.price, this.currency)),
                title = this.title,
                description = this.description,
                descriptionEn = this.descriptionEn,
                symptoms = this.symptoms ?: Collections.emptyList(),
                startDate = dateUtils.parse(this.startDate, DateFormatType.YYYYMMDD_HHMMSS_TIMEZONE)!!,
                duration = this.duration,
                refundable = this.refundable,
                status = this.status,
                location = this.location,
                clinic = this.clinic,
                practice = this.practice,
                video = this.video,
                recurring = this.recurring,
                paymentStatusText = this.state,
                paid = isPaid,
                doctorType = doctorTypeMapper.map(this.status),
                cancelled = this.cancelled,
                followUp = this.followUp,
                doctorName = this.doctorName,
                doctorTitle = this.doctorTitle,
                outstanding = isOutstanding,
                rescheduled = this.rescheduled,
                cancellationReason = this.cancellationReason,
                note = this.note,
                rescheduleUrl = this.rescheduleUrl,
                joinUrl = this.joinUrl,
                appointmentCode = this.appointmentCode,
                medium = medium,
                providerId = this.providerId,
                virtual = this.virtual,
                referrals = referralListMapper.map(this.referrals),
                furtherInformationUrls = furtherInformationUrlListMapper.map(this.furtherInformationUrls)
        )
    }
}
