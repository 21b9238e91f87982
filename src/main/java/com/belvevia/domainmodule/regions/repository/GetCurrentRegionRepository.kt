package com.belvevia.domainmodule.regions.repository

import com.belvevia.baltic.domain.datalayer.ResourceStatus
import com.belvevia.domainmodule.regions.model.Region
import io.reactivex.Observable

/** The cached region of the logged-in patient. */
interface GetCurrentRegionRepository {
    fun executeAndSubscribe(regionId: String): Observable<ResourceStatus<Region>>

    /** Forgets what is cached without fetching again. */
    fun clearCacheNoRefresh()
}
