/*
 * Obtains a PatientsRepository from RepositoryModule, which needs both a UserAccountsGateway and a
 * PatientsGateway. get() resolves the two gateway providers, user accounts first, and hands them
 * with the stored module to the static method, which forwards them to the module.
 */
package com.belvevia.sdk.core.di;

import com.belvevia.domainmodule.patients.gateway.PatientsGateway;
import com.belvevia.domainmodule.patients.repository.PatientsRepository;
import com.belvevia.domainmodule.useraccounts.gateway.UserAccountsGateway;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Supplies the PatientsRepository that the hand-written core component asks for. */
public final class ProvidePatientsRepositoryFactory implements Factory<PatientsRepository> {
    /**
     * A module instance, not a provider, because the repository is produced by one of its instance
     * methods.
     */
    private final RepositoryModule module;
    private final Provider<UserAccountsGateway> userAccountsGatewayProvider;
    private final Provider<PatientsGateway> patientsGatewayProvider;

    public ProvidePatientsRepositoryFactory(RepositoryModule module, Provider<UserAccountsGateway> userAccountsGatewayProvider, Provider<PatientsGateway> patientsGatewayProvider) {
        this.module = module;
        this.userAccountsGatewayProvider = userAccountsGatewayProvider;
        this.patientsGatewayProvider = patientsGatewayProvider;
    }

    @Override
    public PatientsRepository get() {
        return providePatientsRepository(module, userAccountsGatewayProvider.get(), patientsGatewayProvider.get());
    }

    public static ProvidePatientsRepositoryFactory create(RepositoryModule module, Provider<UserAccountsGateway> userAccountsGatewayProvider, Provider<PatientsGateway> patientsGatewayProvider) {
        return new ProvidePatientsRepositoryFactory(module, userAccountsGatewayProvider, patientsGatewayProvider);
    }

    public static PatientsRepository providePatientsRepository(RepositoryModule module, UserAccountsGateway userAccountsGateway, PatientsGateway patientsGateway) {
        // Argument order follows the module's method: user-accounts gateway, then patients
        // gateway; the two have different types, so the compiler catches a swap.
        return module.providePatientsRepository(userAccountsGateway, patientsGateway);
    }
}
