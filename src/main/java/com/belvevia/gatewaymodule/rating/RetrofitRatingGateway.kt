/*
 * Sends user ratings to the rating endpoint. RetrofitRatingGateway copies its four arguments into
 * a RatingBody and hands it to RatingService.rate, whose Completable signals only success or
 * failure.
 */
package com.belvevia.gatewaymodule.rating

import com.belvevia.domainmodule.rating.RatingGateway
import com.google.gson.annotations.SerializedName
import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.POST

/** A rating as the rating service takes it. */
data class RatingBody(
    val rating: Int,
    val service: String,
    val comment: String,
    @SerializedName("rating_type") val ratingType: String
)

/** Retrofit service of ratings (AI server). */
interface RatingService {
    @POST("api/v1/ratings")
    fun rate(@Body body: RatingBody): Completable
}

class RetrofitRatingGateway(private val ratingService: RatingService) : RatingGateway {
    /**
     * Nothing is checked or clamped here, so any Int rating and any strings reach the server as
     * given.
     */
    override fun setRating(rating: Int, service: String, comment: String, ratingType: String): Completable =
        ratingService.rate(RatingBody(rating, service, comment, ratingType))
}
