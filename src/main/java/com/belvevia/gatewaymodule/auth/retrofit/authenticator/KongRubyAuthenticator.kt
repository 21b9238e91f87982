/*
 * Renews the Kong access token inside OkHttp's authentication step. It posts directly to the token
 * server with the injected OkHttpClient and Gson. The logged-in account is read and saved through
 * the local user-accounts gateway with blocking calls. So authenticate does all its work on the
 * OkHttp thread that got the 401, while holding this object's lock.
 */
package com.belvevia.gatewaymodule.auth.retrofit.authenticator

import com.belvevia.domainmodule.helpers.TokenType
import com.belvevia.domainmodule.logging.BabyLog
import com.belvevia.domainmodule.settings.gateway.SdkSettingsGateway
import com.belvevia.gatewaymodule.auth.model.RefreshAccessTokenRequestModel
import com.belvevia.gatewaymodule.auth.model.SessionModel
import com.belvevia.gatewaymodule.auth.useraccounts.keystore.LocalUserAccountsGateway
import com.belvevia.sdk.core.EnvironmentConfig
import com.google.gson.Gson
import java.io.IOException
import okhttp3.Authenticator
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.Route

/**
 * Answers a 401 by renewing the logged-in patient's access token with the refresh token, then
 * repeats the request once with the new token. Without a logged-in patient, a refresh token, or
 * after a repeat was already refused, the 401 stands.
 */
class KongRubyAuthenticator(
    private val gson: Gson,
    private val environmentConfig: EnvironmentConfig,
    private val localUserAccountsGateway: LocalUserAccountsGateway,
    private val okHttpClient: OkHttpClient,
    private val babyLog: BabyLog,
    private val sdkSettingsGateway: SdkSettingsGateway
) : Authenticator {

    /**
     * The lock makes concurrent 401s take turns. The first one renews the token; the later ones
     * then find the newer token at the header check below instead of spending the refresh token
     * again.
     */
    @Synchronized
    override fun authenticate(route: Route?, response: Response): Request? {
        // A response that has a prior response is already a repeat, and returning null hands the
        // 401 back to the caller. With nobody logged in, there is no account to renew.
        if (response.priorResponse != null || !localUserAccountsGateway.isUserLoggedInBlockingCall) {
            return null
        }
        val account = localUserAccountsGateway.loggedInUser.blockingGet()
        val current = account.getToken(TokenType.KONG)
        val sentWith = response.request.header(HEADER_AUTHORIZATION)
        // Suppose the failed request carried "Bearer a" but the account now holds "Bearer b". The
        // request is resent with "Bearer b" and no renewal call is made. If either value is
        // missing, this shortcut is skipped.
        if (current != null && sentWith != null && current != sentWith) {
            // Another request renewed the token meanwhile: repeat with it.
            return response.request.newBuilder().header(HEADER_AUTHORIZATION, current).build()
        }
        // Without a stored refresh token, no renewal is tried.
        val refreshToken = account.getToken(TokenType.REFRESH) ?: return null
        val session = try {
            refresh(refreshToken)
        } catch (e: IOException) {
            // A network failure is logged and leaves the 401 in place. A refused renewal returns
            // null from refresh and ends the same way.
            babyLog.w(e, "Access token could not be renewed")
            return null
        } ?: return null
        // The access token is stored with its Bearer prefix, so it can be compared with the
        // Authorization header and set as that header directly. The server's new refresh token
        // replaces the old one.
        account.setToken(TokenType.KONG, "Bearer ${session.accessToken}")
        account.setToken(TokenType.REFRESH, session.refreshToken)
        // Waits for the save before resending, so later 401s read the renewed tokens; a failed
        // save throws out of authenticate.
        localUserAccountsGateway.update(account).blockingAwait()
        return response.request.newBuilder()
            .header(HEADER_AUTHORIZATION, account.getToken(TokenType.KONG))
            .build()
    }

    private fun refresh(refreshToken: String): SessionModel? {
        // Serialises the request model, giving for example {"refresh_token":"r1"}.
        val body = gson.toJson(RefreshAccessTokenRequestModel(refreshToken)).toRequestBody(JSON)
        // Trailing slashes are trimmed from the AI server URL first, so a base URL with or without
        // a final "/" gives exactly one slash before "api".
        val request = Request.Builder()
            .url(environmentConfig.aiServerUrl.trimEnd('/') + REFRESH_PATH)
            .post(body)
            .build()
        // Runs the call synchronously on the current thread. The use block closes the response on
        // every exit path, including the early return.
        okHttpClient.newCall(request).execute().use { refreshed ->
            if (!refreshed.isSuccessful) {
                babyLog.w("Token renewal refused: %d", refreshed.code)
                return null
            }
            // Parses the successful body into the new access and refresh token pair.
            return gson.fromJson(refreshed.body?.charStream(), SessionModel::class.java)
        }
    }

    companion object {
        private const val HEADER_AUTHORIZATION = "Authorization"
        private const val REFRESH_PATH = "/api/v1/oauth/refresh"
        private val JSON = "application/json".toMediaType()
    }
}
