/*
 * A static entry point that builds a new ReferralMapper from the two mappers it is handed, each
 * time it is called.
 */
package com.belvevia.gatewaymodule.referral.model.mapper;

import com.belvevia.gatewaymodule.appointments.gateway.model.mappers.BookedAppointmentMapper;

/** Builds the ReferralMapper the core component asks for. */
public final class ReferralMapperFactory {
    /**
     * Private, so the class is reached only through its static method.
     */
    private ReferralMapperFactory() {
    }

    public static ReferralMapper newReferralMapper(SpecialismMapper specialismMapper, BookedAppointmentMapper bookedAppointmentMapper) {
        return new ReferralMapper(specialismMapper, bookedAppointmentMapper);
    }
}
