/*
 * Submits a rating as a Completable, and the comment defaults to empty when left out.
 */
package com.belvevia.domainmodule.rating

import io.reactivex.Completable

interface RatingGateway {

    fun setRating(
            rating: Int,
            service: String,
            comment: String = "",
            ratingType: String
    ): Completable
}
