/*
 * Supplies RegisterDeviceForAuthenticationInteractor instances for dependency injection. The seven
 * providers are captured by the constructor, either directly or through the static create(). Each
 * get() pulls one value from every provider and passes them to the interactor's constructor. The
 * factory keeps no other state, so whether interactors share collaborators depends only on what
 * each provider returns.
 */
package com.belvevia.sdk.auth.usecase.fingerprintauth;

import com.belvevia.domainmodule.auth.FingerprintAuthManager;
import com.belvevia.domainmodule.platform.DeviceIdProvider;
import com.belvevia.domainmodule.rx.RxJava2Schedulers;
import com.belvevia.domainmodule.session.gateway.SessionGateway;
import com.belvevia.domainmodule.settings.gateway.SdkSettingsGateway;
import com.belvevia.domainmodule.usecase.errors.OutputErrorDispatcher;
import com.belvevia.domainmodule.useraccounts.gateway.UserAccountsGateway;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Builds a RegisterDeviceForAuthenticationInteractor for each get(), from the providers it was created with. */
public final class RegisterDeviceForAuthenticationUseCase_Factory implements Factory<RegisterDeviceForAuthenticationInteractor> {
    /**
     * There is one provider per constructor argument of the interactor, kept in that argument
     * order. None is read until get() runs, so building the factory creates no dependency.
     */
    private final Provider<UserAccountsGateway> userAccountsGatewayProvider;
    private final Provider<SessionGateway> sessionGatewayProvider;
    private final Provider<RxJava2Schedulers> rxJava2SchedulersProvider;
    private final Provider<DeviceIdProvider> deviceIdProviderProvider;
    private final Provider<FingerprintAuthManager> fingerprintAuthManagerProvider;
    private final Provider<SdkSettingsGateway> sdkSettingsGatewayProvider;
    private final Provider<OutputErrorDispatcher> outputErrorDispatcherProvider;

    /**
     * Stores the providers as given without checking them. A null provider only fails, with a
     * NullPointerException, when get() calls it.
     */
    public RegisterDeviceForAuthenticationUseCase_Factory(Provider<UserAccountsGateway> userAccountsGatewayProvider, Provider<SessionGateway> sessionGatewayProvider, Provider<RxJava2Schedulers> rxJava2SchedulersProvider, Provider<DeviceIdProvider> deviceIdProviderProvider, Provider<FingerprintAuthManager> fingerprintAuthManagerProvider, Provider<SdkSettingsGateway> sdkSettingsGatewayProvider, Provider<OutputErrorDispatcher> outputErrorDispatcherProvider) {
        this.userAccountsGatewayProvider = userAccountsGatewayProvider;
        this.sessionGatewayProvider = sessionGatewayProvider;
        this.rxJava2SchedulersProvider = rxJava2SchedulersProvider;
        this.deviceIdProviderProvider = deviceIdProviderProvider;
        this.fingerprintAuthManagerProvider = fingerprintAuthManagerProvider;
        this.sdkSettingsGatewayProvider = sdkSettingsGatewayProvider;
        this.outputErrorDispatcherProvider = outputErrorDispatcherProvider;
    }

    /**
     * Runs each time an interactor is requested. Nothing is cached here, so two calls always give
     * two distinct interactor objects.
     */
    @Override
    public RegisterDeviceForAuthenticationInteractor get() {
        // Providers are read left to right in the interactor's constructor order: user accounts,
        // session, schedulers, device id, fingerprint manager, SDK settings, error dispatcher.
        return new RegisterDeviceForAuthenticationInteractor(userAccountsGatewayProvider.get(), sessionGatewayProvider.get(), rxJava2SchedulersProvider.get(), deviceIdProviderProvider.get(), fingerprintAuthManagerProvider.get(), sdkSettingsGatewayProvider.get(), outputErrorDispatcherProvider.get());
    }

    /**
     * A static entry point that forwards its arguments unchanged to the constructor.
     */
    public static RegisterDeviceForAuthenticationUseCase_Factory create(Provider<UserAccountsGateway> userAccountsGatewayProvider, Provider<SessionGateway> sessionGatewayProvider, Provider<RxJava2Schedulers> rxJava2SchedulersProvider, Provider<DeviceIdProvider> deviceIdProviderProvider, Provider<FingerprintAuthManager> fingerprintAuthManagerProvider, Provider<SdkSettingsGateway> sdkSettingsGatewayProvider, Provider<OutputErrorDispatcher> outputErrorDispatcherProvider) {
        return new RegisterDeviceForAuthenticationUseCase_Factory(userAccountsGatewayProvider, sessionGatewayProvider, rxJava2SchedulersProvider, deviceIdProviderProvider, fingerprintAuthManagerProvider, sdkSettingsGatewayProvider, outputErrorDispatcherProvider);
    }
}
