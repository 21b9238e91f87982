package com.belvevia.gatewaymodule.appointments.gateway.model.mappers;

/** Appointment date query gateway request to model request mapper. */
public class AppointmentDateQueryGatewayRequestToModelRequestMapper {
    public AppointmentDateQueryGatewayRequestToModelRequestMapper() {
    }
}
