/*
 * Reads four SDK settings from a configuration that may be null, each getter testing for null
 * before it reads; with no configuration the preferred locale is null.
 */
package my.com.elnefen.SSMobileWalletSDK.common.internal;

import my.com.elnefen.configuration.Configuration;

/**
 * The SDK's settings from the loaded configuration (keys "rootCheckEnabled",
 * "locationBypassEnabled", "locationSimulationEnabled", "preferredLocale").
 */
public class SdkCoreHandle {

    private final Configuration configuration;

    public SdkCoreHandle(Configuration configuration) {
        this.configuration = configuration;
    }

    public boolean isRootCheckEnabled() {
        // Root checking is the only setting on by default: a null configuration or a missing key
        // gives true, while both location switches need an explicit true.
        return configuration == null || configuration.getBoolean("rootCheckEnabled", true);
    }

    public boolean isLocationBypassEnabled() {
        return configuration != null && configuration.getBoolean("locationBypassEnabled", false);
    }

    public boolean isLocationSimulationEnabled() {
        return configuration != null && configuration.getBoolean("locationSimulationEnabled", false);
    }

    public String getPreferredLocale() {
        return configuration == null ? null : configuration.getString("preferredLocale", null);
    }
}
