package com.belvevia.domainmodule.useraccounts.model.exception

/** No account is signed in on this device. */
class PatientNotLoggedInException : RuntimeException("No patient is logged in")
