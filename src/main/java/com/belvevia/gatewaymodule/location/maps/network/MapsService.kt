package com.belvevia.gatewaymodule.location.maps.network

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

/** A place as the maps service sends it. */
data class PlaceModel(val id: String, val name: String, val address: String?, val latitude: Double, val longitude: Double)

/** Retrofit service of the places near a point (AI server). */
interface MapsService {
    @GET("api/v1/places")
    fun getPlaces(@Query("location") location: String, @Query("type") type: String): Single<List<PlaceModel>>
}
