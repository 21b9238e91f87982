package com.belvevia.gatewaymodule.appointments.network;

import java.util.Locale;

/** Writes a doctor type the way the appointments service names it (lower case). */
public class DoctorTypeToNetworkMapper {
    public DoctorTypeToNetworkMapper() {
    }

    public String map(String doctorType) {
        return doctorType == null ? null : doctorType.toLowerCase(Locale.US);
    }
}
