/*
 * Supplies GetHealthCheckConversationStatusUseCase through Dagger from one
 * HealthCheckStatusRepository provider. Construction stores only the provider. The repository is
 * fetched on each get() through provideInstance(), and a new use case wraps it every time, so
 * whether repositories are shared depends on the provider's own scoping.
 */
package com.belvevia.usecases.gethealthcheckconversationstatus;

import com.belvevia.domainmodule.monitor.repository.HealthCheckStatusRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetHealthCheckConversationStatusUseCase_Factory implements Factory<GetHealthCheckConversationStatusUseCase> {
    private final Provider<HealthCheckStatusRepository> healthCheckStatusRepositoryProvider;

    public GetHealthCheckConversationStatusUseCase_Factory(Provider<HealthCheckStatusRepository> healthCheckStatusRepositoryProvider) {
        this.healthCheckStatusRepositoryProvider = healthCheckStatusRepositoryProvider;
    }

    public static GetHealthCheckConversationStatusUseCase_Factory create(Provider<HealthCheckStatusRepository> healthCheckStatusRepositoryProvider) {
        return new GetHealthCheckConversationStatusUseCase_Factory(healthCheckStatusRepositoryProvider);
    }

    public static GetHealthCheckConversationStatusUseCase newGetHealthCheckConversationStatusUseCase(HealthCheckStatusRepository healthCheckStatusRepository) {
        return new GetHealthCheckConversationStatusUseCase(healthCheckStatusRepository);
    }

    /**
     * Calls get() on the provider exactly once per invocation, so a provider that returns new
     * objects yields a separate repository for each use case built.
     */
    public static GetHealthCheckConversationStatusUseCase provideInstance(Provider<HealthCheckStatusRepository> healthCheckStatusRepositoryProvider) {
        return new GetHealthCheckConversationStatusUseCase(healthCheckStatusRepositoryProvider.get());
    }

    @Override
    public GetHealthCheckConversationStatusUseCase get() {
        return provideInstance(this.healthCheckStatusRepositoryProvider);
    }
}
