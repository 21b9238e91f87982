/*
 * Converts a categories use-case request to a gateway request, passing types, categories and
 * fields through unchanged.
 */
package com.belvevia.sdk.healthcheck.domain.usecases.gethealthcheckcategories

import com.belvevia.sdk.healthcheck.domain.gateway.GetHealthCategoriesGatewayRequest

fun GetHealthCheckCategoriesRequest.toGatewayRequest(): GetHealthCategoriesGatewayRequest = GetHealthCategoriesGatewayRequest(
    types,
    categories,
    fields)
