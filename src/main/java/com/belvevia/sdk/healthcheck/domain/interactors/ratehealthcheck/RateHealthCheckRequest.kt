/*
 * Holds the rating, comment and prompt type that the rating interactor forwards to the gateway.
 */
package com.belvevia.sdk.healthcheck.domain.interactors.ratehealthcheck

import com.belvevia.domainmodule.usecase.Request

class RateHealthCheckRequest(val rating: Int, val comment: String, val ratingType: RatingPromptType) : Request
