/*
 * Source of one category by id, delivered as a Single that GetHealthCheckCategoryUseCase wraps in
 * statuses.
 */
package com.belvevia.sdk.healthcheck.domain.repository

import com.belvevia.sdk.healthcheck.domain.gateway.GetHealthCategoryGatewayRequest
import com.belvevia.sdk.healthcheck.domain.model.HealthCategory
import io.reactivex.Single

interface HealthCheckCategoryRepository {
    fun getHealthCategory(request: GetHealthCategoryGatewayRequest): Single<HealthCategory>
}
