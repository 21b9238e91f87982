package com.belvevia.gatewaymodule.nhsgp.identityverification.model.response

import com.google.gson.annotations.SerializedName

/** The state of the patient's identity check. */
data class ApplicantStatusResponse(val status: String?)

/** An applicant the provider registered. */
data class OnfidoApplicantResponse(@SerializedName("id") val applicantId: String)
