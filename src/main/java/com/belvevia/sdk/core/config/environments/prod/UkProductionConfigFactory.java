/*
 * Supplies a production EnvironmentConfig that needs no dependencies. The factory holds no state,
 * create only calls the empty constructor, and each get() builds a new config.
 */
package com.belvevia.sdk.core.config.environments.prod;

import com.belvevia.sdk.core.EnvironmentConfig;
import dagger.internal.Factory;

/** Supplies the EnvironmentConfig that the hand-written core component asks for. */
public final class UkProductionConfigFactory implements Factory<EnvironmentConfig> {
    public UkProductionConfigFactory() {
    }

    @Override
    public EnvironmentConfig get() {
        return new UkProductionConfig();
    }

    public static UkProductionConfigFactory create() {
        return new UkProductionConfigFactory();
    }
}
