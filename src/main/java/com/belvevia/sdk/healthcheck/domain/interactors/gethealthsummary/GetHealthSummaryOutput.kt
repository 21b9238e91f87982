/*
 * Callback for the computed health summary, plus the network and authentication error callbacks it
 * inherits.
 */
package com.belvevia.sdk.healthcheck.domain.interactors.gethealthsummary

import com.belvevia.domainmodule.usecase.OutputWithAuthenticationError
import com.belvevia.domainmodule.usecase.OutputWithNetworkError
import com.belvevia.sdk.healthcheck.domain.model.HealthSummary

interface GetHealthSummaryOutput : OutputWithNetworkError, OutputWithAuthenticationError {
    fun onHealthSummaryFetched(healthSummary: HealthSummary)
}
