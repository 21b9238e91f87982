package com.belvevia.gatewaymodule.nhsgp.identityverification.model.request

import com.google.gson.annotations.SerializedName

/** The provider's applicant an identity check is for. */
data class OnfidoApplicantRequest(@SerializedName("applicant_id") val applicantId: String, val provider: String)

/** A new identity check. */
data class IdentityCheckRequest(val applicant: OnfidoApplicantRequest)
