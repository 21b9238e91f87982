/*
 * Models a patient lookup as one of three states; Loading may carry a patient or null, and only
 * Error implements ErrorState, supplying its throwable.
 */
package com.belvevia.usecases.getpatient

import com.belvevia.domainmodule.base.ErrorState
import com.belvevia.domainmodule.base.UseCaseStatus
import com.belvevia.domainmodule.patients.model.Patient

sealed class GetPatientStatus : UseCaseStatus {
    data class Ready(val patient: Patient) : GetPatientStatus()
    data class Loading(val patient: Patient? = null) : GetPatientStatus()
    data class Error(override val throwable: Throwable) : GetPatientStatus(), ErrorState
}
