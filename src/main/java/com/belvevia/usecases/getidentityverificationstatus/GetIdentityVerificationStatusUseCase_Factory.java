/*
 * Supplies GetIdentityVerificationStatusUseCase through Dagger from three providers: the
 * logged-in-patient use case, the ID verification repository and the feature switches repository.
 * The factory stores the providers and resolves all three on every get(), passing them to a new
 * use case each time. Because one input is itself a use case, every identity-status use case built
 * here receives whatever instance that provider returns at the moment of the call.
 */
package com.belvevia.usecases.getidentityverificationstatus;

import com.belvevia.domainmodule.featureswitches.repository.FeatureSwitchesRepository;
import com.belvevia.domainmodule.idverification.repository.IdVerificationRepository;
import com.belvevia.usecases.getloggedinpatient.GetLoggedInPatientUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetIdentityVerificationStatusUseCase_Factory implements Factory<GetIdentityVerificationStatusUseCase> {
    private final Provider<GetLoggedInPatientUseCase> getLoggedInPatientUseCaseProvider;
    private final Provider<FeatureSwitchesRepository> featureSwitchesRepositoryProvider;
    private final Provider<IdVerificationRepository> idVerificationRepositoryProvider;

    /**
     * Parameters come in the order patient use case, ID verification, feature switches, which
     * differs from the field declaration order. create(), provideInstance() and the use case
     * constructor all follow this parameter order, not the field order.
     */
    public GetIdentityVerificationStatusUseCase_Factory(Provider<GetLoggedInPatientUseCase> getLoggedInPatientUseCaseProvider, Provider<IdVerificationRepository> idVerificationRepositoryProvider, Provider<FeatureSwitchesRepository> featureSwitchesRepositoryProvider) {
        this.getLoggedInPatientUseCaseProvider = getLoggedInPatientUseCaseProvider;
        this.idVerificationRepositoryProvider = idVerificationRepositoryProvider;
        this.featureSwitchesRepositoryProvider = featureSwitchesRepositoryProvider;
    }

    public static GetIdentityVerificationStatusUseCase_Factory create(Provider<GetLoggedInPatientUseCase> getLoggedInPatientUseCaseProvider, Provider<IdVerificationRepository> idVerificationRepositoryProvider, Provider<FeatureSwitchesRepository> featureSwitchesRepositoryProvider) {
        return new GetIdentityVerificationStatusUseCase_Factory(getLoggedInPatientUseCaseProvider, idVerificationRepositoryProvider, featureSwitchesRepositoryProvider);
    }

    public static GetIdentityVerificationStatusUseCase newGetIdentityVerificationStatusUseCase(GetLoggedInPatientUseCase getLoggedInPatientUseCase, IdVerificationRepository idVerificationRepository, FeatureSwitchesRepository featureSwitchesRepository) {
        return new GetIdentityVerificationStatusUseCase(getLoggedInPatientUseCase, idVerificationRepository, featureSwitchesRepository);
    }

    public static GetIdentityVerificationStatusUseCase provideInstance(Provider<GetLoggedInPatientUseCase> getLoggedInPatientUseCaseProvider, Provider<IdVerificationRepository> idVerificationRepositoryProvider, Provider<FeatureSwitchesRepository> featureSwitchesRepositoryProvider) {
        // Java evaluates these arguments left to right, so the patient use case is obtained before
        // either repository.
        return new GetIdentityVerificationStatusUseCase(getLoggedInPatientUseCaseProvider.get(), idVerificationRepositoryProvider.get(), featureSwitchesRepositoryProvider.get());
    }

    /**
     * Passes the fields in constructor order rather than in the order they are declared.
     */
    @Override
    public GetIdentityVerificationStatusUseCase get() {
        return provideInstance(this.getLoggedInPatientUseCaseProvider, this.idVerificationRepositoryProvider, this.featureSwitchesRepositoryProvider);
    }
}
