/*
 * Request value wrapping one patient id string, compared by that id like any data class.
 */
package com.belvevia.sdk.user.interactors.getpatient

import com.belvevia.domainmodule.usecase.Request

data class GetPatientRequest(public val patientId: String) : Request {
    public companion object {
        /**
         * Forwards to the constructor unchanged.
         */
        @Deprecated("Use primary constructor", ReplaceWith("GetPatientRequest(patientId)"))
        @JvmStatic
        public fun create(patientId: String): GetPatientRequest {
            return GetPatientRequest(patientId)
        }
    }
}
