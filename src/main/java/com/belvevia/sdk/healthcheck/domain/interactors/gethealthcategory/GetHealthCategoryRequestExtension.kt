/*
 * Converts an interactor category request into the gateway and use-case request types, copying its
 * categoryId and fields unchanged into each.
 */
package com.belvevia.sdk.healthcheck.domain.interactors.gethealthcategory

import com.belvevia.sdk.healthcheck.domain.gateway.GetHealthCategoryGatewayRequest
import com.belvevia.sdk.healthcheck.domain.usecases.gethealthcheckcategory.GetHealthCheckCategoryRequest

fun GetHealthCategoryRequest.toGatewayRequest(): GetHealthCategoryGatewayRequest {
    return GetHealthCategoryGatewayRequest(categoryId = categoryId, fields = fields)
}

/**
 * Passes the same two values as the gateway mapping, so both layers receive identical input.
 */
fun GetHealthCategoryRequest.toUseCaseRequest(): GetHealthCheckCategoryRequest {
    return GetHealthCheckCategoryRequest(categoryId = categoryId, fields = fields)
}
