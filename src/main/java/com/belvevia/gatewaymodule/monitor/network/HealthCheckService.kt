package com.belvevia.gatewaymodule.monitor.network

import com.google.gson.annotations.SerializedName
import io.reactivex.Single
import retrofit2.http.GET

/** The logged-in patient's health-check conversation, as the service sends it. */
data class HealthCheckStatusModel(val state: String, @SerializedName("conversation_id") val conversationId: String?)

/** Retrofit service of the health check endpoints (AI server). */
interface HealthCheckService {
    @GET("api/v1/healthcheck/status")
    fun getHealthCheckStatus(): Single<HealthCheckStatusModel>
}
