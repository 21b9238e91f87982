/*
 * Fetches regions from the regions service, maps them to domain Region objects, and remembers them
 * in two thread-safe maps that every method shares. A single-region request first emits a Loading
 * status carrying any remembered region, then Ready or Error, and an Error also carries that
 * remembered region. Listing all regions refills both maps. An ISO-code lookup lists all regions
 * first, so the code-to-id map is filled before it is read.
 */
package com.belvevia.gatewaymodule.regions

import com.belvevia.baltic.domain.datalayer.ResourceStatus
import com.belvevia.domainmodule.regions.gateway.RegionsGateway
import com.belvevia.domainmodule.regions.model.Region
import com.belvevia.domainmodule.regions.repository.GetAllRegionsRepository
import com.belvevia.domainmodule.regions.repository.GetCurrentRegionRepository
import com.belvevia.domainmodule.regions.repository.GetRegionByIsoCodeRepository
import com.belvevia.domainmodule.rx.RxJava2Schedulers
import com.belvevia.gatewaymodule.regions.mapper.RegionMapper
import com.belvevia.gatewaymodule.regions.network.RegionsService
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.ConcurrentHashMap

/** Regions from the regions service, kept by id until cleared. */
class RetrofitRegionsGateway(
    private val regionsService: RegionsService,
    private val regionMapper: RegionMapper,
    private val schedulers: RxJava2Schedulers
) : RegionsGateway, GetAllRegionsRepository, GetCurrentRegionRepository, GetRegionByIsoCodeRepository {

    /**
     * Regions by id. Both fetch paths write here, and clearCacheNoRefresh empties it.
     */
    private val regions = ConcurrentHashMap<String, Region>()
    /**
     * ISO code to region id, kept here because RegionMapper leaves the ISO code out. A model with
     * no ISO code is keyed by its own id.
     */
    private val isoCodes = ConcurrentHashMap<String, String>()

    override fun executeAndSubscribe(regionId: String): Observable<ResourceStatus<Region>> {
        // Read when the method is called, not when the result is subscribed to, so Loading and
        // Error carry the region remembered at call time.
        val cached = regions[regionId]
        return regionsService.getRegion(regionId)
            .map { regionMapper.map(it) }
            .doOnSuccess { regions[regionId] = it }
            .map<ResourceStatus<Region>> { ResourceStatus.Ready(it) }
            .onErrorReturn { ResourceStatus.Error(it, cached) }
            .toObservable()
            .startWith(ResourceStatus.Loading(cached))
            .subscribeOn(schedulers.io())
    }

    override fun getAllRegions(): Single<List<Region>> =
        regionsService.getRegions()
            .map { models ->
                models.forEach { isoCodes[it.isoCode ?: it.id] = it.id }
                models.map { regionMapper.map(it).also { region -> regions[region.id] = region } }
            }
            .subscribeOn(schedulers.io())

    override fun getRegionByIsoCode(isoCode: String): Maybe<Region> =
        getAllRegions().flatMapMaybe { all ->
            val id = isoCodes[isoCode]
            // Example: if isoCodes maps "GB" to "r1", the listed region with id "r1" is emitted.
            // An unknown code gives a null id, which matches no region, so the Maybe completes
            // empty.
            all.firstOrNull { it.id == id }?.let { Maybe.just(it) } ?: Maybe.empty()
        }

    /**
     * Only the region map is emptied, and nothing is fetched again here.
     */
    override fun clearCacheNoRefresh() {
        regions.clear()
    }
}
