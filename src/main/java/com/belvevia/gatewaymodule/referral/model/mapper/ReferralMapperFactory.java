package com.belvevia.gatewaymodule.referral.model.mapper;

import com.belvevia.gatewaymodule.appointments.gateway.model.mappers.BookedAppointmentMapper;

/** Builds the ReferralMapper the core component asks for. */
public final class ReferralMapperFactory {
    private ReferralMapperFactory() {
    }

    public static ReferralMapper newReferralMapper(SpecialismMapper specialismMapper0, BookedAppointmentMapper bookedAppointmentMapper1) {
        return new ReferralMapper(specialismMapper0, bookedAppointmentMapper1);
    }
}
