/*
 * Exposes every region through one Single that emits the list or fails.
 */
package com.belvevia.domainmodule.regions.repository

import com.belvevia.domainmodule.regions.model.Region
import io.reactivex.Single

/** Cached list of regions. */
interface GetAllRegionsRepository {
    fun getAllRegions(): Single<List<Region>>
}
