/*
 * Maps a health-categories request to the gateway request and to the use-case request, passing
 * types, categories and fields through unchanged and in the same order.
 */
package com.belvevia.sdk.healthcheck.domain.interactors.gethealthcategories

import com.belvevia.sdk.healthcheck.domain.gateway.GetHealthCategoriesGatewayRequest
import com.belvevia.sdk.healthcheck.domain.usecases.gethealthcheckcategories.GetHealthCheckCategoriesRequest

fun GetHealthCategoriesRequest.toGatewayRequest() = GetHealthCategoriesGatewayRequest(types, categories, fields)

fun GetHealthCategoriesRequest.toUseCaseRequest() = GetHealthCheckCategoriesRequest(types, categories, fields)
