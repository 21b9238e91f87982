package com.belvevia.gatewaymodule.patients.model.mapper;

import dagger.internal.Factory;

/** Supplies the PatientRequestMapper that the hand-written core component asks for. */
public final class PatientRequestMapperFactory implements Factory<PatientRequestMapper> {
    public PatientRequestMapperFactory() {
    }

    @Override
    public PatientRequestMapper get() {
        return new PatientRequestMapper();
    }

    public static PatientRequestMapperFactory create() {
        return new PatientRequestMapperFactory();
    }
}
