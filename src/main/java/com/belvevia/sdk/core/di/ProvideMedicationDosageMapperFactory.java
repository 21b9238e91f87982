package com.belvevia.sdk.core.di;

import com.belvevia.gatewaymodule.medications.mapper.MedicationDosageMapper;

/** Supplies the MedicationDosageMapper that the hand-written core component asks for. */
public final class ProvideMedicationDosageMapperFactory {
    private ProvideMedicationDosageMapperFactory() {
    }

    public static MedicationDosageMapper provideMedicationDosageMapper(MedicationDosageMapper medicationDosageMapper) {
        return medicationDosageMapper;
    }
}
