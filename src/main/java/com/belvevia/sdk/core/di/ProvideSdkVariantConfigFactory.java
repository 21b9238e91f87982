/*
 * Turns an EnvironmentResolver into the SDK variant configuration: get() reads the resolver from
 * its provider and returns whatever resolveVariant yields, storing nothing.
 */
package com.belvevia.sdk.core.di;

import com.belvevia.domainmodule.variants.SdkVariantConfig;
import com.belvevia.sdk.core.config.EnvironmentResolver;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Supplies the SdkVariantConfig that the hand-written core component asks for. */
public final class ProvideSdkVariantConfigFactory implements Factory<SdkVariantConfig> {
    private final Provider<EnvironmentResolver> environmentResolverProvider;

    public ProvideSdkVariantConfigFactory(Provider<EnvironmentResolver> environmentResolverProvider) {
        this.environmentResolverProvider = environmentResolverProvider;
    }

    @Override
    public SdkVariantConfig get() {
        return provideSdkVariantConfig(environmentResolverProvider.get());
    }

    public static ProvideSdkVariantConfigFactory create(Provider<EnvironmentResolver> environmentResolverProvider) {
        return new ProvideSdkVariantConfigFactory(environmentResolverProvider);
    }

    public static SdkVariantConfig provideSdkVariantConfig(EnvironmentResolver environmentResolver) {
        // Resolution runs on every call, so unless the component caches the result, each injection
        // sees the variant as resolved at that moment.
        return environmentResolver.resolveVariant();
    }
}
