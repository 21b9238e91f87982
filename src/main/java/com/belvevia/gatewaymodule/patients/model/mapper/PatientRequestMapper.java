/*
 * Holds no state; its single constructor takes no arguments, so instances are interchangeable.
 */
package com.belvevia.gatewaymodule.patients.model.mapper;

/** Patient request mapper. */
public class PatientRequestMapper {
    public PatientRequestMapper() {
    }
}
