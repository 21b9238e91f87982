/*
 * Wraps a patient id in an immutable Request value for the get-patient-with-clinical-records use
 * case.
 */
package com.belvevia.sdk.clinicalrecords.usecase.getpatientwithclinicalrecords

import com.belvevia.domainmodule.usecase.Request
import kotlin.jvm.JvmStatic

/**
 * Being a data class, two requests with equal patientId compare equal.
 */
data class GetPatientWithClinicalRecordsRequest(val patientId: String) : Request {
  companion object {
    @Deprecated(message = "Use primary constructor",
        replaceWith = ReplaceWith("GetPatientWithClinicalRecordsRequest(patientId)"))
    @JvmStatic
    fun create(patientId: String): GetPatientWithClinicalRecordsRequest {
      return GetPatientWithClinicalRecordsRequest(patientId)
    }
  }
}
