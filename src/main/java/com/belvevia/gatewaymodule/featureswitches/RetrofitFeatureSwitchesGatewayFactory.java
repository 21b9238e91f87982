/*
 * Builds RetrofitFeatureSwitchesGateway instances from providers of the service and the mapper,
 * asking both providers again on every get().
 */
package com.belvevia.gatewaymodule.featureswitches;

import com.belvevia.gatewaymodule.featureswitches.model.mapper.FeatureSwitchMapper;
import com.belvevia.gatewaymodule.featureswitches.network.FeatureSwitchesService;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Supplies the RetrofitFeatureSwitchesGateway that the hand-written core component asks for. */
public final class RetrofitFeatureSwitchesGatewayFactory implements Factory<RetrofitFeatureSwitchesGateway> {
    private final Provider<FeatureSwitchesService> featureSwitchesServiceProvider;
    private final Provider<FeatureSwitchMapper> featureSwitchMapperProvider;

    public RetrofitFeatureSwitchesGatewayFactory(Provider<FeatureSwitchesService> featureSwitchesServiceProvider, Provider<FeatureSwitchMapper> featureSwitchMapperProvider) {
        this.featureSwitchesServiceProvider = featureSwitchesServiceProvider;
        this.featureSwitchMapperProvider = featureSwitchMapperProvider;
    }

    @Override
    public RetrofitFeatureSwitchesGateway get() {
        // Every call returns a new gateway with its own empty cache, so callers who share cached
        // switches must share one instance rather than call get() again.
        return new RetrofitFeatureSwitchesGateway(featureSwitchesServiceProvider.get(), featureSwitchMapperProvider.get());
    }

    /**
     * This does the same as the constructor, and the providers are not queried until get().
     */
    public static RetrofitFeatureSwitchesGatewayFactory create(Provider<FeatureSwitchesService> featureSwitchesServiceProvider, Provider<FeatureSwitchMapper> featureSwitchMapperProvider) {
        return new RetrofitFeatureSwitchesGatewayFactory(featureSwitchesServiceProvider, featureSwitchMapperProvider);
    }
}
