/*
 * Builds RegisterFirebaseUseCase instances for Dagger's object graph from two providers: one for
 * the SDK settings gateway and one for the Firebase job scheduler. The instance get() path and the
 * static provideInstance() path both resolve each provider at call time, so every get() returns a
 * new use case. newRegisterFirebaseUseCase() instead takes dependencies the caller has already
 * resolved.
 */
package com.belvevia.usecases.firebase;

import com.belvevia.domainmodule.job.FirebaseJobScheduler;
import com.belvevia.domainmodule.settings.gateway.SdkSettingsGateway;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegisterFirebaseUseCase_Factory implements Factory<RegisterFirebaseUseCase> {
    private final Provider<FirebaseJobScheduler> firebaseJobSchedulerProvider;
    private final Provider<SdkSettingsGateway> settingsGatewayProvider;

    /**
     * Only stores the providers; nothing is fetched from them until get() runs.
     */
    public RegisterFirebaseUseCase_Factory(Provider<SdkSettingsGateway> settingsGatewayProvider, Provider<FirebaseJobScheduler> firebaseJobSchedulerProvider) {
        this.settingsGatewayProvider = settingsGatewayProvider;
        this.firebaseJobSchedulerProvider = firebaseJobSchedulerProvider;
    }

    public static RegisterFirebaseUseCase_Factory create(Provider<SdkSettingsGateway> settingsGatewayProvider, Provider<FirebaseJobScheduler> firebaseJobSchedulerProvider) {
        return new RegisterFirebaseUseCase_Factory(settingsGatewayProvider, firebaseJobSchedulerProvider);
    }

    public static RegisterFirebaseUseCase newRegisterFirebaseUseCase(SdkSettingsGateway settingsGateway, FirebaseJobScheduler firebaseJobScheduler) {
        return new RegisterFirebaseUseCase(settingsGateway, firebaseJobScheduler);
    }

    /**
     * Argument order must match the use case constructor, with the settings gateway first and the
     * scheduler second, even though the fields are declared the other way round.
     */
    public static RegisterFirebaseUseCase provideInstance(Provider<SdkSettingsGateway> settingsGatewayProvider, Provider<FirebaseJobScheduler> firebaseJobSchedulerProvider) {
        return new RegisterFirebaseUseCase(settingsGatewayProvider.get(), firebaseJobSchedulerProvider.get());
    }

    @Override
    public RegisterFirebaseUseCase get() {
        return provideInstance(this.settingsGatewayProvider, this.firebaseJobSchedulerProvider);
    }
}
