package com.belvevia.gatewaymodule.auth.retrofit.authenticator;

import com.belvevia.domainmodule.settings.gateway.SdkSettingsGateway;
import com.belvevia.domainmodule.logging.BabyLog;
import com.belvevia.gatewaymodule.auth.useraccounts.keystore.LocalUserAccountsGateway;
import com.belvevia.sdk.core.EnvironmentConfig;
import com.google.gson.Gson;
import dagger.internal.Factory;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

/** Supplies the KongRubyAuthenticator that the hand-written core component asks for. */
public final class KongRubyAuthenticatorFactory implements Factory<KongRubyAuthenticator> {
    private final Provider<Gson> gsonProvider;
    private final Provider<EnvironmentConfig> environmentConfigProvider;
    private final Provider<LocalUserAccountsGateway> localUserAccountsGatewayProvider;
    private final Provider<OkHttpClient> okHttpClientProvider;
    private final Provider<BabyLog> babyLogProvider;
    private final Provider<SdkSettingsGateway> sdkSettingsGatewayProvider;

    public KongRubyAuthenticatorFactory(Provider<Gson> gsonProvider, Provider<EnvironmentConfig> environmentConfigProvider, Provider<LocalUserAccountsGateway> localUserAccountsGatewayProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<BabyLog> babyLogProvider, Provider<SdkSettingsGateway> sdkSettingsGatewayProvider) {
        this.gsonProvider = gsonProvider;
        this.environmentConfigProvider = environmentConfigProvider;
        this.localUserAccountsGatewayProvider = localUserAccountsGatewayProvider;
        this.okHttpClientProvider = okHttpClientProvider;
        this.babyLogProvider = babyLogProvider;
        this.sdkSettingsGatewayProvider = sdkSettingsGatewayProvider;
    }

    @Override
    public KongRubyAuthenticator get() {
        return new KongRubyAuthenticator(gsonProvider.get(), environmentConfigProvider.get(), localUserAccountsGatewayProvider.get(), okHttpClientProvider.get(), babyLogProvider.get(), sdkSettingsGatewayProvider.get());
    }

    public static KongRubyAuthenticatorFactory create(Provider<Gson> gsonProvider, Provider<EnvironmentConfig> environmentConfigProvider, Provider<LocalUserAccountsGateway> localUserAccountsGatewayProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<BabyLog> babyLogProvider, Provider<SdkSettingsGateway> sdkSettingsGatewayProvider) {
        return new KongRubyAuthenticatorFactory(gsonProvider, environmentConfigProvider, localUserAccountsGatewayProvider, okHttpClientProvider, babyLogProvider, sdkSettingsGatewayProvider);
    }
}
