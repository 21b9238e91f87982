package com.belvevia.domainmodule.regions.repository

import com.belvevia.domainmodule.regions.model.Region
import io.reactivex.Maybe

/** Cached regions by ISO code; empty when no region has the code. */
interface GetRegionByIsoCodeRepository {
    fun getRegionByIsoCode(isoCode: String): Maybe<Region>
}
