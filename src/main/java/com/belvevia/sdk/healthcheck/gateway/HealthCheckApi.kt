/*
 * Retrofit interface for a patient's health-check data. Each call returns one Single, and every
 * path sits under the patient id that the callers take from the logged-in user.
 */
package com.belvevia.sdk.healthcheck.gateway

import com.belvevia.sdk.healthcheck.domain.model.Condition
import com.belvevia.sdk.healthcheck.domain.model.HealthCategory
import com.belvevia.sdk.healthcheck.domain.model.HealthCheckFlow
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path

/** The AI server's health-check endpoints (Gson reads the domain models as they are, enums by name). */
interface HealthCheckApi {

    /**
     * This is a relative path, resolved against the Retrofit base URL. It sends no filter;
     * HealthCheckRemoteSource filters the result.
     */
    @GET("api/v1/patients/{patientId}/healthcheck/categories")
    fun getHealthCategories(@Path("patientId") patientId: String): Single<List<HealthCategory>>

    /**
     * categoryId takes the enum name, so HEART gives categories/HEART.
     */
    @GET("api/v1/patients/{patientId}/healthcheck/categories/{categoryId}")
    fun getHealthCategory(
        @Path("patientId") patientId: String,
        @Path("categoryId") categoryId: String
    ): Single<HealthCategory>

    @GET("api/v1/patients/{patientId}/healthcheck/conditions/{conditionId}")
    fun getConditionDetails(
        @Path("patientId") patientId: String,
        @Path("conditionId") conditionId: String
    ): Single<Condition>

    @GET("api/v1/patients/{patientId}/healthcheck/flows/initial")
    fun getInitialHealthCheckFlows(@Path("patientId") patientId: String): Single<List<HealthCheckFlow>>
}
