/*
 * Dagger factory for the get-triage-report interactor: it holds three providers and, on every
 * get(), pulls a gateway, a scheduler set and an error dispatcher from them and builds a new
 * interactor. Nothing is cached here, so whether those dependencies are shared between interactors
 * is decided by the providers' own scoping.
 */
package com.belvevia.sdk.healthrecords.domain.triage.interactors;

import com.belvevia.domainmodule.rx.RxJava2Schedulers;
import com.belvevia.domainmodule.usecase.errors.OutputErrorDispatcher;
import com.belvevia.sdk.healthrecords.domain.triage.gateway.TriageGateway;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetTriageReportInteractorFactory implements Factory<GetTriageReportInteractor> {
    /**
     * Providers are kept rather than their values so each get() resolves the dependencies afresh.
     */
    private final Provider<TriageGateway> triageGatewayProvider;
    private final Provider<RxJava2Schedulers> schedulersProvider;
    private final Provider<OutputErrorDispatcher> outputErrorDispatcherProvider;

    public GetTriageReportInteractorFactory(Provider<TriageGateway> triageGatewayProvider,
                                            Provider<RxJava2Schedulers> schedulersProvider,
                                            Provider<OutputErrorDispatcher> outputErrorDispatcherProvider) {
        this.triageGatewayProvider = triageGatewayProvider;
        this.schedulersProvider = schedulersProvider;
        this.outputErrorDispatcherProvider = outputErrorDispatcherProvider;
    }

    /**
     * A new interactor on every call; the providers are read in the constructor's argument order.
     */
    @Override
    public GetTriageReportInteractor get() {
        return new GetTriageReportInteractor(triageGatewayProvider.get(), schedulersProvider.get(),
                outputErrorDispatcherProvider.get());
    }

    /**
     * Static creator that does the same as the constructor.
     */
    public static GetTriageReportInteractorFactory create(Provider<TriageGateway> triageGatewayProvider,
                                                          Provider<RxJava2Schedulers> schedulersProvider,
                                                          Provider<OutputErrorDispatcher> outputErrorDispatcherProvider) {
        return new GetTriageReportInteractorFactory(triageGatewayProvider, schedulersProvider,
                outputErrorDispatcherProvider);
    }
}
