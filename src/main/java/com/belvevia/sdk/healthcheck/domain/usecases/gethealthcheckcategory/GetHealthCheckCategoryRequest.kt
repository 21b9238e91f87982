/*
 * Input to the single-category use case: the id is required and the fields default to none.
 */
package com.belvevia.sdk.healthcheck.domain.usecases.gethealthcheckcategory

import com.belvevia.domainmodule.base.UseCaseRequest
import com.belvevia.sdk.healthcheck.domain.model.HealthCategoryId

data class GetHealthCheckCategoryRequest(val categoryId: HealthCategoryId, val fields: List<String> = emptyList()) :
    UseCaseRequest
