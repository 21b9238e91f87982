/*
 * Fetches the health-check conversation status from the service and keeps the last successful
 * result, so a caller asking for the cached value can skip the network. The service's state string
 * is turned into one of four domain variants, and each successful fetch overwrites the kept value.
 */
package com.belvevia.gatewaymodule.monitor

import com.belvevia.domainmodule.monitor.model.HealthCheckFlowsStatus
import com.belvevia.domainmodule.monitor.repository.HealthCheckStatusRepository
import com.belvevia.domainmodule.monitor.repository.HealthCheckStatusRepositoryOld
import com.belvevia.gatewaymodule.monitor.network.HealthCheckService
import com.belvevia.gatewaymodule.monitor.network.HealthCheckStatusModel
import io.reactivex.Single

/** The status of the patient's health-check conversation, kept from the last fetch. */
class HealthCheckStatusGateway(private val healthCheckService: HealthCheckService) :
    HealthCheckStatusRepository, HealthCheckStatusRepositoryOld {

    /**
     * Volatile so that a value stored by a fetch on one thread is seen by later calls on another.
     */
    @Volatile
    private var last: HealthCheckFlowsStatus? = null

    override fun getHealthCheckFlowsStatus(cached: Boolean): Single<HealthCheckFlowsStatus> {
        // Read once into a local so that the null check and the returned value are the same
        // object, even if a fetch stores a new one meanwhile.
        val known = last
        if (cached && known != null) {
            return Single.just(known)
        }
        // Only a success stores the value, so an error leaves the previous one in place; with
        // cached false the service is called every time.
        return healthCheckService.getHealthCheckStatus().map { toStatus(it) }.doOnSuccess { last = it }
    }

    /**
     * Any state other than the three listed becomes NotSent, and a null conversation id is passed
     * on through orEmpty; Completed carries no id.
     */
    private fun toStatus(model: HealthCheckStatusModel): HealthCheckFlowsStatus = when (model.state) {
        "not_started" -> HealthCheckFlowsStatus.NotStarted(model.conversationId.orEmpty())
        "in_progress" -> HealthCheckFlowsStatus.InProgress(model.conversationId.orEmpty())
        "completed" -> HealthCheckFlowsStatus.Completed
        else -> HealthCheckFlowsStatus.NotSent
    }
}
