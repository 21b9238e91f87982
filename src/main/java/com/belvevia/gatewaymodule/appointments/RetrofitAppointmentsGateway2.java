package com.belvevia.gatewaymodule.appointments;

import com.belvevia.domainmodule.appointments.gateway.AppointmentsGateway;

/** Retrofit appointments gateway2. */
public class RetrofitAppointmentsGateway2 implements AppointmentsGateway {
    private final AppointmentsMessages appointmentsMessages;
    private final RetrofitAppointmentsGateway retrofitAppointmentsGateway;

    public RetrofitAppointmentsGateway2(AppointmentsMessages appointmentsMessages, RetrofitAppointmentsGateway retrofitAppointmentsGateway) {
        this.appointmentsMessages = appointmentsMessages;
        this.retrofitAppointmentsGateway = retrofitAppointmentsGateway;
    }
}
