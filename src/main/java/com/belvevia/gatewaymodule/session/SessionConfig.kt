package com.belvevia.gatewaymodule.session

import com.belvevia.domainmodule.patients.model.PatientWithClinicalRecords
import java.util.concurrent.atomic.AtomicReference

/** How sessions are made: partner logins (a partner's JWT) renew through the token server. */
class SessionConfig(val isPartnerLogin: Boolean = true)

/** The patient with clinical records of the current session, until the session ends. */
class SessionCache {
    private val patient = AtomicReference<PatientWithClinicalRecords?>()

    fun get(): PatientWithClinicalRecords? = patient.get()

    fun put(value: PatientWithClinicalRecords) = patient.set(value)

    fun clear() = patient.set(null)
}
