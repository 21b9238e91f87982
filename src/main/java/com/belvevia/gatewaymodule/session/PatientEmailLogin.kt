/*
 * Builds the clinical records login request from a loaded patient's email, using the patient id
 * and password held by SamePasswordRecovery.
 */
package com.belvevia.gatewaymodule.session

import com.belvevia.domainmodule.patients.model.Patient
import com.belvevia.domainmodule.session.model.LogInClinicalRecordsNetworkRequest

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

internal class PatientEmailLogin(
    val parent: SamePasswordRecovery
) : Function<Patient, SingleSource<LogInClinicalRecordsNetworkRequest>> {

    override fun apply(patient: Patient): SingleSource<LogInClinicalRecordsNetworkRequest> {
        // If the stored patient has no email, !! throws, and the Single reports that as its error.
        val email = patient.email!!
        return Single.just(SessionGatewayImpl.logInWithClinicalRecords(parent.patientId, email, parent.password))
    }
}
