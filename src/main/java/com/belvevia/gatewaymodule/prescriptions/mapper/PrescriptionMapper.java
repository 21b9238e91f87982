/*
 * Composes three mappers, for drugs, addresses and statuses, each handed in by the constructor and
 * fixed in a final field.
 */
package com.belvevia.gatewaymodule.prescriptions.mapper;

import com.belvevia.gatewaymodule.addresses.model.mapper.AddressMapper;

/** Prescription mapper. */
public class PrescriptionMapper {
    private final PrescriptionDrugMapper prescriptionDrugMapper;
    private final AddressMapper addressMapper;
    /**
     * RetrofitPrescriptionsGateway also holds a PrescriptionStatusMapper directly; each receives
     * whatever instance its caller passes.
     */
    private final PrescriptionStatusMapper prescriptionStatusMapper;

    public PrescriptionMapper(PrescriptionDrugMapper prescriptionDrugMapper, AddressMapper addressMapper, PrescriptionStatusMapper prescriptionStatusMapper) {
        this.prescriptionDrugMapper = prescriptionDrugMapper;
        this.addressMapper = addressMapper;
        this.prescriptionStatusMapper = prescriptionStatusMapper;
    }
}
