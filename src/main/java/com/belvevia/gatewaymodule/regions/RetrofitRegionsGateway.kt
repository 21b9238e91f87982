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
import io.reactivex.Observable
import java.util.concurrent.ConcurrentHashMap

/** Regions from the regions service, kept by id until cleared. */
class RetrofitRegionsGateway(
    private val regionsService: RegionsService,
    private val regionMapper: RegionMapper,
    private val schedulers: RxJava2Schedulers
) : RegionsGateway, GetAllRegionsRepository, GetCurrentRegionRepository, GetRegionByIsoCodeRepository {

    private val regions = ConcurrentHashMap<String, Region>()

    override fun executeAndSubscribe(regionId: String): Observable<ResourceStatus<Region>> {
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

    override fun clearCacheNoRefresh() {
        regions.clear()
    }
}
