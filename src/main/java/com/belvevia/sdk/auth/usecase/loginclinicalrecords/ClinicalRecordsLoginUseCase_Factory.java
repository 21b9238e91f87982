/*
 * Supplies ClinicalRecordsLoginUseCase instances: each get() reads the fingerprint manager
 * provider once and wraps the result in a new use case.
 */
package com.belvevia.sdk.auth.usecase.loginclinicalrecords;

import com.belvevia.domainmodule.auth.FingerprintAuthManager;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Builds a ClinicalRecordsLoginUseCase for each get(), from the providers it was created with. */
public final class ClinicalRecordsLoginUseCase_Factory implements Factory<ClinicalRecordsLoginUseCase> {
    private final Provider<FingerprintAuthManager> fingerprintAuthManagerProvider;

    public ClinicalRecordsLoginUseCase_Factory(Provider<FingerprintAuthManager> fingerprintAuthManagerProvider) {
        this.fingerprintAuthManagerProvider = fingerprintAuthManagerProvider;
    }

    @Override
    public ClinicalRecordsLoginUseCase get() {
        // Nothing is cached, so every call builds a new use case.
        return new ClinicalRecordsLoginUseCase(fingerprintAuthManagerProvider.get());
    }

    /**
     * A static shortcut to the constructor.
     */
    public static ClinicalRecordsLoginUseCase_Factory create(Provider<FingerprintAuthManager> fingerprintAuthManagerProvider) {
        return new ClinicalRecordsLoginUseCase_Factory(fingerprintAuthManagerProvider);
    }
}
