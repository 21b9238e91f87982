/*
 * Statuses the health-check conversation use case emits: Loading, Ready holding the flows status,
 * or Error exposing its throwable through ErrorState.
 */
package com.belvevia.usecases.gethealthcheckconversationstatus

import com.belvevia.domainmodule.base.ErrorState
import com.belvevia.domainmodule.base.UseCaseStatus
import com.belvevia.domainmodule.monitor.model.HealthCheckFlowsStatus

sealed class GetHealthCheckConversationStatus : UseCaseStatus {

    data class Ready(val status: HealthCheckFlowsStatus) : GetHealthCheckConversationStatus()

    object Loading : GetHealthCheckConversationStatus()

    data class Error(override val throwable: Throwable) : GetHealthCheckConversationStatus(), ErrorState

}
