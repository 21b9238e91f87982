/*
 * Represents a region lookup's result as either a ready region, a loading state, or an error
 * carrying the throwable.
 */
package com.belvevia.sdk.common.usecase.regions.getregion

import com.belvevia.domainmodule.base.ErrorState
import com.belvevia.domainmodule.base.UseCaseStatus
import com.belvevia.domainmodule.regions.model.Region

sealed class GetRegionByIsoCodeStatus : UseCaseStatus {
    data class Ready(
        val region: Region
    ) : GetRegionByIsoCodeStatus()

    /**
     * Unlike Ready, the region may be null while loading.
     */
    data class Loading(
        val region: Region?
    ) : GetRegionByIsoCodeStatus()

    data class Error(override val throwable: Throwable) : GetRegionByIsoCodeStatus(), ErrorState
}
