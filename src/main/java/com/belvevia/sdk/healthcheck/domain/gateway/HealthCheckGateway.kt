/*
 * Domain access to condition details by id and to the initial health-check flows, each as one
 * Single.
 */
package com.belvevia.sdk.healthcheck.domain.gateway

import com.belvevia.sdk.healthcheck.domain.model.Condition
import com.belvevia.sdk.healthcheck.domain.model.HealthCheckFlow
import io.reactivex.Single

interface HealthCheckGateway {
    fun getConditionDetails(conditionId: String): Single<Condition>
    fun getInitialHealthCheckFlows(): Single<List<HealthCheckFlow>>
}
