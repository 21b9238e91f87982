/*
 * Dagger Factory producing RetrofitPrivacyGateway: create stores the service provider, and every
 * get call pulls one PrivacyService and wraps it in a new gateway, with nothing cached between
 * calls.
 */
package com.belvevia.gatewaymodule.privacy;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Supplies the RetrofitPrivacyGateway that the hand-written core component asks for. */
public final class RetrofitPrivacyGatewayFactory implements Factory<RetrofitPrivacyGateway> {
    private final Provider<PrivacyService> privacyServiceProvider;

    public RetrofitPrivacyGatewayFactory(Provider<PrivacyService> privacyServiceProvider) {
        this.privacyServiceProvider = privacyServiceProvider;
    }

    @Override
    public RetrofitPrivacyGateway get() {
        // A provider that throws makes get fail before any gateway is constructed.
        return new RetrofitPrivacyGateway(privacyServiceProvider.get());
    }

    public static RetrofitPrivacyGatewayFactory create(Provider<PrivacyService> privacyServiceProvider) {
        return new RetrofitPrivacyGatewayFactory(privacyServiceProvider);
    }
}
