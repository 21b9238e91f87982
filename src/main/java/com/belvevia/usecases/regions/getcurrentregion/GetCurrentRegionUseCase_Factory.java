/*
 * Produces GetCurrentRegionUseCase objects for Dagger by combining a GetLoggedInPatientUseCase
 * with a GetCurrentRegionRepository. Providers are stored at construction and resolved on each get
 * through provideInstance. newGetCurrentRegionUseCase does the same construction when both
 * dependencies are already at hand. The logged-in patient use case arrives through its own
 * provider, like any other dependency.
 */
package com.belvevia.usecases.regions.getcurrentregion;

import com.belvevia.domainmodule.regions.repository.GetCurrentRegionRepository;
import com.belvevia.usecases.getloggedinpatient.GetLoggedInPatientUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetCurrentRegionUseCase_Factory implements Factory<GetCurrentRegionUseCase> {
  private final Provider<GetLoggedInPatientUseCase> getLoggedInPatientUseCaseProvider;

  /**
   * Feeds the second constructor argument of GetCurrentRegionUseCase.
   */
  private final Provider<GetCurrentRegionRepository> regionRepositoryProvider;

  public GetCurrentRegionUseCase_Factory(
      Provider<GetLoggedInPatientUseCase> getLoggedInPatientUseCaseProvider,
      Provider<GetCurrentRegionRepository> regionRepositoryProvider) {
    this.getLoggedInPatientUseCaseProvider = getLoggedInPatientUseCaseProvider;
    this.regionRepositoryProvider = regionRepositoryProvider;
  }

  @Override
  public GetCurrentRegionUseCase get() {
    return provideInstance(getLoggedInPatientUseCaseProvider, regionRepositoryProvider);
  }

  public static GetCurrentRegionUseCase_Factory create(
      Provider<GetLoggedInPatientUseCase> getLoggedInPatientUseCaseProvider,
      Provider<GetCurrentRegionRepository> regionRepositoryProvider) {
    return new GetCurrentRegionUseCase_Factory(getLoggedInPatientUseCaseProvider, regionRepositoryProvider);
  }

  public static GetCurrentRegionUseCase newGetCurrentRegionUseCase(
      GetLoggedInPatientUseCase getLoggedInPatientUseCase,
      GetCurrentRegionRepository regionRepository) {
    return new GetCurrentRegionUseCase(getLoggedInPatientUseCase, regionRepository);
  }

  public static GetCurrentRegionUseCase provideInstance(
      Provider<GetLoggedInPatientUseCase> getLoggedInPatientUseCaseProvider,
      Provider<GetCurrentRegionRepository> regionRepositoryProvider) {
    // Calls both providers on every get, so no use case instance is cached here.
    return new GetCurrentRegionUseCase(getLoggedInPatientUseCaseProvider.get(), regionRepositoryProvider.get());
  }
}
