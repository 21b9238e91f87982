/*
 * Filter for the categories repository, where an empty types or ids list keeps everything, plus
 * the requested fields.
 */
package com.belvevia.sdk.healthcheck.domain.gateway

import com.belvevia.sdk.healthcheck.domain.model.HealthCategoryId
import com.belvevia.sdk.healthcheck.domain.model.HealthCategoryType

data class GetHealthCategoriesGatewayRequest(
    val types: List<HealthCategoryType>,
    val categories: List<HealthCategoryId>,
    val fields: List<String>
)
