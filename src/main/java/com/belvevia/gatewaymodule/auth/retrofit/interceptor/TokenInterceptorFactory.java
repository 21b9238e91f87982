package com.belvevia.gatewaymodule.auth.retrofit.interceptor;

import com.belvevia.gatewaymodule.auth.useraccounts.keystore.LocalUserAccountsGateway;
import dagger.internal.Factory;
import javax.inject.Provider;
import okhttp3.Interceptor;

/** Supplies the Interceptor that the hand-written core component asks for. */
public final class TokenInterceptorFactory implements Factory<Interceptor> {
    private final Provider<LocalUserAccountsGateway> localUserAccountsGatewayProvider;

    public TokenInterceptorFactory(Provider<LocalUserAccountsGateway> localUserAccountsGatewayProvider) {
        this.localUserAccountsGatewayProvider = localUserAccountsGatewayProvider;
    }

    @Override
    public Interceptor get() {
        return new TokenInterceptor(localUserAccountsGatewayProvider.get());
    }

    public static TokenInterceptorFactory create(Provider<LocalUserAccountsGateway> localUserAccountsGatewayProvider) {
        return new TokenInterceptorFactory(localUserAccountsGatewayProvider);
    }
}
