package com.belvevia.gatewaymodule.configuration.consumernetworkconfig;

import com.belvevia.gatewaymodule.consumernetwork.network.ConsumerNetworkService;
import com.belvevia.gatewaymodule.consumernetwork.network.mapper.AddConsumerNetworkErrorMapper;
import com.belvevia.gatewaymodule.consumernetwork.network.model.ConsumerNetworkModelMapper;
import com.belvevia.gatewaymodule.patients.network.PatientsService;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Supplies the RetrofitConsumerNetworkConfigurationGateway that the hand-written core component asks for. */
public final class RetrofitConsumerNetworkConfigurationGatewayFactory implements Factory<RetrofitConsumerNetworkConfigurationGateway> {
    private final Provider<PatientsService> patientsServiceProvider;
    private final Provider<ConsumerNetworkService> consumerNetworkServiceProvider;
    private final Provider<ConsumerNetworkFilter> consumerNetworkFilterProvider;
    private final Provider<ConsumerNetworkModelMapper> consumerNetworkModelMapperProvider;
    private final Provider<AddConsumerNetworkErrorMapper> addConsumerNetworkErrorMapperProvider;

    public RetrofitConsumerNetworkConfigurationGatewayFactory(Provider<PatientsService> patientsServiceProvider, Provider<ConsumerNetworkService> consumerNetworkServiceProvider, Provider<ConsumerNetworkFilter> consumerNetworkFilterProvider, Provider<ConsumerNetworkModelMapper> consumerNetworkModelMapperProvider, Provider<AddConsumerNetworkErrorMapper> addConsumerNetworkErrorMapperProvider) {
        this.patientsServiceProvider = patientsServiceProvider;
        this.consumerNetworkServiceProvider = consumerNetworkServiceProvider;
        this.consumerNetworkFilterProvider = consumerNetworkFilterProvider;
        this.consumerNetworkModelMapperProvider = consumerNetworkModelMapperProvider;
        this.addConsumerNetworkErrorMapperProvider = addConsumerNetworkErrorMapperProvider;
    }

    @Override
    public RetrofitConsumerNetworkConfigurationGateway get() {
        return new RetrofitConsumerNetworkConfigurationGateway(patientsServiceProvider.get(), consumerNetworkServiceProvider.get(), consumerNetworkFilterProvider.get(), consumerNetworkModelMapperProvider.get(), addConsumerNetworkErrorMapperProvider.get());
    }

    public static RetrofitConsumerNetworkConfigurationGatewayFactory create(Provider<PatientsService> patientsServiceProvider, Provider<ConsumerNetworkService> consumerNetworkServiceProvider, Provider<ConsumerNetworkFilter> consumerNetworkFilterProvider, Provider<ConsumerNetworkModelMapper> consumerNetworkModelMapperProvider, Provider<AddConsumerNetworkErrorMapper> addConsumerNetworkErrorMapperProvider) {
        return new RetrofitConsumerNetworkConfigurationGatewayFactory(patientsServiceProvider, consumerNetworkServiceProvider, consumerNetworkFilterProvider, consumerNetworkModelMapperProvider, addConsumerNetworkErrorMapperProvider);
    }
}
