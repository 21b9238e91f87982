/*
 * Dagger factory for the condition-details interactor. It holds providers for the gateway, the
 * schedulers and the error dispatcher, and builds a new interactor from them on every get. Nothing
 * is cached here, so whether instances are shared depends on how the providers themselves are
 * scoped.
 */
package com.belvevia.sdk.healthcheck.domain.interactors.getconditiondetails;

import com.belvevia.sdk.healthcheck.domain.gateway.HealthCheckGateway;
import com.belvevia.domainmodule.rx.RxJava2Schedulers;
import com.belvevia.domainmodule.usecase.errors.OutputErrorDispatcher;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetConditionDetailsInteractorFactory implements Factory<GetConditionDetailsInteractor> {
    /**
     * Each provider is queried on every get, not once at construction.
     */
    private final Provider<HealthCheckGateway> healthCheckGatewayProvider;
    private final Provider<RxJava2Schedulers> schedulersProvider;
    private final Provider<OutputErrorDispatcher> outputErrorDispatcherProvider;

    public GetConditionDetailsInteractorFactory(Provider<HealthCheckGateway> healthCheckGatewayProvider, Provider<RxJava2Schedulers> schedulersProvider, Provider<OutputErrorDispatcher> outputErrorDispatcherProvider) {
        this.healthCheckGatewayProvider = healthCheckGatewayProvider;
        this.schedulersProvider = schedulersProvider;
        this.outputErrorDispatcherProvider = outputErrorDispatcherProvider;
    }

    @Override
    public GetConditionDetailsInteractor get() {
        return new GetConditionDetailsInteractor(healthCheckGatewayProvider.get(), schedulersProvider.get(), outputErrorDispatcherProvider.get());
    }

    /**
     * Static entry point taking the same three providers as the constructor, for wiring code that
     * calls create instead of new.
     */
    public static GetConditionDetailsInteractorFactory create(Provider<HealthCheckGateway> healthCheckGatewayProvider, Provider<RxJava2Schedulers> schedulersProvider, Provider<OutputErrorDispatcher> outputErrorDispatcherProvider) {
        return new GetConditionDetailsInteractorFactory(healthCheckGatewayProvider, schedulersProvider, outputErrorDispatcherProvider);
    }
}
