/*
 * Stages of a categories fetch: Loading first, then Ready with the list, or Error carrying the
 * throwable through ErrorState.
 */
package com.belvevia.sdk.healthcheck.domain.usecases.gethealthcheckcategories

import com.belvevia.domainmodule.base.ErrorState
import com.belvevia.domainmodule.base.UseCaseStatus
import com.belvevia.sdk.healthcheck.domain.model.HealthCategory

sealed class GetHealthCheckCategoriesStatus : UseCaseStatus {
    object Loading : GetHealthCheckCategoriesStatus()
    data class Ready(val healthCategories: List<HealthCategory>) : GetHealthCheckCategoriesStatus()
    /**
     * Error keeps the failure as a value, so the status stream goes on.
     */
    data class Error(override val throwable: Throwable) : GetHealthCheckCategoriesStatus(), ErrorState
}
