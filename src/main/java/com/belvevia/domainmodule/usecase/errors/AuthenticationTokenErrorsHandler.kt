/*
 * Sends an AuthTokenException to the output's authentication-error callback when the output
 * implements OutputWithAuthenticationError, and returns whether it did so.
 */
package com.belvevia.domainmodule.usecase.errors

import com.belvevia.domainmodule.gateway.exceptions.AuthTokenException
import com.belvevia.domainmodule.usecase.Output
import com.belvevia.domainmodule.usecase.OutputWithAuthenticationError

import javax.inject.Inject

class AuthenticationTokenErrorsHandler @Inject constructor() : ErrorDispatcher {

  override fun dispatch(
    output: Output,
    throwable: Throwable
  ): Boolean {
    if (output is OutputWithAuthenticationError) {
      return when (throwable) {
        is AuthTokenException -> {
          output.onAuthenticationError()
          true
        }
        else -> false
      }
    }
    // An output without that interface is never notified, whatever the throwable, so false here
    // always means no callback ran.
    return false
  }
}
