/*
 * Passes a NetworkException to onNetworkError when the output implements OutputWithNetworkError,
 * and returns true only in that case.
 */
package com.belvevia.domainmodule.usecase.errors

import com.belvevia.domainmodule.gateway.exceptions.NetworkException
import com.belvevia.domainmodule.usecase.Output
import com.belvevia.domainmodule.usecase.OutputWithNetworkError

import javax.inject.Inject

class NetworkErrorsHandler @Inject constructor() : ErrorDispatcher {

  override fun dispatch(
    output: Output,
    throwable: Throwable
  ): Boolean {
    if (output is OutputWithNetworkError) {
      // Any other throwable returns false without calling the output, which leaves the error
      // unhandled here.
      return when (throwable) {
        is NetworkException -> {
          output.onNetworkError(throwable)
          true
        }
        else -> false
      }
    }
    return false
  }
}
