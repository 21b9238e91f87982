package com.belvevia.gatewaymodule.appointments.gateway.model.mappers;

import com.belvevia.sdk.core.di.AppointmentUpdateRequestMapper;

/** Appointment update request to network request mapper. */
public class AppointmentUpdateRequestToNetworkRequestMapper implements AppointmentUpdateRequestMapper {
    public AppointmentUpdateRequestToNetworkRequestMapper() {
    }
}
