/*
 * Builds CurrentLanguage instances from a String provider and an SdkSettingsGateway provider, both
 * asked afresh on each get().
 */
package com.belvevia.gatewaymodule.language;

import com.belvevia.domainmodule.settings.gateway.SdkSettingsGateway;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Supplies the CurrentLanguage that the hand-written core component asks for. */
public final class CurrentLanguageFactory implements Factory<CurrentLanguage> {
    /**
     * Its value is the fallback language, used whenever the settings gateway's language is null.
     */
    private final Provider<String> stringProvider;
    private final Provider<SdkSettingsGateway> sdkSettingsGatewayProvider;

    public CurrentLanguageFactory(Provider<String> stringProvider, Provider<SdkSettingsGateway> sdkSettingsGatewayProvider) {
        this.stringProvider = stringProvider;
        this.sdkSettingsGatewayProvider = sdkSettingsGatewayProvider;
    }

    @Override
    public CurrentLanguage get() {
        // The settings are read on every CurrentLanguage.get() rather than here, so a language set
        // later still applies; with no language in the settings and a fallback of "en", the result
        // is "en".
        return new CurrentLanguage(stringProvider.get(), sdkSettingsGatewayProvider.get());
    }

    public static CurrentLanguageFactory create(Provider<String> stringProvider, Provider<SdkSettingsGateway> sdkSettingsGatewayProvider) {
        return new CurrentLanguageFactory(stringProvider, sdkSettingsGatewayProvider);
    }
}
