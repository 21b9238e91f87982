package com.belvevia.sdk.healthcheck.gateway.di

import com.belvevia.sdk.healthcheck.gateway.HealthCheckApi
import dagger.internal.Factory
import javax.inject.Provider
import retrofit2.Retrofit

/** Makes the health-check Retrofit API from the AI server's Retrofit. */
object HealthCheckApiService {
    @JvmStatic
    fun create(retrofitProvider: Provider<Retrofit>): Factory<HealthCheckApi> =
        Factory { HealthCheckGatewayModule.provideHealthCheckApi(retrofitProvider.get()) }
}
