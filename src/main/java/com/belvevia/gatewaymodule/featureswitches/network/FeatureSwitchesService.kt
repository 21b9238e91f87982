package com.belvevia.gatewaymodule.featureswitches.network

import com.google.gson.annotations.SerializedName
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** A feature switch as the server sends it. */
data class FeatureSwitchModel(val name: String, @SerializedName("enabled") val isEnabled: Boolean)

/** Retrofit service of the feature switches (Ruby server). */
interface FeatureSwitchesService {
    @GET("api/v1/patients/{patientId}/feature_switches")
    fun getFeatureSwitches(
        @Path("patientId") patientId: String,
        @Query("consumer_network_id") consumerNetworkId: String
    ): Single<List<FeatureSwitchModel>>
}
