package com.belvevia.gatewaymodule.configuration.consumernetworkconfig

import com.belvevia.domainmodule.patients.model.ConsumerNetwork
import com.belvevia.domainmodule.session.gateway.ConsumerNetworkConfigurationGateway
import com.belvevia.domainmodule.session.model.AddConsumerNetworkGatewayRequest
import com.belvevia.domainmodule.session.model.ConsumerNetworkConfiguration
import com.belvevia.domainmodule.session.repository.ConsumerNetworkConfigurationRepository
import com.belvevia.gatewaymodule.consumernetwork.network.AddConsumerNetworkBody
import com.belvevia.gatewaymodule.consumernetwork.network.ConsumerNetworkService
import com.belvevia.gatewaymodule.consumernetwork.network.mapper.AddConsumerNetworkErrorMapper
import com.belvevia.gatewaymodule.consumernetwork.network.model.ConsumerNetworkModelMapper
import com.belvevia.gatewaymodule.patients.network.PatientsService
import io.reactivex.Single
import java.util.concurrent.ConcurrentHashMap

/** The consumer networks of a consumer, fetched once and kept until cleared. */
internal class RetrofitConsumerNetworkConfigurationGateway(
    private val patientsService: PatientsService,
    private val consumerNetworkService: ConsumerNetworkService,
    private val consumerNetworkFilter: ConsumerNetworkFilter,
    private val consumerNetworkModelMapper: ConsumerNetworkModelMapper,
    private val addConsumerNetworkErrorMapper: AddConsumerNetworkErrorMapper
) : ConsumerNetworkConfigurationGateway, ConsumerNetworkConfigurationRepository {

    private val cache = ConcurrentHashMap<String, List<ConsumerNetworkConfiguration>>()

    override fun getConsumerNetworks(consumerIdentifier: String): Single<List<ConsumerNetworkConfiguration>> =
        cache[consumerIdentifier]?.let { Single.just(it) }
            ?: consumerNetworkService.getConsumerNetworks(consumerIdentifier)
                .map { networks -> consumerNetworkFilter.filter(networks.map { consumerNetworkModelMapper.map(it) }) }
                .doOnSuccess { cache[consumerIdentifier] = it }

    override fun getConsumerNetworkConfiguration(consumerIdentifier: String): Single<ConsumerNetworkConfiguration> =
        getConsumerNetworks(consumerIdentifier).map { it.first() }

    override fun addConsumerNetwork(networkGatewayRequest: AddConsumerNetworkGatewayRequest): Single<ConsumerNetwork> =
        consumerNetworkService.addConsumerNetwork(AddConsumerNetworkBody(networkGatewayRequest.patientId, networkGatewayRequest.code))
            .map { consumerNetworkModelMapper.mapNetwork(it) }
            .doOnSuccess { cache.clear() }
            .onErrorResumeNext { error: Throwable -> Single.error(addConsumerNetworkErrorMapper.mapError(error)) }

    override fun clearCacheNoRefresh() {
        cache.clear()
    }
}
