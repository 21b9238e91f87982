package com.belvevia.domainmodule.usecase.errors

import com.belvevia.domainmodule.logging.BabyLog

/** Logs each failure a use case hands to its output. */
class ErrorLogger(val babyLog: BabyLog) {
    fun log(throwable: Throwable) {
        babyLog.w(throwable, "Use case failed")
    }
}

/** Unwraps the failures Rx wraps, so outputs see the cause (a network error inside a composite). */
class ErrorMapper {
    fun map(throwable: Throwable): Throwable =
        if (throwable is io.reactivex.exceptions.CompositeException) throwable.exceptions.first() else throwable
}

/** Builds the default error handler over the logger the error dispatcher logs with. */
class DefaultErrorHandlerFactory private constructor() {
    fun get(errorLogger: ErrorLogger) = DefaultErrorHandler(errorLogger.babyLog)

    companion object {
        @JvmStatic
        fun create() = DefaultErrorHandlerFactory()
    }
}
