package com.belvevia.gatewaymodule.configuration.consumernetworkconfig;

import com.belvevia.domainmodule.variants.SdkVariantConfig;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Supplies the ConsumerNetworkFilter that the hand-written core component asks for. */
public final class ConsumerNetworkFilterFactory implements Factory<ConsumerNetworkFilter> {
    private final Provider<SdkVariantConfig> sdkVariantConfigProvider;

    public ConsumerNetworkFilterFactory(Provider<SdkVariantConfig> sdkVariantConfigProvider) {
        this.sdkVariantConfigProvider = sdkVariantConfigProvider;
    }

    @Override
    public ConsumerNetworkFilter get() {
        return new ConsumerNetworkFilter(sdkVariantConfigProvider.get());
    }

    public static ConsumerNetworkFilterFactory create(Provider<SdkVariantConfig> sdkVariantConfigProvider) {
        return new ConsumerNetworkFilterFactory(sdkVariantConfigProvider);
    }
}
