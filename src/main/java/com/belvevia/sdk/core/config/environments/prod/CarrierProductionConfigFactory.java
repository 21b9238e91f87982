/*
 * Supplies a production EnvironmentConfig that needs no dependencies. The factory holds no state,
 * create only calls the empty constructor, and each get() builds a new config object.
 */
package com.belvevia.sdk.core.config.environments.prod;

import com.belvevia.sdk.core.EnvironmentConfig;
import dagger.internal.Factory;

/** Supplies the EnvironmentConfig that the hand-written core component asks for. */
public final class CarrierProductionConfigFactory implements Factory<EnvironmentConfig> {
    public CarrierProductionConfigFactory() {
    }

    @Override
    public EnvironmentConfig get() {
        return new TelusProductionConfig();
    }

    public static CarrierProductionConfigFactory create() {
        return new CarrierProductionConfigFactory();
    }
}
