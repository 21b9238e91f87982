/*
 * Serves both category repositories from the API and resolves the patient id from the logged-in
 * user before each request. A list request fetches every category and keeps those that match both
 * filters, in the server's order. For example, types [ORGAN] with ids [HEART, MOOD] keeps each of
 * those two only if its type is ORGAN. Duplicate entries in a filter list change nothing.
 */
package com.belvevia.sdk.healthcheck.gateway

import com.belvevia.domainmodule.useraccounts.gateway.UserAccountsGateway
import com.belvevia.sdk.healthcheck.domain.gateway.GetHealthCategoriesGatewayRequest
import com.belvevia.sdk.healthcheck.domain.gateway.GetHealthCategoryGatewayRequest
import com.belvevia.sdk.healthcheck.domain.model.HealthCategory
import com.belvevia.sdk.healthcheck.domain.repository.HealthCheckCategoriesRepository
import com.belvevia.sdk.healthcheck.domain.repository.HealthCheckCategoryRepository
import io.reactivex.Single
import javax.inject.Provider

/** The logged-in patient's health categories, read from the server each time. */
class HealthCheckRemoteSource(
    private val userAccountsGateway: UserAccountsGateway,
    private val healthCheckApi: HealthCheckApi
) : HealthCheckCategoriesRepository, HealthCheckCategoryRepository {

    /** Empty type or id lists do not filter. */
    override fun getHealthCategories(request: GetHealthCategoriesGatewayRequest): Single<List<HealthCategory>> =
        userAccountsGateway.getLoggedInUser()
            .flatMap { healthCheckApi.getHealthCategories(it.patientId) }
            .map { categories ->
                categories.filter {
                    (request.types.isEmpty() || it.type in request.types) &&
                        (request.categories.isEmpty() || it.id in request.categories)
                }
            }

    /**
     * Sends the id's enum name as the path segment; a failed user lookup fails the Single before
     * any request is made.
     */
    override fun getHealthCategory(request: GetHealthCategoryGatewayRequest): Single<HealthCategory> =
        userAccountsGateway.getLoggedInUser()
            .flatMap { healthCheckApi.getHealthCategory(it.patientId, request.categoryId.name) }

    companion object {
        /**
         * Static so that Java wiring can call HealthCheckRemoteSource.create; each provider is
         * read once, when the source is built.
         */
        @JvmStatic
        fun create(
            userAccountsGatewayProvider: Provider<UserAccountsGateway>,
            healthCheckApiProvider: Provider<HealthCheckApi>
        ) = HealthCheckRemoteSource(userAccountsGatewayProvider.get(), healthCheckApiProvider.get())
    }
}
