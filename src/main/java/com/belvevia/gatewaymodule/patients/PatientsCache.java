/*
 * Has no state; every PatientsCacheFactory.get() returns a new one.
 */
package com.belvevia.gatewaymodule.patients;

/** Patients cache. */
public class PatientsCache {
    public PatientsCache() {
    }
}
