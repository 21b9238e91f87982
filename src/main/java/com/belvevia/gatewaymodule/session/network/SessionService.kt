package com.belvevia.gatewaymodule.session.network

import com.belvevia.gatewaymodule.patients.model.PatientModel
import com.google.gson.annotations.SerializedName
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/** A nonce the device signs to log in with its fingerprint key. */
data class NonceModel(val nonce: String)

/** A device registered for fingerprint login. */
data class DeviceBody(@SerializedName("device_id") val deviceId: String, val os: String, @SerializedName("public_key") val publicKey: String)

/** A password set with the token of a confirmation mail. */
data class CreatePasswordBody(@SerializedName("confirmation_token") val confirmationToken: String, val password: String)

/** Retrofit service of the patient's session (Ruby server). */
interface SessionService {
    @GET("api/v1/patients/{patientId}/clinical_records")
    fun getClinicalRecords(@Path("patientId") patientId: String): Single<PatientModel>

    @GET("api/v1/sessions/nonce")
    fun getNonce(): Single<NonceModel>

    @POST("api/v1/patients/{patientId}/devices")
    fun registerDevice(@Path("patientId") patientId: String, @Body body: DeviceBody): Completable

    @DELETE("api/v1/patients/{patientId}/devices/{deviceId}")
    fun unregisterDevice(@Path("patientId") patientId: String, @Path("deviceId") deviceId: String): Completable

    @POST("api/v1/passwords")
    fun createPassword(@Body body: CreatePasswordBody): Single<PatientModel>
}
