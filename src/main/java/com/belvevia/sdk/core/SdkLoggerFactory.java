/*
 * Provides a BabyLog by wrapping the EnvironmentConfig from its provider in a new SdkLogger on
 * each get().
 */
package com.belvevia.sdk.core;

import com.belvevia.domainmodule.logging.BabyLog;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Supplies the BabyLog that the hand-written core component asks for. */
public final class SdkLoggerFactory implements Factory<BabyLog> {
    private final Provider<EnvironmentConfig> environmentConfigProvider;

    public SdkLoggerFactory(Provider<EnvironmentConfig> environmentConfigProvider) {
        this.environmentConfigProvider = environmentConfigProvider;
    }

    @Override
    public BabyLog get() {
        // The config is fetched per call, so each logger reads whichever config instance the
        // provider returns at that moment.
        return new SdkLogger(environmentConfigProvider.get());
    }

    public static SdkLoggerFactory create(Provider<EnvironmentConfig> environmentConfigProvider) {
        return new SdkLoggerFactory(environmentConfigProvider);
    }
}
