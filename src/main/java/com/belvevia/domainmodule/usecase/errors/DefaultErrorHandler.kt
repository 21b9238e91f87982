/*
 * Handles any throwable for any output: it logs a warning, then passes the throwable to the
 * output's unknown-error callback.
 */
package com.belvevia.domainmodule.usecase.errors

import com.belvevia.domainmodule.logging.BabyLog
import com.belvevia.domainmodule.usecase.Output

import javax.inject.Inject

class DefaultErrorHandler @Inject constructor(val babyLog: BabyLog) :
  ErrorDispatcher {

  override fun dispatch(
    output: Output,
    throwable: Throwable
  ): Boolean {
    babyLog.w(throwable, "Non-fatal issue occurred")
    output.onUnknownError(throwable)
    // This handler never declines, whatever the throwable.
    return true
  }
}
