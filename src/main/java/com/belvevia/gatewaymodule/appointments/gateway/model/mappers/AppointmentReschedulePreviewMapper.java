/*
 * Implements ReschedulePreviewMapper, the type BookAppointmentErrorMapper takes. It holds date
 * utilities, which its constructor only stores.
 */
package com.belvevia.gatewaymodule.appointments.gateway.model.mappers;

import com.belvevia.common.util.date.DateUtils;
import com.belvevia.sdk.core.di.ReschedulePreviewMapper;

/** Appointment reschedule preview mapper. */
public class AppointmentReschedulePreviewMapper implements ReschedulePreviewMapper {
    private final DateUtils dateUtils;

    public AppointmentReschedulePreviewMapper(DateUtils dateUtils) {
        this.dateUtils = dateUtils;
    }
}
