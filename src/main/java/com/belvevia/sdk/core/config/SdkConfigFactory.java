/*
 * Provides a ConfigMapping built from the application's AppInfo, a new one on each get().
 */
package com.belvevia.sdk.core.config;

import com.belvevia.sdk.core.config.info.AppInfo;
import javax.inject.Provider;
import dagger.internal.Factory;

/** Supplies the ConfigMapping that the hand-written core component asks for. */
public final class SdkConfigFactory implements Factory<ConfigMapping> {
    private final Provider<AppInfo> appInfoProvider;

    public SdkConfigFactory(Provider<AppInfo> appInfoProvider) {
        this.appInfoProvider = appInfoProvider;
    }

    @Override
    public ConfigMapping get() {
        // EnvironmentResolver uses this mapping as its allow-list of environments and its choice
        // of variant, so the AppInfo given here decides what can be resolved.
        return new ConfigMapping(appInfoProvider.get());
    }

    public static SdkConfigFactory create(Provider<AppInfo> appInfoProvider) {
        return new SdkConfigFactory(appInfoProvider);
    }
}
