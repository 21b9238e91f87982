/*
 * Dagger factory for the rating interactor. It keeps providers for the rating gateway, the
 * schedulers and the error dispatcher, and each get builds a new interactor. It caches nothing, so
 * whether a gateway instance is shared depends on how its provider is scoped.
 */
package com.belvevia.sdk.healthcheck.domain.interactors.ratehealthcheck;

import com.belvevia.domainmodule.rating.RatingGateway;
import com.belvevia.domainmodule.rx.RxJava2Schedulers;
import com.belvevia.domainmodule.usecase.errors.OutputErrorDispatcher;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RateHealthCheckInteractorFactory implements Factory<RateHealthCheckInteractor> {
    /**
     * A rating gateway is fetched anew from this provider on every get.
     */
    private final Provider<RatingGateway> ratingGatewayProvider;
    private final Provider<RxJava2Schedulers> schedulersProvider;
    private final Provider<OutputErrorDispatcher> outputErrorDispatcherProvider;

    public RateHealthCheckInteractorFactory(Provider<RatingGateway> ratingGatewayProvider, Provider<RxJava2Schedulers> schedulersProvider, Provider<OutputErrorDispatcher> outputErrorDispatcherProvider) {
        this.ratingGatewayProvider = ratingGatewayProvider;
        this.schedulersProvider = schedulersProvider;
        this.outputErrorDispatcherProvider = outputErrorDispatcherProvider;
    }

    @Override
    public RateHealthCheckInteractor get() {
        return new RateHealthCheckInteractor(ratingGatewayProvider.get(), schedulersProvider.get(), outputErrorDispatcherProvider.get());
    }

    /**
     * Static counterpart of the constructor, with the same three providers, for wiring code that
     * calls create instead of new.
     */
    public static RateHealthCheckInteractorFactory create(Provider<RatingGateway> ratingGatewayProvider, Provider<RxJava2Schedulers> schedulersProvider, Provider<OutputErrorDispatcher> outputErrorDispatcherProvider) {
        return new RateHealthCheckInteractorFactory(ratingGatewayProvider, schedulersProvider, outputErrorDispatcherProvider);
    }
}
