package com.belvevia.gatewaymodule.doctors;

/** Doctors request mapper. */
public class DoctorsRequestMapper {
    public DoctorsRequestMapper() {
    }
}
