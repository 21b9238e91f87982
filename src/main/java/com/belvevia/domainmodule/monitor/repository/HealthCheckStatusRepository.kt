package com.belvevia.domainmodule.monitor.repository

import com.belvevia.domainmodule.monitor.model.HealthCheckFlowsStatus
import io.reactivex.Single

/** The cached status of the patient's health check. */
interface HealthCheckStatusRepository {
    /** The status; with cached, the one fetched last if there is one. */
    fun getHealthCheckFlowsStatus(cached: Boolean): Single<HealthCheckFlowsStatus>
}
