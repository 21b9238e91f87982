/*
 * Holds no state; its single constructor takes no arguments.
 */
package com.belvevia.gatewaymodule.prescriptions.mapper;

/** Prescription status mapper. */
public class PrescriptionStatusMapper {
    public PrescriptionStatusMapper() {
    }
}
