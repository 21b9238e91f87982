/*
 * Closed set of results the logged-in patient use case reports: ready, loading or error.
 */
package com.belvevia.usecases.getloggedinpatient

import com.belvevia.domainmodule.base.ErrorState
import com.belvevia.domainmodule.base.UseCaseStatus
import com.belvevia.domainmodule.patients.model.Patient

sealed class GetLoggedInPatientStatus : UseCaseStatus {
    data class Ready(
        val patient: Patient
    ) : GetLoggedInPatientStatus()

    /**
     * Unlike Ready, the patient is optional here and defaults to null.
     */
    data class Loading(
        val patient: Patient? = null
    ) : GetLoggedInPatientStatus()

    /**
     * Carries its throwable through ErrorState.
     */
    data class Error(
        override val throwable: Throwable
    ) : GetLoggedInPatientStatus(), ErrorState
}
