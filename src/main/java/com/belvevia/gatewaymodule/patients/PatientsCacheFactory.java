package com.belvevia.gatewaymodule.patients;

import dagger.internal.Factory;

/** Supplies the PatientsCache that the hand-written core component asks for. */
public final class PatientsCacheFactory implements Factory<PatientsCache> {
    public PatientsCacheFactory() {
    }

    @Override
    public PatientsCache get() {
        return new PatientsCache();
    }

    public static PatientsCacheFactory create() {
        return new PatientsCacheFactory();
    }
}
