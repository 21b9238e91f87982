/*
 * Retrofit interface for patient endpoints, extending the service-package PatientsService so it
 * fits wherever that type is expected. Each call returns an RxJava Single that emits one parsed
 * response or an error.
 */
package com.belvevia.gatewaymodule.patients.network

import com.belvevia.gatewaymodule.patients.model.PatientModel
import com.belvevia.gatewaymodule.promotion.model.ApplyPromoCodeRequest
import com.belvevia.gatewaymodule.promotion.model.ApplyPromoCodeResponseModel
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/** Retrofit service of the patients endpoints (on the Ruby server's Retrofit). */
interface PatientsService : com.belvevia.gatewaymodule.patients.service.PatientsService {
    /**
     * Retrofit URL-encodes patientId into this path segment by default.
     */
    @GET("api/v1/patients/{patientId}")
    fun getPatient(@Path("patientId") patientId: String): Single<PatientModel>

    @POST("api/v1/redemptions")
    fun applyPromoCode(@Body request: ApplyPromoCodeRequest): Single<ApplyPromoCodeResponseModel>
}
