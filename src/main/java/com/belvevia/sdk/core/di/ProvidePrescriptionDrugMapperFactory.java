package com.belvevia.sdk.core.di;

import com.belvevia.gatewaymodule.prescriptions.mapper.PrescriptionDrugMapper;

/** Supplies the PrescriptionDrugMapper that the hand-written core component asks for. */
public final class ProvidePrescriptionDrugMapperFactory {
    private ProvidePrescriptionDrugMapperFactory() {
    }

    public static PrescriptionDrugMapper providePrescriptionDrugMapper(PrescriptionDrugMapper prescriptionDrugMapper) {
        return prescriptionDrugMapper;
    }
}
