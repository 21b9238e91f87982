/*
 * Holds a patient id as an immutable Request value; equality, hashing and copy come from that one
 * field as a data class.
 */
package com.belvevia.sdk.clinicalrecords.usecase.medications.getmedications

import com.belvevia.domainmodule.usecase.Request
import kotlin.jvm.JvmStatic

data class GetMedicationsRequest(val patientId: String) : Request {

    companion object {
        /**
         * JvmStatic lets Java callers use this as a static method, and it only forwards to the
         * constructor without any checks on the id.
         */
        @JvmStatic
        @Deprecated(
            message = "Use primary constructor",
            replaceWith = ReplaceWith("GetMedicationsRequest(patientId)")
        )
        fun create(patientId: String): GetMedicationsRequest {
            return GetMedicationsRequest(patientId)
        }
    }
}
