package com.belvevia.sdk.core.di;

import com.belvevia.domainmodule.api.model.ListMapper;
import com.belvevia.gatewaymodule.referral.model.response.SimpleReferralModel;
import com.belvevia.gatewaymodule.appointments.gateway.model.mappers.AppointmentSymptomsMapper;

/** Supplies the referral-list mapper of appointments that the hand-written core component asks for. */
public final class ProvideSymptomsMapperFactory {
    private ProvideSymptomsMapperFactory() {
    }

    public static ListMapper<SimpleReferralModel, String> provideSymptomsMapper(AppointmentSymptomsMapper appointmentSymptomsMapper) {
        return appointmentSymptomsMapper;
    }
}
