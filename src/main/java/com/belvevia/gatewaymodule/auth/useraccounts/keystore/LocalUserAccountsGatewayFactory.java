package com.belvevia.gatewaymodule.auth.useraccounts.keystore;

import javax.inject.Provider;
import dagger.internal.Factory;

/** Supplies the LocalUserAccountsGateway that the hand-written core component asks for. */
public final class LocalUserAccountsGatewayFactory implements Factory<LocalUserAccountsGateway> {
    private final Provider<UserAccountStore> userAccountStoreProvider;

    public LocalUserAccountsGatewayFactory(Provider<UserAccountStore> userAccountStoreProvider) {
        this.userAccountStoreProvider = userAccountStoreProvider;
    }

    @Override
    public LocalUserAccountsGateway get() {
        return new LocalUserAccountsGateway(userAccountStoreProvider.get());
    }

    public static LocalUserAccountsGatewayFactory create(Provider<UserAccountStore> userAccountStoreProvider) {
        return new LocalUserAccountsGatewayFactory(userAccountStoreProvider);
    }
}
