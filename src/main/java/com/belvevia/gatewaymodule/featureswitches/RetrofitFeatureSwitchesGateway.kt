/*
 * Serves feature switches through one shared cache that getFeatureSwitches fills and
 * clearCacheNoRefresh empties. A miss asks FeatureSwitchesService, maps the list with
 * FeatureSwitchMapper and stores the result on success.
 */
package com.belvevia.gatewaymodule.featureswitches

import com.belvevia.domainmodule.featureswitches.gateway.FeatureSwitchesGateway
import com.belvevia.domainmodule.featureswitches.model.FeatureSwitches
import com.belvevia.domainmodule.featureswitches.repository.FeatureSwitchesRepository
import com.belvevia.gatewaymodule.featureswitches.model.mapper.FeatureSwitchMapper
import com.belvevia.gatewaymodule.featureswitches.network.FeatureSwitchesService
import io.reactivex.Single
import java.util.concurrent.ConcurrentHashMap

/** The feature switches of a patient, fetched once per patient and network and kept until cleared. */
class RetrofitFeatureSwitchesGateway(
    private val featureSwitchesService: FeatureSwitchesService,
    private val featureSwitchMapper: FeatureSwitchMapper
) : FeatureSwitchesGateway, FeatureSwitchesRepository {

    private val cache = ConcurrentHashMap<String, FeatureSwitches>()

    override fun getFeatureSwitches(patientId: String, consumerNetworkId: String): Single<FeatureSwitches> {
        // For example, patient "p1" in network "n2" gives the key "p1/n2".
        val key = "$patientId/$consumerNetworkId"
        // The cache is read when this method runs, not on subscription, and failures are not
        // stored, so the next call fetches again.
        return cache[key]?.let { Single.just(it) }
            ?: featureSwitchesService.getFeatureSwitches(patientId, consumerNetworkId)
                .map { featureSwitchMapper.map(it) }
                .doOnSuccess { cache[key] = it }
    }

    override fun clearCacheNoRefresh() {
        cache.clear()
    }
}
