package com.belvevia.gatewaymodule.nhsgp.identityverification.model.mapper

import com.belvevia.domainmodule.idverification.model.IdentityVerificationStatus
import com.belvevia.gatewaymodule.nhsgp.identityverification.model.response.ApplicantStatusResponse
import java.util.Locale

/** Reads the status of an identity check; no status or an unknown one counts as new. */
class IdentityVerificationMapper {
    fun mapApplicantStatus(response: ApplicantStatusResponse?): IdentityVerificationStatus =
        IdentityVerificationStatus.values()
            .firstOrNull { it.name == response?.status?.toUpperCase(Locale.US) }
            ?: IdentityVerificationStatus.NEW
}
