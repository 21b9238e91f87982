package com.belvevia.gatewaymodule.appointments.network;

/** Appointment type to network mapper. */
public class AppointmentTypeToNetworkMapper {
    public AppointmentTypeToNetworkMapper() {
    }
}
