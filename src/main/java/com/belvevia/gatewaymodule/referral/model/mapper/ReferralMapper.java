/*
 * Pairs a SpecialismMapper with a BookedAppointmentMapper, taking both at construction and keeping
 * them in final fields, so they stay fixed for the mapper's lifetime.
 */
package com.belvevia.gatewaymodule.referral.model.mapper;

import com.belvevia.gatewaymodule.appointments.gateway.model.mappers.BookedAppointmentMapper;

/** Referral mapper. */
public class ReferralMapper {
    private final SpecialismMapper specialismMapper;
    private final BookedAppointmentMapper bookedAppointmentMapper;

    public ReferralMapper(SpecialismMapper specialismMapper, BookedAppointmentMapper bookedAppointmentMapper) {
        this.specialismMapper = specialismMapper;
        this.bookedAppointmentMapper = bookedAppointmentMapper;
    }
}
