/*
 * Dagger factory for the initial-flows interactor. It keeps providers for the health-check
 * gateway, the schedulers and the error dispatcher, and each get call builds a new interactor from
 * fresh provider values. It caches nothing, so any sharing of those dependencies depends on the
 * providers' own scoping.
 */
package com.belvevia.sdk.healthcheck.domain.interactors.getinitialflows;

import com.belvevia.sdk.healthcheck.domain.gateway.HealthCheckGateway;
import com.belvevia.domainmodule.rx.RxJava2Schedulers;
import com.belvevia.domainmodule.usecase.errors.OutputErrorDispatcher;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetInitialHealthCheckFlowsInteractorFactory implements Factory<GetInitialHealthCheckFlowsInteractor> {
    /**
     * Each provider is queried on every get rather than once at construction.
     */
    private final Provider<HealthCheckGateway> healthCheckGatewayProvider;
    private final Provider<RxJava2Schedulers> schedulersProvider;
    private final Provider<OutputErrorDispatcher> outputErrorDispatcherProvider;

    public GetInitialHealthCheckFlowsInteractorFactory(Provider<HealthCheckGateway> healthCheckGatewayProvider, Provider<RxJava2Schedulers> schedulersProvider, Provider<OutputErrorDispatcher> outputErrorDispatcherProvider) {
        this.healthCheckGatewayProvider = healthCheckGatewayProvider;
        this.schedulersProvider = schedulersProvider;
        this.outputErrorDispatcherProvider = outputErrorDispatcherProvider;
    }

    @Override
    public GetInitialHealthCheckFlowsInteractor get() {
        return new GetInitialHealthCheckFlowsInteractor(healthCheckGatewayProvider.get(), schedulersProvider.get(), outputErrorDispatcherProvider.get());
    }

    /**
     * Static counterpart of the constructor, with the same three providers, for wiring code that
     * calls create instead of new.
     */
    public static GetInitialHealthCheckFlowsInteractorFactory create(Provider<HealthCheckGateway> healthCheckGatewayProvider, Provider<RxJava2Schedulers> schedulersProvider, Provider<OutputErrorDispatcher> outputErrorDispatcherProvider) {
        return new GetInitialHealthCheckFlowsInteractorFactory(healthCheckGatewayProvider, schedulersProvider, outputErrorDispatcherProvider);
    }
}
