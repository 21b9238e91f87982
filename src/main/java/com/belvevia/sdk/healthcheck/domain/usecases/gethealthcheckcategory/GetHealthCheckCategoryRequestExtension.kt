/*
 * Converts a single-category use-case request to a gateway request, passing the category id and
 * fields through unchanged.
 */
package com.belvevia.sdk.healthcheck.domain.usecases.gethealthcheckcategory

import com.belvevia.sdk.healthcheck.domain.gateway.GetHealthCategoryGatewayRequest

fun GetHealthCheckCategoryRequest.toGatewayRequest(): GetHealthCategoryGatewayRequest = GetHealthCategoryGatewayRequest(categoryId, fields)
