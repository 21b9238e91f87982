/*
 * Implements the domain gateway by getting the logged-in user first and then calling the API with
 * that user's patient id. The API call starts only after the user Single succeeds. If that lookup
 * fails, its error passes straight through and no request is made.
 */
package com.belvevia.sdk.healthcheck.gateway

import com.belvevia.domainmodule.useraccounts.gateway.UserAccountsGateway
import com.belvevia.sdk.healthcheck.domain.gateway.HealthCheckGateway
import com.belvevia.sdk.healthcheck.domain.model.Condition
import com.belvevia.sdk.healthcheck.domain.model.HealthCheckFlow
import io.reactivex.Single

class HealthCheckGatewayImpl(
    private val userAccountsGateway: UserAccountsGateway,
    private val healthCheckApi: HealthCheckApi
) : HealthCheckGateway {

    override fun getConditionDetails(conditionId: String): Single<Condition> =
        userAccountsGateway.getLoggedInUser().flatMap { healthCheckApi.getConditionDetails(it.patientId, conditionId) }

    override fun getInitialHealthCheckFlows(): Single<List<HealthCheckFlow>> =
        userAccountsGateway.getLoggedInUser().flatMap { healthCheckApi.getInitialHealthCheckFlows(it.patientId) }
}
