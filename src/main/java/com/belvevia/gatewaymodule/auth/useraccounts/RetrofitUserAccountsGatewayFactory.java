package com.belvevia.gatewaymodule.auth.useraccounts;

import com.belvevia.domainmodule.useraccounts.gateway.UserAccountsGateway;
import com.belvevia.gatewaymodule.auth.useraccounts.keystore.LocalUserAccountsGateway;
import com.belvevia.gatewaymodule.patients.network.PatientsService;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Supplies the UserAccountsGateway that the hand-written core component asks for. */
public final class RetrofitUserAccountsGatewayFactory implements Factory<UserAccountsGateway> {
    private final Provider<LocalUserAccountsGateway> localUserAccountsGatewayProvider;
    private final Provider<PatientsService> patientsServiceProvider;

    public RetrofitUserAccountsGatewayFactory(Provider<LocalUserAccountsGateway> localUserAccountsGatewayProvider, Provider<PatientsService> patientsServiceProvider) {
        this.localUserAccountsGatewayProvider = localUserAccountsGatewayProvider;
        this.patientsServiceProvider = patientsServiceProvider;
    }

    @Override
    public UserAccountsGateway get() {
        return new RetrofitUserAccountsGateway(localUserAccountsGatewayProvider.get(), patientsServiceProvider.get());
    }

    public static RetrofitUserAccountsGatewayFactory create(Provider<LocalUserAccountsGateway> localUserAccountsGatewayProvider, Provider<PatientsService> patientsServiceProvider) {
        return new RetrofitUserAccountsGatewayFactory(localUserAccountsGatewayProvider, patientsServiceProvider);
    }
}
