/*
 * Represents the outcome of fetching a health summary as one of three states, which callers can
 * match exhaustively.
 */
package com.belvevia.sdk.healthcheck.domain.usecases.gethealthsummary

import com.belvevia.domainmodule.base.ErrorState
import com.belvevia.domainmodule.base.UseCaseStatus
import com.belvevia.sdk.healthcheck.domain.model.HealthSummary

sealed class GetHealthSummaryStatus: UseCaseStatus {
    data class Ready(val healthSummary: HealthSummary) : GetHealthSummaryStatus()
    object Loading : GetHealthSummaryStatus()
    /**
     * Also implements ErrorState, so generic error handling can read the failure's throwable.
     */
    data class Error(override val throwable: Throwable) : GetHealthSummaryStatus(),
        ErrorState
}
