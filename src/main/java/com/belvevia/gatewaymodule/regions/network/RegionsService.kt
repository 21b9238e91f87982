package com.belvevia.gatewaymodule.regions.network

import com.google.gson.annotations.SerializedName
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path

/** A region as the regions service sends it. */
data class RegionModel(
    val id: String,
    @SerializedName("currency_code") val currencyCode: String,
    @SerializedName("iso_code") val isoCode: String? = null
)

/** Retrofit service of the regions (Ruby server). */
interface RegionsService {
    @GET("api/v1/regions")
    fun getRegions(): Single<List<RegionModel>>

    @GET("api/v1/regions/{regionId}")
    fun getRegion(@Path("regionId") regionId: String): Single<RegionModel>
}
