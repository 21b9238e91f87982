/*
 * Source of the categories that match a filter request, delivered as one Single that the use cases
 * turn into statuses.
 */
package com.belvevia.sdk.healthcheck.domain.repository

import com.belvevia.sdk.healthcheck.domain.gateway.GetHealthCategoriesGatewayRequest
import com.belvevia.sdk.healthcheck.domain.model.HealthCategory
import io.reactivex.Single

interface HealthCheckCategoriesRepository {
    fun getHealthCategories(request: GetHealthCategoriesGatewayRequest): Single<List<HealthCategory>>
}
