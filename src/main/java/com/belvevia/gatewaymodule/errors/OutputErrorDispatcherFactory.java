/*
 * Builds OutputErrorDispatcherImpl instances from a DefaultErrorHandlerFactory and providers of
 * the error mapper and logger, and every get() builds a fresh default handler and dispatcher.
 */
package com.belvevia.gatewaymodule.errors;

import com.belvevia.domainmodule.usecase.errors.DefaultErrorHandlerFactory;
import com.belvevia.domainmodule.usecase.errors.ErrorLogger;
import com.belvevia.domainmodule.usecase.errors.ErrorMapper;
import com.belvevia.domainmodule.usecase.errors.OutputErrorDispatcher;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Supplies the OutputErrorDispatcher that the hand-written core component asks for. */
public final class OutputErrorDispatcherFactory implements Factory<OutputErrorDispatcher> {
    /**
     * This is held directly rather than as a Provider because its get takes the logger, so a
     * handler can only be made once the logger is known.
     */
    private final DefaultErrorHandlerFactory defaultErrorHandlerFactory;
    private final Provider<ErrorMapper> errorMapperProvider;
    private final Provider<ErrorLogger> errorLoggerProvider;

    public OutputErrorDispatcherFactory(DefaultErrorHandlerFactory defaultErrorHandlerFactory, Provider<ErrorMapper> errorMapperProvider, Provider<ErrorLogger> errorLoggerProvider) {
        this.defaultErrorHandlerFactory = defaultErrorHandlerFactory;
        this.errorMapperProvider = errorMapperProvider;
        this.errorLoggerProvider = errorLoggerProvider;
    }

    @Override
    public OutputErrorDispatcher get() {
        // The logger is fetched once into a local so the same instance reaches both the default
        // handler and the dispatcher; two provider calls could hand out different loggers.
        ErrorLogger errorLogger = errorLoggerProvider.get();
        return new OutputErrorDispatcherImpl(defaultErrorHandlerFactory.get(errorLogger), errorMapperProvider.get(), errorLogger);
    }

    public static OutputErrorDispatcherFactory create(DefaultErrorHandlerFactory defaultErrorHandlerFactory, Provider<ErrorMapper> errorMapperProvider, Provider<ErrorLogger> errorLoggerProvider) {
        return new OutputErrorDispatcherFactory(defaultErrorHandlerFactory, errorMapperProvider, errorLoggerProvider);
    }
}
