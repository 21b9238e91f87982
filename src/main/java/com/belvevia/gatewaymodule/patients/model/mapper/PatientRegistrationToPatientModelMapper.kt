/*
 * Builds the PatientModel sent to the API from a domain PatientRegistration, returning null for
 * null input. Most fields are copied as they are. The birthday is printed by dateUtils in API_DATE
 * format, and the gender goes through genderToNetworkMapper. The address is flattened into
 * separate fields, each null when the address is missing.
 */
package com.belvevia.gatewaymodule.patients.model.mapper

import com.belvevia.common.util.date.DateFormatType
import com.belvevia.common.util.date.DateUtils
import com.belvevia.domainmodule.api.model.Mapper
import com.belvevia.domainmodule.patients.model.PatientRegistration
import com.belvevia.gatewaymodule.patients.model.PatientIdentifier
import com.belvevia.gatewaymodule.patients.model.PatientModel
import com.belvevia.gatewaymodule.patients.model.PromoCodeRedemption
import javax.inject.Inject

class PatientRegistrationToPatientModelMapper @Inject constructor(
    private val genderToNetworkMapper: GenderToNetworkMapper,
    private val dateUtils: DateUtils
) : Mapper<PatientRegistration?, PatientModel?> {

    override fun map(from: PatientRegistration?): PatientModel? {
        return from?.let {
            PatientModel(
                    firstName = from.firstName,
                    lastName = from.lastName,
                    email = from.email,
                    password = from.password,
                    regionId = from.regionId,
                    languageId = from.languageId,
                    phoneNumber = from.phoneNumber,
                    countryCode = from.countryCode,
                    isMinor = false,
                    dateOfBirth = dateUtils.print(from.birthday, DateFormatType.API_DATE),
                    gender = genderToNetworkMapper.map(from.gender),
                    streetAddress1 = from.address?.firstLine,
                    streetAddress2 = from.address?.secondLine,
                    streetAddress3 = from.address?.thirdLine,
                    postalCode = from.address?.postCode,
                    stateCode = from.address?.stateCode,
                    patientIdentifier = PatientIdentifier(from.privateIdentifier, null),
                    promoCodeRedemptions = from.promoCode?.takeIf { promoCode ->
                        promoCode.isNotEmpty()
                    }?.let { promoCode ->
                        listOf(PromoCodeRedemption(promoCode, PROMO_CODE_API_REDEMPTION_TYPE))
                    },
                    acceptedLegalNotices = from.listAcceptedNotices
            )
        }
    }

    /**
     * Public rather than private, so other code can read the redemption type sent with promo
     * codes.
     */
    companion object {
        const val PROMO_CODE_API_REDEMPTION_TYPE = "hybrid"
    }
}
