/*
 * Request for one category; fields default to empty, so only the id is required.
 */
package com.belvevia.sdk.healthcheck.domain.interactors.gethealthcategory

import com.belvevia.domainmodule.usecase.Request
import com.belvevia.sdk.healthcheck.domain.model.HealthCategoryId

data class GetHealthCategoryRequest(val categoryId: HealthCategoryId, val fields: List<String> = emptyList()) : Request
