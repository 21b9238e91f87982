/*
 * Builds a RetrofitRegionsGateway from three providers, and resolves each provider only when get()
 * is called, not at construction. Every get() call constructs a new gateway with its own empty
 * region maps. Sharing one cache therefore means the caller keeps a single instance.
 */
package com.belvevia.gatewaymodule.regions;

import com.belvevia.domainmodule.rx.RxJava2Schedulers;
import com.belvevia.gatewaymodule.regions.mapper.RegionMapper;
import com.belvevia.gatewaymodule.regions.network.RegionsService;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Supplies the RetrofitRegionsGateway that the hand-written core component asks for. */
public final class RetrofitRegionsGatewayFactory implements Factory<RetrofitRegionsGateway> {
    private final Provider<RegionsService> regionsServiceProvider;
    private final Provider<RegionMapper> regionMapperProvider;
    private final Provider<RxJava2Schedulers> rxJava2SchedulersProvider;

    public RetrofitRegionsGatewayFactory(Provider<RegionsService> regionsServiceProvider, Provider<RegionMapper> regionMapperProvider, Provider<RxJava2Schedulers> rxJava2SchedulersProvider) {
        this.regionsServiceProvider = regionsServiceProvider;
        this.regionMapperProvider = regionMapperProvider;
        this.rxJava2SchedulersProvider = rxJava2SchedulersProvider;
    }

    @Override
    public RetrofitRegionsGateway get() {
        // The provider results go in the order the gateway's constructor declares: service,
        // mapper, schedulers.
        return new RetrofitRegionsGateway(regionsServiceProvider.get(), regionMapperProvider.get(), rxJava2SchedulersProvider.get());
    }

    /**
     * A static counterpart of the constructor, taking the same three providers.
     */
    public static RetrofitRegionsGatewayFactory create(Provider<RegionsService> regionsServiceProvider, Provider<RegionMapper> regionMapperProvider, Provider<RxJava2Schedulers> rxJava2SchedulersProvider) {
        return new RetrofitRegionsGatewayFactory(regionsServiceProvider, regionMapperProvider, rxJava2SchedulersProvider);
    }
}
