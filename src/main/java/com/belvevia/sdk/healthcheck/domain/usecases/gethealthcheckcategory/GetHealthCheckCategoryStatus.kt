/*
 * Models the states of fetching one health category: loading, ready with the category, or failed
 * with a throwable.
 */
package com.belvevia.sdk.healthcheck.domain.usecases.gethealthcheckcategory

import com.belvevia.domainmodule.base.ErrorState
import com.belvevia.domainmodule.base.UseCaseStatus
import com.belvevia.sdk.healthcheck.domain.model.HealthCategory

sealed class GetHealthCheckCategoryStatus : UseCaseStatus {
    object Loading : GetHealthCheckCategoryStatus()
    data class Ready(val healthCategory: HealthCategory) : GetHealthCheckCategoryStatus()
    /**
     * Implements ErrorState, so it can be handled as an error state that exposes its throwable.
     */
    data class Error(override val throwable: Throwable) : GetHealthCheckCategoryStatus(), ErrorState
}
