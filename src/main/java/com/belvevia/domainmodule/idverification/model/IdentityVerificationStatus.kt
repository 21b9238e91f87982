package com.belvevia.domainmodule.idverification.model

/** Where the patient's identity check stands. */
enum class IdentityVerificationStatus { NEW, PENDING, VERIFIED, FAILED }
