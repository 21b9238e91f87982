package com.belvevia.gatewaymodule.errors

import com.belvevia.domainmodule.usecase.Output
import com.belvevia.domainmodule.usecase.errors.AuthenticationTokenErrorsHandler
import com.belvevia.domainmodule.usecase.errors.DefaultErrorHandler
import com.belvevia.domainmodule.usecase.errors.ErrorDispatcher
import com.belvevia.domainmodule.usecase.errors.ErrorLogger
import com.belvevia.domainmodule.usecase.errors.ErrorMapper
import com.belvevia.domainmodule.usecase.errors.NetworkErrorsHandler
import com.belvevia.domainmodule.usecase.errors.OutputErrorDispatcher

/**
 * Hands a use case's failure to its output: first to the caller's own dispatcher, then as a
 * network or authentication error where the output takes those, else as an unknown error.
 */
class OutputErrorDispatcherImpl(
    private val defaultErrorHandler: DefaultErrorHandler,
    private val errorMapper: ErrorMapper,
    private val errorLogger: ErrorLogger
) : OutputErrorDispatcher {

    private val handlers = listOf(NetworkErrorsHandler(), AuthenticationTokenErrorsHandler())

    override fun dispatch(throwable: Throwable, output: Output) {
        val error = errorMapper.map(throwable)
        errorLogger.log(error)
        if (handlers.none { it.dispatch(output, error) }) {
            defaultErrorHandler.dispatch(output, error)
        }
    }

    override fun dispatch(throwable: Throwable, output: Output, errorDispatcher: ErrorDispatcher) {
        if (!errorDispatcher.dispatch(output, errorMapper.map(throwable))) {
            dispatch(throwable, output)
        }
    }
}
