package com.belvevia.gatewaymodule.auth

import com.belvevia.gatewaymodule.auth.model.RefreshAccessTokenRequestModel
import com.belvevia.gatewaymodule.auth.model.SessionModel
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Header
import retrofit2.http.POST

/** Retrofit service of the token server's sessions (on the AI server's Retrofit). */
interface AuthenticationService {
    @POST("api/v1/oauth/refresh")
    fun refreshAccessToken(@Body request: RefreshAccessTokenRequestModel): Single<SessionModel>

    /** The same renewal, made synchronously where OkHttp's authenticator needs an answer in place. */
    @POST("api/v1/oauth/refresh")
    fun refreshAccessTokenCall(@Body request: RefreshAccessTokenRequestModel): Call<SessionModel>
}

/** Retrofit service of the token server (on the AI server's Retrofit): ends a session's tokens. */
interface KongAuthenticationService {
    @DELETE("api/v1/oauth/token")
    fun revokeToken(@Header("Authorization") authorization: String): Completable
}
