/*
 * Implements MedicationsGateway over MedicationsService, keeping the service, a MedicationMapper
 * and a MedicationDosageMapper handed in at construction.
 */
package com.belvevia.gatewaymodule.medications;

import com.belvevia.domainmodule.clinicalrecords.medications.gateway.MedicationsGateway;
import com.belvevia.gatewaymodule.medications.mapper.MedicationDosageMapper;
import com.belvevia.gatewaymodule.medications.mapper.MedicationMapper;
import com.belvevia.gatewaymodule.medications.network.MedicationsService;

/** Retrofit medications gateway. */
public class RetrofitMedicationsGateway implements MedicationsGateway {
    private final MedicationsService medicationsService;
    private final MedicationMapper medicationMapper;
    private final MedicationDosageMapper medicationDosageMapper;

    /**
     * Each collaborator is set once here, and the final fields keep them fixed for the gateway's
     * life.
     */
    public RetrofitMedicationsGateway(MedicationsService medicationsService, MedicationMapper medicationMapper, MedicationDosageMapper medicationDosageMapper) {
        this.medicationsService = medicationsService;
        this.medicationMapper = medicationMapper;
        this.medicationDosageMapper = medicationDosageMapper;
    }
}
