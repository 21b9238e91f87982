/*
 * Supplies LoadSessionConfigurationUseCase to Dagger. The factory keeps three providers, and each
 * get call asks every one of them for a dependency and passes the results to the use case
 * constructor in a fixed order. create wraps the providers in a new factory, while
 * newLoadSessionConfigurationUseCase skips providers and takes ready objects. Nothing is cached,
 * so every get yields a new use case.
 */
package com.belvevia.usecases.loaduserconfiguration;

import com.belvevia.domainmodule.featureswitches.repository.FeatureSwitchesRepository;
import com.belvevia.domainmodule.session.repository.ConsumerNetworkConfigurationRepository;
import com.belvevia.domainmodule.useraccounts.gateway.UserAccountsGateway;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoadSessionConfigurationUseCase_Factory implements Factory<LoadSessionConfigurationUseCase> {
  private final Provider<UserAccountsGateway> userAccountsGatewayProvider;

  private final Provider<FeatureSwitchesRepository> featureSwitchesRepositoryProvider;

  private final Provider<ConsumerNetworkConfigurationRepository> consumerNetworkConfigurationRepositoryProvider;

  public LoadSessionConfigurationUseCase_Factory(
      Provider<UserAccountsGateway> userAccountsGatewayProvider,
      Provider<FeatureSwitchesRepository> featureSwitchesRepositoryProvider,
      Provider<ConsumerNetworkConfigurationRepository> consumerNetworkConfigurationRepositoryProvider) {
    this.userAccountsGatewayProvider = userAccountsGatewayProvider;
    this.featureSwitchesRepositoryProvider = featureSwitchesRepositoryProvider;
    this.consumerNetworkConfigurationRepositoryProvider = consumerNetworkConfigurationRepositoryProvider;
  }

  @Override
  public LoadSessionConfigurationUseCase get() {
    // Delegates to the static provideInstance, so the instance path and the static path build the
    // use case the same way.
    return provideInstance(userAccountsGatewayProvider, featureSwitchesRepositoryProvider, consumerNetworkConfigurationRepositoryProvider);
  }

  public static LoadSessionConfigurationUseCase_Factory create(
      Provider<UserAccountsGateway> userAccountsGatewayProvider,
      Provider<FeatureSwitchesRepository> featureSwitchesRepositoryProvider,
      Provider<ConsumerNetworkConfigurationRepository> consumerNetworkConfigurationRepositoryProvider) {
    return new LoadSessionConfigurationUseCase_Factory(userAccountsGatewayProvider, featureSwitchesRepositoryProvider, consumerNetworkConfigurationRepositoryProvider);
  }

  /**
   * For callers that already hold the three dependencies. The argument order must match the use
   * case constructor: gateway, then feature switches, then network configuration.
   */
  public static LoadSessionConfigurationUseCase newLoadSessionConfigurationUseCase(
      UserAccountsGateway userAccountsGateway,
      FeatureSwitchesRepository featureSwitchesRepository,
      ConsumerNetworkConfigurationRepository consumerNetworkConfigurationRepository) {
    return new LoadSessionConfigurationUseCase(userAccountsGateway, featureSwitchesRepository, consumerNetworkConfigurationRepository);
  }

  public static LoadSessionConfigurationUseCase provideInstance(
      Provider<UserAccountsGateway> userAccountsGatewayProvider,
      Provider<FeatureSwitchesRepository> featureSwitchesRepositoryProvider,
      Provider<ConsumerNetworkConfigurationRepository> consumerNetworkConfigurationRepositoryProvider) {
    // Resolves each provider at call time, left to right. If any provider throws, the exception
    // propagates and no use case is built.
    return new LoadSessionConfigurationUseCase(userAccountsGatewayProvider.get(), featureSwitchesRepositoryProvider.get(), consumerNetworkConfigurationRepositoryProvider.get());
  }
}
