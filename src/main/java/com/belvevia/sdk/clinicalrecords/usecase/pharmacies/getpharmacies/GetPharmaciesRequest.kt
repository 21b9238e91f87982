/*
 * Wraps a patient id as an immutable Request, so two requests with the same id compare equal and
 * hash alike.
 */
package com.belvevia.sdk.clinicalrecords.usecase.pharmacies.getpharmacies

import com.belvevia.domainmodule.usecase.Request
import kotlin.jvm.JvmStatic

data class GetPharmaciesRequest(val patientId: String) : Request {

    companion object {
        /**
         * A static entry point for Java callers that just calls the primary constructor, so it
         * behaves exactly like constructing the request directly.
         */
        @JvmStatic
        @Deprecated(
            message = "Use primary constructor",
            replaceWith = ReplaceWith("GetPharmaciesRequest(patientId)")
        )
        fun create(patientId: String): GetPharmaciesRequest {
            return GetPharmaciesRequest(patientId)
        }
    }
}
