package com.belvevia.domainmodule.patients.gateway

import com.belvevia.domainmodule.patients.model.Patient
import io.reactivex.Single

/** Patient records on the servers. */
interface PatientsGateway {
    fun getPatient(patientId: String): Single<Patient>
}
