/*
 * Provides a development EnvironmentConfig, constructing a new one around the SDK settings gateway
 * on each get().
 */
package com.belvevia.sdk.core.config.environments.debug;

import com.belvevia.domainmodule.settings.gateway.SdkSettingsGateway;
import javax.inject.Provider;
import com.belvevia.sdk.core.EnvironmentConfig;
import dagger.internal.Factory;

/** Supplies the EnvironmentConfig that the hand-written core component asks for. */
public final class DevUkEnvironmentConfigFactory implements Factory<EnvironmentConfig> {
    private final Provider<SdkSettingsGateway> settingsGatewayProvider;

    public DevUkEnvironmentConfigFactory(Provider<SdkSettingsGateway> settingsGatewayProvider) {
        this.settingsGatewayProvider = settingsGatewayProvider;
    }

    @Override
    public EnvironmentConfig get() {
        // The gateway comes from its provider per call, so each config sees whatever overrides
        // that gateway holds when it is built.
        return new DevUkEnvironmentConfig(settingsGatewayProvider.get());
    }

    public static DevUkEnvironmentConfigFactory create(Provider<SdkSettingsGateway> settingsGatewayProvider) {
        return new DevUkEnvironmentConfigFactory(settingsGatewayProvider);
    }
}
