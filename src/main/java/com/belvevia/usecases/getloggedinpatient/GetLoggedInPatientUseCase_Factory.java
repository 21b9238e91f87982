/*
 * Supplies GetLoggedInPatientUseCase through Dagger from a PatientRepository provider and a
 * UserAccountsGateway provider. Each get() resolves both providers and constructs a new use case,
 * so the factory holds no use case state between calls. newGetLoggedInPatientUseCase() offers the
 * same construction for callers that already have both dependencies.
 */
package com.belvevia.usecases.getloggedinpatient;

import com.belvevia.domainmodule.patients.repository.PatientRepository;
import com.belvevia.domainmodule.useraccounts.gateway.UserAccountsGateway;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetLoggedInPatientUseCase_Factory implements Factory<GetLoggedInPatientUseCase> {
    private final Provider<PatientRepository> patientRepositoryProvider;
    /**
     * Named userAccountGatewayProvider, while the type and the static builder's parameter use
     * UserAccountsGateway; both refer to the same dependency.
     */
    private final Provider<UserAccountsGateway> userAccountGatewayProvider;

    public GetLoggedInPatientUseCase_Factory(Provider<PatientRepository> patientRepositoryProvider, Provider<UserAccountsGateway> userAccountGatewayProvider) {
        this.patientRepositoryProvider = patientRepositoryProvider;
        this.userAccountGatewayProvider = userAccountGatewayProvider;
    }

    public static GetLoggedInPatientUseCase_Factory create(Provider<PatientRepository> patientRepositoryProvider, Provider<UserAccountsGateway> userAccountGatewayProvider) {
        return new GetLoggedInPatientUseCase_Factory(patientRepositoryProvider, userAccountGatewayProvider);
    }

    public static GetLoggedInPatientUseCase newGetLoggedInPatientUseCase(PatientRepository patientRepository, UserAccountsGateway userAccountsGateway) {
        return new GetLoggedInPatientUseCase(patientRepository, userAccountsGateway);
    }

    public static GetLoggedInPatientUseCase provideInstance(Provider<PatientRepository> patientRepositoryProvider, Provider<UserAccountsGateway> userAccountGatewayProvider) {
        // The patient repository is resolved before the user accounts gateway, matching the use
        // case constructor's parameter order.
        return new GetLoggedInPatientUseCase(patientRepositoryProvider.get(), userAccountGatewayProvider.get());
    }

    @Override
    public GetLoggedInPatientUseCase get() {
        return provideInstance(this.patientRepositoryProvider, this.userAccountGatewayProvider);
    }
}
