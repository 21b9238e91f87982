package com.belvevia.gatewaymodule.appointments.gateway.model.mappers

import com.belvevia.domainmodule.api.model.ListMapper
import com.belvevia.domainmodule.api.model.Mapper
import com.belvevia.domainmodule.appointments.model.FurtherInformationUrl
import com.belvevia.gatewaymodule.appointments.gateway.model.response.FurtherInformationUrlModel
import com.belvevia.gatewaymodule.referral.model.response.SimpleReferralModel
import java.util.Locale

/** Reads the doctor type an appointment field names. */
interface DoctorTypeMapper : Mapper<String?, String?>

/** The doctor type of a booked appointment, in the service's lower-case naming. */
class BookedAppointmentMapper : DoctorTypeMapper {
    override fun map(from: String?) = from?.toLowerCase(Locale.US)
}

/** The referrals of an appointment, by id. */
class AppointmentSymptomsMapper : ListMapper<SimpleReferralModel, String>(object : Mapper<SimpleReferralModel, String> {
    override fun map(from: SimpleReferralModel) = from.id
})

/** The further-information links of an appointment. */
class AppointmentStatusMapper : ListMapper<FurtherInformationUrlModel, FurtherInformationUrl>(
    object : Mapper<FurtherInformationUrlModel, FurtherInformationUrl> {
        override fun map(from: FurtherInformationUrlModel) = FurtherInformationUrl(from.title, from.url)
    })
