/*
 * Dependency-injection factory for FingerprintAuthStatusUseCase. Every get() reads its four
 * providers once each and constructs a new use case. That use case's execute pairs whether the
 * device can use fingerprints with the stored setting: for example, a capable device where the
 * patient left the setting off yields FingerprintAuthConfiguration(true, false).
 */
package com.belvevia.sdk.auth.usecase.fingerprintauth;

import com.belvevia.domainmodule.auth.FingerprintAuthManager;
import com.belvevia.domainmodule.rx.RxJava2Schedulers;
import com.belvevia.domainmodule.settings.gateway.SdkSettingsGateway;
import com.belvevia.domainmodule.usecase.errors.OutputErrorDispatcher;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Builds a FingerprintAuthStatusUseCase for each get(), from the providers it was created with. */
public final class FingerprintAuthStatusUseCase_Factory implements Factory<FingerprintAuthStatusUseCase> {
    /**
     * Gives the isAvailable half of the configuration.
     */
    private final Provider<FingerprintAuthManager> fingerprintAuthManagerProvider;
    /**
     * Gives the isEnabled half, which is the same flag FingerprintAuthUseCase checks before it
     * logs in.
     */
    private final Provider<SdkSettingsGateway> sdkSettingsGatewayProvider;
    /**
     * Both reads run on io; the configuration reaches the output on main.
     */
    private final Provider<RxJava2Schedulers> rxJava2SchedulersProvider;
    /**
     * Sends any exception from either read to the output.
     */
    private final Provider<OutputErrorDispatcher> outputErrorDispatcherProvider;

    public FingerprintAuthStatusUseCase_Factory(Provider<FingerprintAuthManager> fingerprintAuthManagerProvider, Provider<SdkSettingsGateway> sdkSettingsGatewayProvider, Provider<RxJava2Schedulers> rxJava2SchedulersProvider, Provider<OutputErrorDispatcher> outputErrorDispatcherProvider) {
        this.fingerprintAuthManagerProvider = fingerprintAuthManagerProvider;
        this.sdkSettingsGatewayProvider = sdkSettingsGatewayProvider;
        this.rxJava2SchedulersProvider = rxJava2SchedulersProvider;
        this.outputErrorDispatcherProvider = outputErrorDispatcherProvider;
    }

    @Override
    public FingerprintAuthStatusUseCase get() {
        return new FingerprintAuthStatusUseCase(fingerprintAuthManagerProvider.get(), sdkSettingsGatewayProvider.get(), rxJava2SchedulersProvider.get(), outputErrorDispatcherProvider.get());
    }

    public static FingerprintAuthStatusUseCase_Factory create(Provider<FingerprintAuthManager> fingerprintAuthManagerProvider, Provider<SdkSettingsGateway> sdkSettingsGatewayProvider, Provider<RxJava2Schedulers> rxJava2SchedulersProvider, Provider<OutputErrorDispatcher> outputErrorDispatcherProvider) {
        return new FingerprintAuthStatusUseCase_Factory(fingerprintAuthManagerProvider, sdkSettingsGatewayProvider, rxJava2SchedulersProvider, outputErrorDispatcherProvider);
    }
}
