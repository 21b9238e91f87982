package com.belvevia.domainmodule.idverification.model

/** Where the patient's identity check stands. */
enum class IdentityVerificationStatus { NEW, PENDING, VERIFIED, FAILED }

/** The logged-in patient's identity check status. */
data class ApplicantStatusCheck(val status: IdentityVerificationStatus)
