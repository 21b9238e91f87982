/*
 * Wraps a patient id in an immutable Request value for the get-allergies use case.
 */
package com.belvevia.sdk.clinicalrecords.usecase.allergies.getallergies

import com.belvevia.domainmodule.usecase.Request
import kotlin.jvm.JvmStatic

data class GetAllergiesRequest(val patientId: String) : Request {
  companion object {
    @Deprecated(message = "Use primary constructor",
        replaceWith = ReplaceWith("GetAllergiesRequest(patientId)"))
    /**
     * JvmStatic lets Java callers use create without going through Companion.
     */
    @JvmStatic
    fun create(patientId: String): GetAllergiesRequest {
      return GetAllergiesRequest(patientId)
    }
  }
}
