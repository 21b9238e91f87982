/*
 * Holds a doctor-type mapper, date utilities and a logger; the constructor only stores them.
 */
package com.belvevia.gatewaymodule.appointments.gateway.model.mappers;

import com.belvevia.common.util.date.DateUtils;
import com.belvevia.domainmodule.logging.BabyLog;

/** Appointment reschedule mapper. */
public class AppointmentRescheduleMapper {
    /**
     * Lower-cases doctor types with the US locale and passes null through.
     */
    private final BookedAppointmentMapper bookedAppointmentMapper;
    private final DateUtils dateUtils;
    private final BabyLog babyLog;

    public AppointmentRescheduleMapper(BookedAppointmentMapper bookedAppointmentMapper, DateUtils dateUtils, BabyLog babyLog) {
        this.bookedAppointmentMapper = bookedAppointmentMapper;
        this.dateUtils = dateUtils;
        this.babyLog = babyLog;
    }
}
