/*
 * A stateless type with a single no-argument constructor.
 */
package com.belvevia.gatewaymodule.medications.mapper;

/** Medication mapper. */
public class MedicationMapper {
    public MedicationMapper() {
    }
}
