/*
 * Closed set of states that a use case reports for health-check conversation status: Loading,
 * Ready carrying a HealthCheckFlowsStatus, or Error.
 */
package com.belvevia.usecases.gethealthcheckstatus

import com.belvevia.domainmodule.base.ErrorState
import com.belvevia.domainmodule.base.UseCaseStatus
import com.belvevia.domainmodule.monitor.model.HealthCheckFlowsStatus

sealed class GetHealthCheckConversationStatusOld : UseCaseStatus {
    data class Ready(
        val status: HealthCheckFlowsStatus
    ) : GetHealthCheckConversationStatusOld()

    object Loading : GetHealthCheckConversationStatusOld()

    /**
     * Error also implements ErrorState, which exposes its throwable through that interface.
     */
    data class Error(
        override val throwable: Throwable
    ) : GetHealthCheckConversationStatusOld(), ErrorState
}
