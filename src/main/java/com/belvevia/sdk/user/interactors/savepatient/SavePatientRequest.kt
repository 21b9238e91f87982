/*
 * Carries one Patient as a Request, so two requests are equal exactly when their patients are
 * equal.
 */
package com.belvevia.sdk.user.interactors.savepatient

import com.belvevia.domainmodule.patients.model.Patient
import com.belvevia.domainmodule.usecase.Request

data class SavePatientRequest(val patient: Patient) : Request {
    companion object {
        @JvmStatic
        @Deprecated(
            replaceWith = ReplaceWith("SavePatientRequest(patient)"),
            message = "Use primary constructor"
        )
        fun create(patient: Patient): SavePatientRequest = SavePatientRequest(patient)
    }

}
