package com.belvevia.domainmodule.session.model

/** A request of the session gateway; its callers set no fields yet. */
class LoginClinicalRecordsWithFingerprintNetworkRequest
