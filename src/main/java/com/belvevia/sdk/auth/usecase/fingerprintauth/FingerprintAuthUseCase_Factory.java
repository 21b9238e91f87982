/*
 * Dependency-injection factory for FingerprintAuthUseCase. Every get() reads its six providers
 * once each, in constructor order, and builds a new use case. That use case first checks the
 * fingerprint setting, then loads the logged-in user, asks for a nonce and logs into clinical
 * records with the fingerprint; each step starts only after the one before it succeeds.
 */
package com.belvevia.sdk.auth.usecase.fingerprintauth;

import com.belvevia.domainmodule.platform.DeviceIdProvider;
import com.belvevia.domainmodule.rx.RxJava2Schedulers;
import com.belvevia.domainmodule.session.gateway.SessionGateway;
import com.belvevia.domainmodule.settings.gateway.SdkSettingsGateway;
import com.belvevia.domainmodule.usecase.errors.OutputErrorDispatcher;
import com.belvevia.domainmodule.useraccounts.gateway.UserAccountsGateway;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Builds a FingerprintAuthUseCase for each get(), from the providers it was created with. */
public final class FingerprintAuthUseCase_Factory implements Factory<FingerprintAuthUseCase> {
    /**
     * Supplies the logged-in user; if loading the user fails, no nonce is requested.
     */
    private final Provider<UserAccountsGateway> userAccountsGatewayProvider;
    /**
     * Used for two calls in a row: the nonce first, then the fingerprint login.
     */
    private final Provider<SessionGateway> sessionGatewayProvider;
    /**
     * Read only to name the device in the IllegalStateException thrown when the setting is off.
     */
    private final Provider<DeviceIdProvider> deviceIdProviderProvider;
    private final Provider<RxJava2Schedulers> rxJava2SchedulersProvider;
    /**
     * Its isFingerprintAuthEnabled flag gates the whole login: false ends the chain before any
     * network call.
     */
    private final Provider<SdkSettingsGateway> sdkSettingsGatewayProvider;
    /**
     * Turns that IllegalStateException, like any other failure in the chain, into a call on the
     * output.
     */
    private final Provider<OutputErrorDispatcher> outputErrorDispatcherProvider;

    public FingerprintAuthUseCase_Factory(Provider<UserAccountsGateway> userAccountsGatewayProvider, Provider<SessionGateway> sessionGatewayProvider, Provider<DeviceIdProvider> deviceIdProviderProvider, Provider<RxJava2Schedulers> rxJava2SchedulersProvider, Provider<SdkSettingsGateway> sdkSettingsGatewayProvider, Provider<OutputErrorDispatcher> outputErrorDispatcherProvider) {
        this.userAccountsGatewayProvider = userAccountsGatewayProvider;
        this.sessionGatewayProvider = sessionGatewayProvider;
        this.deviceIdProviderProvider = deviceIdProviderProvider;
        this.rxJava2SchedulersProvider = rxJava2SchedulersProvider;
        this.sdkSettingsGatewayProvider = sdkSettingsGatewayProvider;
        this.outputErrorDispatcherProvider = outputErrorDispatcherProvider;
    }

    @Override
    public FingerprintAuthUseCase get() {
        return new FingerprintAuthUseCase(userAccountsGatewayProvider.get(), sessionGatewayProvider.get(), deviceIdProviderProvider.get(), rxJava2SchedulersProvider.get(), sdkSettingsGatewayProvider.get(), outputErrorDispatcherProvider.get());
    }

    public static FingerprintAuthUseCase_Factory create(Provider<UserAccountsGateway> userAccountsGatewayProvider, Provider<SessionGateway> sessionGatewayProvider, Provider<DeviceIdProvider> deviceIdProviderProvider, Provider<RxJava2Schedulers> rxJava2SchedulersProvider, Provider<SdkSettingsGateway> sdkSettingsGatewayProvider, Provider<OutputErrorDispatcher> outputErrorDispatcherProvider) {
        return new FingerprintAuthUseCase_Factory(userAccountsGatewayProvider, sessionGatewayProvider, deviceIdProviderProvider, rxJava2SchedulersProvider, sdkSettingsGatewayProvider, outputErrorDispatcherProvider);
    }
}
