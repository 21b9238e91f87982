/*
 * Supplies GetHealthCheckConversationStatusUseCaseOld through Dagger, backed by a
 * HealthCheckStatusRepositoryOld provider. The field and parameters are named
 * healthCheckStatusRepositoryProvider even though they hold the Old repository type. Callers must
 * therefore pass the Old provider here, not the one taken by the factory in the
 * gethealthcheckconversationstatus package.
 */
package com.belvevia.usecases.gethealthcheckstatus;

import com.belvevia.domainmodule.monitor.repository.HealthCheckStatusRepositoryOld;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetHealthCheckConversationStatusUseCaseOld_Factory implements Factory<GetHealthCheckConversationStatusUseCaseOld> {
    private final Provider<HealthCheckStatusRepositoryOld> healthCheckStatusRepositoryProvider;

    public GetHealthCheckConversationStatusUseCaseOld_Factory(Provider<HealthCheckStatusRepositoryOld> healthCheckStatusRepositoryProvider) {
        this.healthCheckStatusRepositoryProvider = healthCheckStatusRepositoryProvider;
    }

    public static GetHealthCheckConversationStatusUseCaseOld_Factory create(Provider<HealthCheckStatusRepositoryOld> healthCheckStatusRepositoryProvider) {
        return new GetHealthCheckConversationStatusUseCaseOld_Factory(healthCheckStatusRepositoryProvider);
    }

    /**
     * Builds the use case directly from a resolved repository, without any provider lookup.
     */
    public static GetHealthCheckConversationStatusUseCaseOld newGetHealthCheckConversationStatusUseCaseOld(HealthCheckStatusRepositoryOld healthCheckStatusRepositoryOld) {
        return new GetHealthCheckConversationStatusUseCaseOld(healthCheckStatusRepositoryOld);
    }

    public static GetHealthCheckConversationStatusUseCaseOld provideInstance(Provider<HealthCheckStatusRepositoryOld> healthCheckStatusRepositoryProvider) {
        return new GetHealthCheckConversationStatusUseCaseOld(healthCheckStatusRepositoryProvider.get());
    }

    /**
     * Each call resolves the provider again and returns a new use case; nothing is cached in this
     * factory.
     */
    @Override
    public GetHealthCheckConversationStatusUseCaseOld get() {
        return provideInstance(this.healthCheckStatusRepositoryProvider);
    }
}
