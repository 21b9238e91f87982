/*
 * Builds an OkHttpClient from the injected interceptors, an authenticator and a list of network
 * interceptors, creating a new client on each create call. Application interceptors run in the
 * order they are added. A request first passes the network-state interceptor, then authentication,
 * path, client-info headers, S3 authentication, logging and force-update, and the response returns
 * through them in reverse. OkHttp consults the authenticator when a response comes back with 401.
 */
package com.belvevia.gatewaymodule.utils

import com.belvevia.gatewaymodule.auth.retrofit.authenticator.KongRubyAuthenticator
import com.belvevia.gatewaymodule.auth.retrofit.interceptor.AmazonS3AuthenticationInterceptor
import com.belvevia.gatewaymodule.auth.retrofit.interceptor.AuthenticationInterceptor
import com.belvevia.gatewaymodule.auth.retrofit.interceptor.PathInterceptor
import com.belvevia.gatewaymodule.interceptors.ClientInfoHeaderInterceptor
import com.belvevia.gatewaymodule.interceptors.ForceUpdateInterceptor
import com.belvevia.gatewaymodule.interceptors.LoggingInterceptor
import com.belvevia.gatewaymodule.interceptors.NetworkStateInterceptor
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import okhttp3.OkHttpClient
import okreplay.OkReplayInterceptor

class OkHttpClientFactory @Inject constructor(
    private val headerInterceptor: ClientInfoHeaderInterceptor,
    private val httpLoggingInterceptor: LoggingInterceptor,
    private val authenticationInterceptor: AuthenticationInterceptor,
    private val amazonS3AuthenticationInterceptor: AmazonS3AuthenticationInterceptor,
    private val pathInterceptor: PathInterceptor,
    private val networkInterceptors: NetworkInterceptors,
    private val networkStateInterceptor: NetworkStateInterceptor,
    private val kongRubyAuthenticator: KongRubyAuthenticator,
    private val okReplayInterceptor: OkReplayInterceptor,
    private val forceUpdateInterceptor: ForceUpdateInterceptor,
    private val tlsSocketFix: TlsSocketFix
) {
    fun create(): OkHttpClient {
        // Read and connect timeouts both use TIMEOUT, so a stalled connection or read fails after
        // 15 seconds.
        val builder = OkHttpClient.Builder()
            .addInterceptor(networkStateInterceptor)
            .addInterceptor(authenticationInterceptor)
            .addInterceptor(pathInterceptor)
            .addInterceptor(headerInterceptor)
            .addInterceptor(amazonS3AuthenticationInterceptor)
            .addInterceptor(httpLoggingInterceptor)
            .addInterceptor(forceUpdateInterceptor)
            .authenticator(kongRubyAuthenticator)
            .readTimeout(TIMEOUT, TimeUnit.SECONDS)
            .connectTimeout(TIMEOUT, TimeUnit.SECONDS)

        // Hands the builder to TlsSocketFix before build(), so anything it sets becomes part of
        // the built client.
        TlsSocketFix.fix(builder)

        // Network interceptors run after the application chain, closer to the wire. They see each
        // network request, including redirects and retries, and are skipped for responses served
        // from cache.
        networkInterceptors.interceptors
            .forEach { builder.addNetworkInterceptor(it) }
        return builder.build()
    }

    companion object {
        /**
         * In seconds.
         */
        const val TIMEOUT = 15L
    }
}
