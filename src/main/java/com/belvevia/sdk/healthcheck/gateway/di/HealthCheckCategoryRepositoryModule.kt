/*
 * Supplies the single-category repository to Dagger as a factory whose get() defers to the
 * remote-source provider each time, adding no caching of its own.
 */
package com.belvevia.sdk.healthcheck.gateway.di

import com.belvevia.sdk.healthcheck.domain.repository.HealthCheckCategoryRepository
import com.belvevia.sdk.healthcheck.gateway.HealthCheckRemoteSource
import dagger.internal.Factory
import javax.inject.Provider

/** The single-category repository is the remote source. */
object HealthCheckCategoryRepositoryModule {
    /**
     * The returned object is the remote source itself, upcast to the single-category repository,
     * so both bindings come from one provider.
     */
    @JvmStatic
    fun create(remoteSource: Provider<HealthCheckRemoteSource>): Factory<HealthCheckCategoryRepository> =
        Factory { remoteSource.get() }
}
