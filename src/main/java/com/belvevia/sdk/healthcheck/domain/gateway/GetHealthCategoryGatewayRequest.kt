/*
 * Lookup of one category by id, with its fields.
 */
package com.belvevia.sdk.healthcheck.domain.gateway

import com.belvevia.sdk.healthcheck.domain.model.HealthCategoryId

data class GetHealthCategoryGatewayRequest(val categoryId: HealthCategoryId, val fields: List<String>)
