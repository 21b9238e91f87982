/*
 * Exposes the appointments module's reschedule preview mapper under the ReschedulePreviewMapper
 * interface by returning the very instance passed in, so callers share it; the class holds no
 * state and cannot be instantiated.
 */
package com.belvevia.sdk.core.di;

import com.belvevia.gatewaymodule.appointments.gateway.model.mappers.AppointmentReschedulePreviewMapper;

/** Supplies the ReschedulePreviewMapper that the hand-written core component asks for. */
public final class ProvideReschedulePreviewMapperFactory {
    private ProvideReschedulePreviewMapperFactory() {
    }

    public static ReschedulePreviewMapper provideReschedulePreviewMapper(AppointmentReschedulePreviewMapper appointmentReschedulePreviewMapper) {
        return appointmentReschedulePreviewMapper;
    }
}
