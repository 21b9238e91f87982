/*
 * Input to the categories use case; each list defaults to empty, and an empty types or ids list
 * filters nothing.
 */
package com.belvevia.sdk.healthcheck.domain.usecases.gethealthcheckcategories

import com.belvevia.domainmodule.base.UseCaseRequest
import com.belvevia.sdk.healthcheck.domain.model.HealthCategoryId
import com.belvevia.sdk.healthcheck.domain.model.HealthCategoryType

data class GetHealthCheckCategoriesRequest(
    val types: List<HealthCategoryType> = emptyList(),
    val categories: List<HealthCategoryId> = emptyList(),
    val fields: List<String> = emptyList()
) : UseCaseRequest
