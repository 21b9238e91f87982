/*
 * Sealed set of states for the current-region use case: ready with a region, loading, or failed
 * with a throwable.
 */
package com.belvevia.usecases.regions.getcurrentregion

import com.belvevia.domainmodule.base.ErrorState
import com.belvevia.domainmodule.base.UseCaseStatus
import com.belvevia.domainmodule.regions.model.Region

sealed class GetCurrentRegionStatus : UseCaseStatus {
    data class Ready(val region: Region) : GetCurrentRegionStatus()
    /**
     * While loading, a region may already be known, or it may be null.
     */
    data class Loading(val region: Region? = null) : GetCurrentRegionStatus()
    data class Error(override val throwable: Throwable) : GetCurrentRegionStatus(), ErrorState
}
