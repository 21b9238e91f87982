/*
 * Supplies the categories repository to Dagger by returning whatever the remote-source provider
 * yields on each get(), so any scoping or sharing comes from that provider and not from this
 * factory.
 */
package com.belvevia.sdk.healthcheck.gateway.di

import com.belvevia.sdk.healthcheck.domain.repository.HealthCheckCategoriesRepository
import com.belvevia.sdk.healthcheck.gateway.HealthCheckRemoteSource
import dagger.internal.Factory
import javax.inject.Provider

/** The categories repository is the remote source. */
object HealthCheckCategoriesRepositoryModule {
    /**
     * The remote source is returned as the repository with no wrapping, which only compiles
     * because it is a subtype of that repository interface.
     */
    @JvmStatic
    fun create(remoteSource: Provider<HealthCheckRemoteSource>): Factory<HealthCheckCategoriesRepository> =
        Factory { remoteSource.get() }
}
