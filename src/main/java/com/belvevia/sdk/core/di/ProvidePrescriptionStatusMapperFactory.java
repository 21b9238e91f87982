package com.belvevia.sdk.core.di;

import com.belvevia.gatewaymodule.prescriptions.mapper.PrescriptionStatusMapper;

/** Supplies the PrescriptionStatusMapper that the hand-written core component asks for. */
public final class ProvidePrescriptionStatusMapperFactory {
    private ProvidePrescriptionStatusMapperFactory() {
    }

    public static PrescriptionStatusMapper providePrescriptionStatusMapper(PrescriptionStatusMapper prescriptionStatusMapper) {
        return prescriptionStatusMapper;
    }
}
