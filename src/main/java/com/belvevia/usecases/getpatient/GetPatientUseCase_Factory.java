/*
 * Builds GetPatientUseCase instances for Dagger, taking a PatientRepository from the stored
 * provider each time get is called. The static helpers build one either from a provider or from a
 * ready repository.
 */
package com.belvevia.usecases.getpatient;

import com.belvevia.domainmodule.patients.repository.PatientRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetPatientUseCase_Factory implements Factory<GetPatientUseCase> {
  private final Provider<PatientRepository> patientRepositoryProvider;

  public GetPatientUseCase_Factory(Provider<PatientRepository> patientRepositoryProvider) {
    this.patientRepositoryProvider = patientRepositoryProvider;
  }

  @Override
  public GetPatientUseCase get() {
    return provideInstance(patientRepositoryProvider);
  }

  public static GetPatientUseCase_Factory create(
      Provider<PatientRepository> patientRepositoryProvider) {
    return new GetPatientUseCase_Factory(patientRepositoryProvider);
  }

  public static GetPatientUseCase newGetPatientUseCase(PatientRepository patientRepository) {
    return new GetPatientUseCase(patientRepository);
  }

  /**
   * Calls the provider on every invocation, so whether use cases share a repository depends only
   * on how that provider is scoped.
   */
  public static GetPatientUseCase provideInstance(
      Provider<PatientRepository> patientRepositoryProvider) {
    return new GetPatientUseCase(patientRepositoryProvider.get());
  }
}
