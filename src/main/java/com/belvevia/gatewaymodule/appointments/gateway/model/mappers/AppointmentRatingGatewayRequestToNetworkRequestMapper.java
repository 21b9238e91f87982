package com.belvevia.gatewaymodule.appointments.gateway.model.mappers;

/** Appointment rating gateway request to network request mapper. */
public class AppointmentRatingGatewayRequestToNetworkRequestMapper {
    public AppointmentRatingGatewayRequestToNetworkRequestMapper() {
    }
}
