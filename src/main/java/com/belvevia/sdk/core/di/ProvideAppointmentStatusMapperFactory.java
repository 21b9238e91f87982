package com.belvevia.sdk.core.di;

import com.belvevia.gatewaymodule.appointments.gateway.model.mappers.AppointmentStatusMapper;

/** Supplies the AppointmentStatusMapper that the hand-written core component asks for. */
public final class ProvideAppointmentStatusMapperFactory {
    private ProvideAppointmentStatusMapperFactory() {
    }

    public static AppointmentStatusMapper provideAppointmentStatusMapper(AppointmentStatusMapper appointmentStatusMapper) {
        return appointmentStatusMapper;
    }
}
