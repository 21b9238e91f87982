package com.belvevia.gatewaymodule.auth.retrofit.interceptor

import com.belvevia.domainmodule.logging.BabyLog
import com.belvevia.domainmodule.helpers.TokenType
import com.belvevia.gatewaymodule.auth.useraccounts.keystore.LocalUserAccountsGateway
import com.belvevia.sdk.core.EnvironmentConfig
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import okhttp3.Interceptor
import okhttp3.Response

/** Names the logged-in patient on each request; requests made before login go out without. */
class AuthInterceptor(
    private val localUserAccountsGateway: LocalUserAccountsGateway,
    private val babyLog: BabyLog
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (!localUserAccountsGateway.isUserLoggedInBlockingCall) {
            babyLog.v("No patient logged in for %s", request.url.encodedPath)
            return chain.proceed(request)
        }
        val patientId = localUserAccountsGateway.loggedInUser.blockingGet().patientId
        return chain.proceed(request.newBuilder().header(HEADER_PATIENT_ID, patientId).build())
    }

    companion object {
        const val HEADER_PATIENT_ID = "X-Patient-Id"
    }
}

/** Sends the logged-in patient's access token (stored with its scheme), unless the request carries its own. */
class TokenInterceptor(private val localUserAccountsGateway: LocalUserAccountsGateway) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.header(HEADER_AUTHORIZATION) != null || !localUserAccountsGateway.isUserLoggedInBlockingCall) {
            return chain.proceed(request)
        }
        val token = localUserAccountsGateway.loggedInUser.blockingGet().getToken(TokenType.KONG)
            ?: return chain.proceed(request)
        return chain.proceed(request.newBuilder().header(HEADER_AUTHORIZATION, token).build())
    }

    companion object {
        const val HEADER_AUTHORIZATION = "Authorization"
    }
}

/**
 * Notes a refused access token: a 401 whose body names an expired token is logged and handed on,
 * so that the authenticator renews the token and repeats the request.
 */
class RefreshTokenInterceptor(
    private val environmentConfig: EnvironmentConfig,
    private val babyLog: BabyLog,
    private val gson: Gson
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (response.code == HTTP_UNAUTHORIZED && environmentConfig.isLoggingEnabled) {
            val body = response.peekBody(MAX_PEEK).string()
            val error = try {
                gson.fromJson(body, JsonObject::class.java)?.get("error")?.asString
            } catch (e: JsonParseException) {
                null
            } catch (e: IllegalStateException) {
                null
            } catch (e: UnsupportedOperationException) {
                null
            }
            if (error == TOKEN_EXPIRED) {
                babyLog.d("Access token expired for %s", chain.request().url.encodedPath)
            }
        }
        return response
    }

    companion object {
        private const val HTTP_UNAUTHORIZED = 401
        private const val MAX_PEEK = 4096L
        const val TOKEN_EXPIRED = "token_expired"
    }
}
