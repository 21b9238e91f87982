/*
 * Keeps an API error parser together with a reschedule preview mapper, both stored as given.
 */
package com.belvevia.gatewaymodule.appointments.gateway.model.mappers;

import com.belvevia.gatewaymodule.utils.ApiErrorParser;
import com.belvevia.sdk.core.di.ReschedulePreviewMapper;

/** Book appointment error mapper. */
public class BookAppointmentErrorMapper {
    private final ApiErrorParser apiErrorParser;
    /**
     * Typed by its interface, so any preview mapper, such as AppointmentReschedulePreviewMapper,
     * can be supplied.
     */
    private final ReschedulePreviewMapper reschedulePreviewMapper;

    public BookAppointmentErrorMapper(ApiErrorParser apiErrorParser, ReschedulePreviewMapper reschedulePreviewMapper) {
        this.apiErrorParser = apiErrorParser;
        this.reschedulePreviewMapper = reschedulePreviewMapper;
    }
}
