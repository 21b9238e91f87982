/*
 * Provides a pre-production EnvironmentConfig by building the config class named in get() from the
 * SDK settings gateway, a new instance per call.
 */
package com.belvevia.sdk.core.config.environments.debug;

import com.belvevia.domainmodule.settings.gateway.SdkSettingsGateway;
import javax.inject.Provider;
import com.belvevia.sdk.core.EnvironmentConfig;
import dagger.internal.Factory;

/** Supplies the EnvironmentConfig that the hand-written core component asks for. */
public final class PreprodUkEnvironmentConfigFactory implements Factory<EnvironmentConfig> {
    private final Provider<SdkSettingsGateway> settingsGatewayProvider;

    public PreprodUkEnvironmentConfigFactory(Provider<SdkSettingsGateway> settingsGatewayProvider) {
        this.settingsGatewayProvider = settingsGatewayProvider;
    }

    @Override
    public EnvironmentConfig get() {
        // The gateway comes from its provider on each call, so every config is built against the
        // settings current at that moment.
        return new PreprodUkEnvironmentConfig(settingsGatewayProvider.get());
    }

    public static PreprodUkEnvironmentConfigFactory create(Provider<SdkSettingsGateway> settingsGatewayProvider) {
        return new PreprodUkEnvironmentConfigFactory(settingsGatewayProvider);
    }
}
