/*
 * Recovery function for a failed login-request Single. A SamePasswordException is replaced by a
 * request built from the stored patient's email through PatientEmailLogin, which reads this
 * object's patientId and password.
 */
package com.belvevia.gatewaymodule.session

import com.belvevia.domainmodule.patients.model.exception.SamePasswordException
import com.belvevia.domainmodule.session.model.LogInClinicalRecordsNetworkRequest
import com.belvevia.domainmodule.util.toFirstData

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

internal class SamePasswordRecovery(
    val impl: SessionGatewayImpl,
    val patientId: String,
    val password: String
) : Function<Throwable, SingleSource<out LogInClinicalRecordsNetworkRequest>> {

    override fun apply(error: Throwable): SingleSource<out LogInClinicalRecordsNetworkRequest> {
        // On a same-password error, build the login request from the stored patient's email instead
        if (error is SamePasswordException) {
            // The patient is looked up by the same patientId that was passed in here.
            return impl.patientRepository.executeAndSubscribe(patientId).toFirstData()
                .flatMap(PatientEmailLogin(this))
        }
        // Other errors are passed on unchanged, so the caller still fails.
        return Single.error(error)
    }
}
