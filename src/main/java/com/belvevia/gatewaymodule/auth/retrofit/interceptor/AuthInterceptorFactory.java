package com.belvevia.gatewaymodule.auth.retrofit.interceptor;

import com.belvevia.domainmodule.logging.BabyLog;
import com.belvevia.gatewaymodule.auth.useraccounts.keystore.LocalUserAccountsGateway;
import dagger.internal.Factory;
import javax.inject.Provider;
import okhttp3.Interceptor;

/** Supplies the Interceptor that the hand-written core component asks for. */
public final class AuthInterceptorFactory implements Factory<Interceptor> {
    private final Provider<LocalUserAccountsGateway> localUserAccountsGatewayProvider;
    private final Provider<BabyLog> babyLogProvider;

    public AuthInterceptorFactory(Provider<LocalUserAccountsGateway> localUserAccountsGatewayProvider, Provider<BabyLog> babyLogProvider) {
        this.localUserAccountsGatewayProvider = localUserAccountsGatewayProvider;
        this.babyLogProvider = babyLogProvider;
    }

    @Override
    public Interceptor get() {
        return new AuthInterceptor(localUserAccountsGatewayProvider.get(), babyLogProvider.get());
    }

    public static AuthInterceptorFactory create(Provider<LocalUserAccountsGateway> localUserAccountsGatewayProvider, Provider<BabyLog> babyLogProvider) {
        return new AuthInterceptorFactory(localUserAccountsGatewayProvider, babyLogProvider);
    }
}
