/*
 * Obtains a PatientRepository from RepositoryModule given a PatientsGateway. get() resolves the
 * gateway and passes it with the stored module to the static providePatientRepository, which calls
 * the module's instance method.
 */
package com.belvevia.sdk.core.di;

import com.belvevia.domainmodule.patients.gateway.PatientsGateway;
import com.belvevia.domainmodule.patients.repository.PatientRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Supplies the PatientRepository that the hand-written core component asks for. */
public final class ProvidePatientRepositoryFactory implements Factory<PatientRepository> {
    private final RepositoryModule module;
    /**
     * Resolved on each get(); whether the same gateway comes back depends on that provider.
     */
    private final Provider<PatientsGateway> patientsGatewayProvider;

    public ProvidePatientRepositoryFactory(RepositoryModule module, Provider<PatientsGateway> patientsGatewayProvider) {
        this.module = module;
        this.patientsGatewayProvider = patientsGatewayProvider;
    }

    @Override
    public PatientRepository get() {
        return providePatientRepository(module, patientsGatewayProvider.get());
    }

    public static ProvidePatientRepositoryFactory create(RepositoryModule module, Provider<PatientsGateway> patientsGatewayProvider) {
        return new ProvidePatientRepositoryFactory(module, patientsGatewayProvider);
    }

    public static PatientRepository providePatientRepository(RepositoryModule module, PatientsGateway patientsGateway) {
        // Unlike the PatientsRepository factory, only the patients gateway is needed here.
        return module.providePatientRepository(patientsGateway);
    }
}
