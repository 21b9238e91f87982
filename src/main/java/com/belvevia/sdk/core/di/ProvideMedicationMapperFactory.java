package com.belvevia.sdk.core.di;

import com.belvevia.gatewaymodule.medications.mapper.MedicationMapper;

/** Supplies the MedicationMapper that the hand-written core component asks for. */
public final class ProvideMedicationMapperFactory {
    private ProvideMedicationMapperFactory() {
    }

    public static MedicationMapper provideMedicationMapper(MedicationMapper medicationMapper) {
        return medicationMapper;
    }
}
