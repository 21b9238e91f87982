package com.belvevia.gatewaymodule.consumernetwork.network

import com.belvevia.gatewaymodule.consumernetwork.network.model.ConsumerNetworkModel
import com.google.gson.annotations.SerializedName
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** A consumer network to join, as the service takes it. */
data class AddConsumerNetworkBody(@SerializedName("patient_id") val patientId: String, val code: String)

/** Retrofit service of the consumer networks (Ruby server). */
interface ConsumerNetworkService {
    @GET("api/v1/consumer_networks")
    fun getConsumerNetworks(@Query("consumer_identifier") consumerIdentifier: String): Single<List<ConsumerNetworkModel>>

    @POST("api/v1/consumer_networks")
    fun addConsumerNetwork(@Body body: AddConsumerNetworkBody): Single<ConsumerNetworkModel>
}
