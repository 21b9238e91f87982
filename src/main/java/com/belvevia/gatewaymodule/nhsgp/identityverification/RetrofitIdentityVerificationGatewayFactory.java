/*
 * Builds RetrofitIdentityVerificationGateway instances from five providers: the two Retrofit
 * services declared alongside it, the status mapper, the environment config and the schedulers.
 * Nothing is resolved by the constructor or create. Each get asks every provider once, in field
 * order, and passes the results positionally to the gateway constructor, yielding a new gateway
 * per call.
 */
package com.belvevia.gatewaymodule.nhsgp.identityverification;

import com.belvevia.domainmodule.rx.RxJava2Schedulers;
import com.belvevia.gatewaymodule.nhsgp.identityverification.model.mapper.IdentityVerificationMapper;
import com.belvevia.sdk.core.EnvironmentConfig;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Supplies the RetrofitIdentityVerificationGateway that the hand-written core component asks for. */
public final class RetrofitIdentityVerificationGatewayFactory implements Factory<RetrofitIdentityVerificationGateway> {
    private final Provider<IdentityVerificationService> identityVerificationServiceProvider;
    /**
     * The provider's applicants service; the type alias declared with it names this same type.
     */
    private final Provider<IdentityCheckService> identityCheckServiceProvider;
    /**
     * Maps a missing or unrecognised status to NEW, since it matches the upper-cased status
     * against the enum names.
     */
    private final Provider<IdentityVerificationMapper> identityVerificationMapperProvider;
    private final Provider<EnvironmentConfig> environmentConfigProvider;
    /**
     * The domain scheduler type, whereas the onboarding gateway takes the Android variant.
     */
    private final Provider<RxJava2Schedulers> rxJava2SchedulersProvider;

    public RetrofitIdentityVerificationGatewayFactory(Provider<IdentityVerificationService> identityVerificationServiceProvider, Provider<IdentityCheckService> identityCheckServiceProvider, Provider<IdentityVerificationMapper> identityVerificationMapperProvider, Provider<EnvironmentConfig> environmentConfigProvider, Provider<RxJava2Schedulers> rxJava2SchedulersProvider) {
        this.identityVerificationServiceProvider = identityVerificationServiceProvider;
        this.identityCheckServiceProvider = identityCheckServiceProvider;
        this.identityVerificationMapperProvider = identityVerificationMapperProvider;
        this.environmentConfigProvider = environmentConfigProvider;
        this.rxJava2SchedulersProvider = rxJava2SchedulersProvider;
    }

    @Override
    public RetrofitIdentityVerificationGateway get() {
        // Argument order must match the gateway constructor: the two services first, then mapper,
        // config and schedulers.
        return new RetrofitIdentityVerificationGateway(identityVerificationServiceProvider.get(), identityCheckServiceProvider.get(), identityVerificationMapperProvider.get(), environmentConfigProvider.get(), rxJava2SchedulersProvider.get());
    }

    /**
     * Equivalent to the constructor, with the same five providers in the same order.
     */
    public static RetrofitIdentityVerificationGatewayFactory create(Provider<IdentityVerificationService> identityVerificationServiceProvider, Provider<IdentityCheckService> identityCheckServiceProvider, Provider<IdentityVerificationMapper> identityVerificationMapperProvider, Provider<EnvironmentConfig> environmentConfigProvider, Provider<RxJava2Schedulers> rxJava2SchedulersProvider) {
        return new RetrofitIdentityVerificationGatewayFactory(identityVerificationServiceProvider, identityCheckServiceProvider, identityVerificationMapperProvider, environmentConfigProvider, rxJava2SchedulersProvider);
    }
}
