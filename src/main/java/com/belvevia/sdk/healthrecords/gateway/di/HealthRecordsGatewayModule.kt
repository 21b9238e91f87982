package com.belvevia.sdk.healthrecords.gateway.di

import com.belvevia.sdk.healthrecords.gateway.triage.TriageService
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

@Module
object HealthRecordsGatewayModule {

    /** The triage service runs on the AI server's Retrofit (the component hands it aiRetrofit). */
    @JvmStatic
    @Provides
    fun provideTriageService(retrofit: Retrofit): TriageService = retrofit.create(TriageService::class.java)
}
