/*
 * Builds a settings gateway over the SharedPreferences its provider returns, and exposes it only
 * as SdkSettingsGateway. The provider is called on every get(), and each call makes a new gateway.
 * If the provider returns the same preferences, separate gateways still see the same stored
 * values.
 */
package com.belvevia.gatewaymodule.settings;

import android.content.SharedPreferences;
import com.belvevia.domainmodule.settings.gateway.SdkSettingsGateway;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Supplies the SdkSettingsGateway that the hand-written core component asks for. */
public final class PreferencesSdkSettingsGatewayFactory implements Factory<SdkSettingsGateway> {
    private final Provider<SharedPreferences> sharedPreferencesProvider;

    public PreferencesSdkSettingsGatewayFactory(Provider<SharedPreferences> sharedPreferencesProvider) {
        this.sharedPreferencesProvider = sharedPreferencesProvider;
    }

    @Override
    public SdkSettingsGateway get() {
        return new PreferencesSdkSettingsGateway(sharedPreferencesProvider.get());
    }

    /**
     * A static counterpart of the constructor.
     */
    public static PreferencesSdkSettingsGatewayFactory create(Provider<SharedPreferences> sharedPreferencesProvider) {
        return new PreferencesSdkSettingsGatewayFactory(sharedPreferencesProvider);
    }
}
