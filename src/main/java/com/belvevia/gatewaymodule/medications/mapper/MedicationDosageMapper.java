/*
 * A stateless type made only through its no-argument constructor.
 */
package com.belvevia.gatewaymodule.medications.mapper;

/** Medication dosage mapper. */
public class MedicationDosageMapper {
    public MedicationDosageMapper() {
    }
}
