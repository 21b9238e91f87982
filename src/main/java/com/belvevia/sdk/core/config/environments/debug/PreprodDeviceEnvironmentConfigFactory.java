/*
 * Provides a pre-production EnvironmentConfig, building the config class named in get() around the
 * SDK settings gateway, a new instance on every call.
 */
package com.belvevia.sdk.core.config.environments.debug;

import com.belvevia.domainmodule.settings.gateway.SdkSettingsGateway;
import javax.inject.Provider;
import com.belvevia.sdk.core.EnvironmentConfig;
import dagger.internal.Factory;

/** Supplies the EnvironmentConfig that the hand-written core component asks for. */
public final class PreprodDeviceEnvironmentConfigFactory implements Factory<EnvironmentConfig> {
    private final Provider<SdkSettingsGateway> settingsGatewayProvider;

    public PreprodDeviceEnvironmentConfigFactory(Provider<SdkSettingsGateway> settingsGatewayProvider) {
        this.settingsGatewayProvider = settingsGatewayProvider;
    }

    @Override
    public EnvironmentConfig get() {
        // The gateway comes from its provider each time, so each config is built from the settings
        // present at that moment.
        return new PreprodSamsungEnvironmentConfig(settingsGatewayProvider.get());
    }

    public static PreprodDeviceEnvironmentConfigFactory create(Provider<SdkSettingsGateway> settingsGatewayProvider) {
        return new PreprodDeviceEnvironmentConfigFactory(settingsGatewayProvider);
    }
}
