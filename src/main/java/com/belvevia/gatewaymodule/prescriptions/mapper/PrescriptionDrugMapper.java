/*
 * Holds no state; its single constructor takes no arguments.
 */
package com.belvevia.gatewaymodule.prescriptions.mapper;

/** Prescription drug mapper. */
public class PrescriptionDrugMapper {
    public PrescriptionDrugMapper() {
    }
}
