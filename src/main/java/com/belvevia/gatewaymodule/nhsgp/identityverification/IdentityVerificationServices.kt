/*
 * Declares the Retrofit endpoints for identity verification: reading and creating the patient's
 * identity check, and registering an applicant with the check provider. A type alias gives the
 * provider service a second name, so both names refer to one type.
 */
package com.belvevia.gatewaymodule.nhsgp.identityverification

import com.belvevia.gatewaymodule.nhsgp.identityverification.model.request.IdentityCheckRequest
import com.belvevia.gatewaymodule.nhsgp.identityverification.model.response.ApplicantStatusResponse
import com.belvevia.gatewaymodule.nhsgp.identityverification.model.response.OnfidoApplicantResponse
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

/** Retrofit service of the patient's identity checks (Ruby server). */
interface IdentityVerificationService {
    /**
     * Wrapped in Response so callers get the HTTP status and a possibly null body instead of an
     * error on a non-2xx code.
     */
    @GET("api/v1/identity_checks/status")
    fun fetchApplicantStatus(): Single<Response<ApplicantStatusResponse>>

    /**
     * A Completable: success carries no body, only completion or an error.
     */
    @POST("api/v1/identity_checks")
    fun createIdentityCheck(@Body request: IdentityCheckRequest): Completable
}

/** Retrofit service of the identity-check provider's applicants. */
interface IdentityCheckService {
    /**
     * Form-encoded: the names go as first_name and last_name fields, and the token string is sent
     * unchanged in the Authorization header, so any scheme prefix must already be part of it.
     */
    @FormUrlEncoded
    @POST("v2/applicants")
    fun registerApplicant(
        @Header("Authorization") authToken: String,
        @Field("first_name") firstName: String,
        @Field("last_name") lastName: String
    ): Single<OnfidoApplicantResponse>
}

/** The identity gateway's name for the provider's applicants service. */
typealias OnfidoIdentityVerificationService = IdentityCheckService
