/*
 * Supplies GetAppointmentsUseCase to Dagger by wrapping a single appointments-gateway provider.
 * Each get() constructs a fresh use case and pulls the gateway from the provider at that moment,
 * so the factory itself never keeps a use case instance.
 */
package com.belvevia.usecases.getappointments;

import com.belvevia.domainmodule.appointments.gateway.AppointmentsGateway;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetAppointmentsUseCase_Factory implements Factory<GetAppointmentsUseCase> {
    private final Provider<AppointmentsGateway> appointmentsGatewayProvider;

    public GetAppointmentsUseCase_Factory(Provider<AppointmentsGateway> appointmentsGatewayProvider) {
        this.appointmentsGatewayProvider = appointmentsGatewayProvider;
    }

    public static GetAppointmentsUseCase_Factory create(Provider<AppointmentsGateway> appointmentsGatewayProvider) {
        return new GetAppointmentsUseCase_Factory(appointmentsGatewayProvider);
    }

    /**
     * Skips the provider entirely, for callers that already hold a gateway instance.
     */
    public static GetAppointmentsUseCase newGetAppointmentsUseCase(AppointmentsGateway appointmentsGateway) {
        return new GetAppointmentsUseCase(appointmentsGateway);
    }

    public static GetAppointmentsUseCase provideInstance(Provider<AppointmentsGateway> appointmentsGatewayProvider) {
        return new GetAppointmentsUseCase(appointmentsGatewayProvider.get());
    }

    /**
     * Delegates to provideInstance so both paths build the use case the same way.
     */
    @Override
    public GetAppointmentsUseCase get() {
        return provideInstance(this.appointmentsGatewayProvider);
    }
}
