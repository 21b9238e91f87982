/*
 * Dagger module whose only binding builds the health-check Retrofit interface from the Retrofit
 * supplied by the graph.
 */
package com.belvevia.sdk.healthcheck.gateway.di

import com.belvevia.sdk.healthcheck.gateway.HealthCheckApi
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

@Module
object HealthCheckGatewayModule {

    /** On the AI server's Retrofit. */
    @JvmStatic
    @Provides
    fun provideHealthCheckApi(retrofit: Retrofit): HealthCheckApi = retrofit.create(HealthCheckApi::class.java)
}
