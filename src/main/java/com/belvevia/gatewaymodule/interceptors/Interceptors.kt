package com.belvevia.gatewaymodule.interceptors

import com.belvevia.domainmodule.gateway.exceptions.NetworkException
import com.belvevia.gatewaymodule.language.CurrentLanguage
import com.belvevia.gatewaymodule.networking.NetworkChecker
import com.belvevia.sdk.core.EnvironmentConfig
import com.belvevia.sdk.core.config.info.AppInfo
import com.belvevia.sdk.core.config.info.DeviceInfo
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

/** Names the app, the consumer and the language on every request. */
class HeadersInterceptor(
    private val deviceInfo: DeviceInfo,
    private val appInfo: AppInfo,
    private val consumerIdentifier: String,
    private val currentLanguage: CurrentLanguage
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
            .header(HEADER_CONSUMER_IDENTIFIER, consumerIdentifier)
            .header(HEADER_LANGUAGE, currentLanguage.get())
        // An app without a version name sends none.
        val appVersion: String? = appInfo.appVersion
        appVersion?.let { builder.header(HEADER_APP_VERSION, it) }
        return chain.proceed(builder.build())
    }

    companion object {
        const val HEADER_CONSUMER_IDENTIFIER = "X-Consumer-Identifier"
        const val HEADER_APP_VERSION = "X-App-Version"
        const val HEADER_LANGUAGE = "Accept-Language"
    }
}

/** Logs requests and responses where the environment turns logging on. */
class EnvironmentInterceptor(
    private val environmentConfig: EnvironmentConfig,
    private val httpLoggingInterceptor: HttpLoggingInterceptor
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        if (environmentConfig.isLoggingEnabled) httpLoggingInterceptor.intercept(chain)
        else chain.proceed(chain.request())
}

/** Fails a request at once when the device has no network. */
class NetworkAvailabilityInterceptor(private val networkChecker: NetworkChecker) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        if (networkChecker.isNetworkUnavailable) {
            throw NetworkException("No network available")
        }
        return chain.proceed(chain.request())
    }
}

/** A server that cannot be reached, and a server error, reach the callers as a NetworkException. */
class ErrorInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = try {
            chain.proceed(chain.request())
        } catch (e: IOException) {
            throw NetworkException(e.message, e)
        }
        if (response.code >= HTTP_SERVER_ERROR) {
            response.close()
            throw NetworkException("Server error ${response.code}")
        }
        return response
    }

    companion object {
        private const val HTTP_SERVER_ERROR = 500
    }
}
