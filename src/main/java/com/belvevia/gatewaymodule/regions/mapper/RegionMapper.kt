/*
 * Turns a RegionModel into a Region made of its id and currency code, leaving the ISO code out.
 */
package com.belvevia.gatewaymodule.regions.mapper

import com.belvevia.domainmodule.api.model.Mapper
import com.belvevia.domainmodule.regions.model.Region
import com.belvevia.gatewaymodule.regions.network.RegionModel

class RegionMapper : Mapper<RegionModel, Region> {
    override fun map(from: RegionModel) = Region(from.id, Region.Currency(from.currencyCode))
}
