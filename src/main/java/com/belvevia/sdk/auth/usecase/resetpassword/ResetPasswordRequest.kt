/*
 * Wraps the email for a password-reset use case as a Request; the deprecated static create just
 * calls the primary constructor.
 */
package com.belvevia.sdk.auth.usecase.resetpassword

import com.belvevia.domainmodule.usecase.Request
import kotlin.jvm.JvmStatic

data class ResetPasswordRequest(val email: String) : Request {

  companion object {

    @Deprecated("Use primary constructor", replaceWith = ReplaceWith("ResetPasswordRequest(email)"))
    @JvmStatic
    fun create(email: String): ResetPasswordRequest {
      return ResetPasswordRequest(email)
    }
  }
}
