/*
 * Builds an EnvironmentResolver from three providers: the config mapping, the map from config
 * class to environment config provider, and the map from class to SDK variant config provider.
 * Each get() creates a new resolver from the current provider values.
 */
package com.belvevia.sdk.core.config;

import com.belvevia.domainmodule.variants.SdkVariantConfig;
import com.belvevia.sdk.core.EnvironmentConfig;
import dagger.internal.Factory;
import java.util.Map;
import javax.inject.Provider;

/** Supplies the EnvironmentResolver that the hand-written core component asks for. */
public final class EnvironmentResolverFactory implements Factory<EnvironmentResolver> {
    private final Provider<ConfigMapping> configMappingProvider;
    /**
     * Keyed by config class; the resolver looks up EnvironmentEntry.configClass here, and a
     * missing key makes resolveEnvironment throw IllegalStateException.
     */
    private final Provider<Map<Class<?>,Provider<EnvironmentConfig>>> mapProvider;
    /**
     * Keyed by the class ConfigMapping names as the variant; a missing key makes resolveVariant
     * throw IllegalStateException.
     */
    private final Provider<Map<Class<?>,Provider<SdkVariantConfig>>> mapProvider2;

    public EnvironmentResolverFactory(Provider<ConfigMapping> configMappingProvider, Provider<Map<Class<?>,Provider<EnvironmentConfig>>> mapProvider, Provider<Map<Class<?>,Provider<SdkVariantConfig>>> mapProvider2) {
        this.configMappingProvider = configMappingProvider;
        this.mapProvider = mapProvider;
        this.mapProvider2 = mapProvider2;
    }

    @Override
    public EnvironmentResolver get() {
        return new EnvironmentResolver(configMappingProvider.get(), mapProvider.get(), mapProvider2.get());
    }

    public static EnvironmentResolverFactory create(Provider<ConfigMapping> configMappingProvider, Provider<Map<Class<?>,Provider<EnvironmentConfig>>> mapProvider, Provider<Map<Class<?>,Provider<SdkVariantConfig>>> mapProvider2) {
        return new EnvironmentResolverFactory(configMappingProvider, mapProvider, mapProvider2);
    }
}
