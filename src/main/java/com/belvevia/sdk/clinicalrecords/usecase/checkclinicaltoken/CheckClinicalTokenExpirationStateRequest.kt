/*
 * Wraps a current time value in an immutable Request for the clinical token expiration check use
 * case.
 */
package com.belvevia.sdk.clinicalrecords.usecase.checkclinicaltoken

import com.belvevia.domainmodule.usecase.Request
import kotlin.jvm.JvmStatic

data class CheckClinicalTokenExpirationStateRequest(val currentTime: Long) : Request {
  companion object {
    @Deprecated(message = "Use primary constructor",
        replaceWith = ReplaceWith("CheckClinicalTokenExpirationStateRequest(currentTime)"))
    @JvmStatic
    fun create(currentTime: Long): CheckClinicalTokenExpirationStateRequest {
      // create only forwards to the primary constructor, so both ways yield equal instances.
      return CheckClinicalTokenExpirationStateRequest(currentTime)
    }
  }
}
