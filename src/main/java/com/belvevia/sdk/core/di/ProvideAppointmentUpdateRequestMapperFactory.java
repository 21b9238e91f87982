/*
 * Binds AppointmentUpdateRequestMapper by returning the given network-request mapper unchanged.
 * The private constructor keeps the class as a holder for this static method alone.
 */
package com.belvevia.sdk.core.di;

import com.belvevia.gatewaymodule.appointments.gateway.model.mappers.AppointmentUpdateRequestToNetworkRequestMapper;

/** Supplies the AppointmentUpdateRequestMapper that the hand-written core component asks for. */
public final class ProvideAppointmentUpdateRequestMapperFactory {
    private ProvideAppointmentUpdateRequestMapperFactory() {
    }

    public static AppointmentUpdateRequestMapper provideAppointmentUpdateRequestMapper(AppointmentUpdateRequestToNetworkRequestMapper appointmentUpdateRequestToNetworkRequestMapper) {
        // This compiles only because the argument's type is assignable to
        // AppointmentUpdateRequestMapper.
        return appointmentUpdateRequestToNetworkRequestMapper;
    }
}
