package com.belvevia.gatewaymodule.appointments.gateway.model.mappers;

/** Appointments date query mapper. */
public class AppointmentsDateQueryMapper {
    public AppointmentsDateQueryMapper() {
    }
}
