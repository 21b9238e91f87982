/*
 * Builds SdkLogoutInteractor instances for Dagger from twelve Providers, one per constructor
 * argument. The providers are stored as given and resolved only inside get(), through
 * provideInstance. provideInstance calls each Provider.get() and passes the results by position to
 * the interactor constructor. create wraps the same providers in a new factory, while
 * newSdkLogoutInteractor skips providers and constructs from ready objects. Every path that builds
 * an interactor passes arguments in the constructor's order, so that order must stay aligned with
 * SdkLogoutInteractor.
 */
package com.belvevia.usecases.auth;

import com.belvevia.domainmodule.featureswitches.repository.FeatureSwitchesRepository;
import com.belvevia.domainmodule.idverification.repository.IdVerificationRepository;
import com.belvevia.domainmodule.patients.repository.PatientRepository;
import com.belvevia.domainmodule.patients.repository.PatientsRepository;
import com.belvevia.domainmodule.platform.DeviceIdProvider;
import com.belvevia.domainmodule.regions.repository.GetCurrentRegionRepository;
import com.belvevia.domainmodule.rx.RxJava2Schedulers;
import com.belvevia.domainmodule.session.gateway.SessionGateway;
import com.belvevia.domainmodule.session.repository.ConsumerNetworkConfigurationRepository;
import com.belvevia.domainmodule.settings.gateway.SdkSettingsGateway;
import com.belvevia.domainmodule.usecase.errors.OutputErrorDispatcher;
import com.belvevia.domainmodule.useraccounts.gateway.UserAccountsGateway;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Keeps no cached instance, so every get() call constructs a new SdkLogoutInteractor. Whether
 * dependencies are shared between those instances depends on what the providers themselves return.
 */
public final class SdkLogoutInteractor_Factory implements Factory<SdkLogoutInteractor> {

    /**
     * Providers are kept instead of resolved objects, so the lookups happen each time get() runs
     * rather than once when the factory is built.
     */
    private final Provider<UserAccountsGateway> userAccountsGatewayProvider;
    private final Provider<PatientRepository> patientRepositoryProvider;
    private final Provider<SessionGateway> sessionGatewayProvider;
    private final Provider<RxJava2Schedulers> schedulersProvider;
    private final Provider<OutputErrorDispatcher> outputErrorDispatcherProvider;
    private final Provider<SdkSettingsGateway> sdkSettingsGatewayProvider;
    /**
     * Holds a Provider of DeviceIdProvider. Calling get() on it yields the DeviceIdProvider
     * object, which the interactor later asks for the device id.
     */
    private final Provider<DeviceIdProvider> deviceIdProvider;
    private final Provider<PatientsRepository> patientsRepositoryProvider;
    private final Provider<FeatureSwitchesRepository> featureSwitchesRepositoryProvider;
    private final Provider<ConsumerNetworkConfigurationRepository>
            consumerNetworkConfigurationRepositoryProvider;
    private final Provider<GetCurrentRegionRepository> getCurrentRegionRepositoryProvider;
    private final Provider<IdVerificationRepository> idVerificationRepositoryProvider;

    /**
     * Only stores the providers and calls none of them. A provider that fails or is null surfaces
     * only when get() runs.
     */
    public SdkLogoutInteractor_Factory(
            Provider<UserAccountsGateway> userAccountsGatewayProvider,
            Provider<PatientRepository> patientRepositoryProvider,
            Provider<SessionGateway> sessionGatewayProvider,
            Provider<RxJava2Schedulers> schedulersProvider,
            Provider<OutputErrorDispatcher> outputErrorDispatcherProvider,
            Provider<SdkSettingsGateway> sdkSettingsGatewayProvider,
            Provider<DeviceIdProvider> deviceIdProvider,
            Provider<PatientsRepository> patientsRepositoryProvider,
            Provider<FeatureSwitchesRepository> featureSwitchesRepositoryProvider,
            Provider<ConsumerNetworkConfigurationRepository>
                    consumerNetworkConfigurationRepositoryProvider,
            Provider<GetCurrentRegionRepository> getCurrentRegionRepositoryProvider,
            Provider<IdVerificationRepository> idVerificationRepositoryProvider) {
        this.userAccountsGatewayProvider = userAccountsGatewayProvider;
        this.patientRepositoryProvider = patientRepositoryProvider;
        this.sessionGatewayProvider = sessionGatewayProvider;
        this.schedulersProvider = schedulersProvider;
        this.outputErrorDispatcherProvider = outputErrorDispatcherProvider;
        this.sdkSettingsGatewayProvider = sdkSettingsGatewayProvider;
        this.deviceIdProvider = deviceIdProvider;
        this.patientsRepositoryProvider = patientsRepositoryProvider;
        this.featureSwitchesRepositoryProvider = featureSwitchesRepositoryProvider;
        this.consumerNetworkConfigurationRepositoryProvider =
                consumerNetworkConfigurationRepositoryProvider;
        this.getCurrentRegionRepositoryProvider = getCurrentRegionRepositoryProvider;
        this.idVerificationRepositoryProvider = idVerificationRepositoryProvider;
    }

    @Override
    public SdkLogoutInteractor get() {
        return provideInstance(userAccountsGatewayProvider,
                patientRepositoryProvider, sessionGatewayProvider,
                schedulersProvider, outputErrorDispatcherProvider, sdkSettingsGatewayProvider,
                deviceIdProvider, patientsRepositoryProvider,
                featureSwitchesRepositoryProvider, consumerNetworkConfigurationRepositoryProvider,
                getCurrentRegionRepositoryProvider, idVerificationRepositoryProvider);
    }

    /**
     * Static counterpart of the constructor that adds no checks. Null providers are accepted here
     * and fail only later, when get() calls them.
     */
    public static SdkLogoutInteractor_Factory create(
            Provider<UserAccountsGateway> userAccountsGatewayProvider,
            Provider<PatientRepository> patientRepositoryProvider,
            Provider<SessionGateway> sessionGatewayProvider,
            Provider<RxJava2Schedulers> schedulersProvider,
            Provider<OutputErrorDispatcher> outputErrorDispatcherProvider,
            Provider<SdkSettingsGateway> sdkSettingsGatewayProvider,
            Provider<DeviceIdProvider> deviceIdProvider,
            Provider<PatientsRepository> patientsRepositoryProvider,
            Provider<FeatureSwitchesRepository> featureSwitchesRepositoryProvider,
            Provider<ConsumerNetworkConfigurationRepository>
                    consumerNetworkConfigurationRepositoryProvider,
            Provider<GetCurrentRegionRepository> getCurrentRegionRepositoryProvider,
            Provider<IdVerificationRepository> idVerificationRepositoryProvider) {
        return new SdkLogoutInteractor_Factory(
                userAccountsGatewayProvider,
                patientRepositoryProvider,
                sessionGatewayProvider,
                schedulersProvider,
                outputErrorDispatcherProvider,
                sdkSettingsGatewayProvider,
                deviceIdProvider,
                patientsRepositoryProvider,
                featureSwitchesRepositoryProvider,
                consumerNetworkConfigurationRepositoryProvider,
                getCurrentRegionRepositoryProvider,
                idVerificationRepositoryProvider
        );
    }

    /**
     * Constructs directly from already-resolved dependencies, with no Provider lookups. Arguments
     * pass straight through by position, so patientRepository (second) and patientsRepository
     * (eighth) must not be swapped: both take different repository types, and the argument types
     * alone decide which slot each must fill.
     */
    public static SdkLogoutInteractor newSdkLogoutInteractor(
            UserAccountsGateway userAccountsGateway,
            PatientRepository patientRepository,
            SessionGateway sessionGateway,
            RxJava2Schedulers schedulers,
            OutputErrorDispatcher outputErrorDispatcher,
            SdkSettingsGateway sdkSettingsGateway,
            DeviceIdProvider deviceIdProvider,
            PatientsRepository patientsRepository,
            FeatureSwitchesRepository featureSwitchesRepository,
            ConsumerNetworkConfigurationRepository consumerNetworkConfigurationRepository,
            GetCurrentRegionRepository getCurrentRegionRepository,
            IdVerificationRepository idVerificationRepository) {
        return new SdkLogoutInteractor(
                userAccountsGateway,
                patientRepository,
                sessionGateway,
                schedulers,
                outputErrorDispatcher,
                sdkSettingsGateway,
                deviceIdProvider,
                patientsRepository,
                featureSwitchesRepository,
                consumerNetworkConfigurationRepository,
                getCurrentRegionRepository,
                idVerificationRepository
        );
    }

    /**
     * Java evaluates the arguments below left to right, so the providers are resolved in parameter
     * order from userAccountsGatewayProvider to idVerificationRepositoryProvider, with one get()
     * each. If any get() throws, no interactor is created, later providers are not called, and the
     * exception propagates to the caller of get().
     */
    public static SdkLogoutInteractor provideInstance(
            Provider<UserAccountsGateway> userAccountsGatewayProvider,
            Provider<PatientRepository> patientRepositoryProvider,
            Provider<SessionGateway> sessionGatewayProvider,
            Provider<RxJava2Schedulers> schedulersProvider,
            Provider<OutputErrorDispatcher> outputErrorDispatcherProvider,
            Provider<SdkSettingsGateway> sdkSettingsGatewayProvider,
            Provider<DeviceIdProvider> deviceIdProvider,
            Provider<PatientsRepository> patientsRepositoryProvider,
            Provider<FeatureSwitchesRepository> featureSwitchesRepositoryProvider,
            Provider<ConsumerNetworkConfigurationRepository>
                    consumerNetworkConfigurationRepositoryProvider,
            Provider<GetCurrentRegionRepository> getCurrentRegionRepositoryProvider,
            Provider<IdVerificationRepository> idVerificationRepositoryProvider) {
        // The argument list mirrors the SdkLogoutInteractor constructor. Adding a dependency there
        // means adding a provider field, a constructor parameter, and an argument in create,
        // newSdkLogoutInteractor and provideInstance.
        return new SdkLogoutInteractor(
                userAccountsGatewayProvider.get(),
                patientRepositoryProvider.get(),
                sessionGatewayProvider.get(),
                schedulersProvider.get(),
                outputErrorDispatcherProvider.get(),
                sdkSettingsGatewayProvider.get(),
                deviceIdProvider.get(),
                patientsRepositoryProvider.get(),
                featureSwitchesRepositoryProvider.get(),
                consumerNetworkConfigurationRepositoryProvider.get(),
                getCurrentRegionRepositoryProvider.get(),
                idVerificationRepositoryProvider.get()
        );
    }
}
