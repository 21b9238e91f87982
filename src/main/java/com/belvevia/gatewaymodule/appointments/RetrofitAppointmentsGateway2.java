/*
 * Serves the appointments gateway interface by forwarding picture requests to
 * RetrofitAppointmentsGateway. It keeps the appointments messages alongside that gateway.
 */
package com.belvevia.gatewaymodule.appointments;

import io.reactivex.Single;

import com.belvevia.domainmodule.appointments.gateway.AppointmentsGateway;

/** The appointments gateway the core component hands out: the Retrofit gateway, with its messages. */
public class RetrofitAppointmentsGateway2 implements AppointmentsGateway {
    private final AppointmentsMessages appointmentsMessages;
    private final RetrofitAppointmentsGateway retrofitAppointmentsGateway;

    public RetrofitAppointmentsGateway2(AppointmentsMessages appointmentsMessages, RetrofitAppointmentsGateway retrofitAppointmentsGateway) {
        this.appointmentsMessages = appointmentsMessages;
        this.retrofitAppointmentsGateway = retrofitAppointmentsGateway;
    }

    @Override
    public Single<byte[]> getPicture(String urlPath) {
        // Returns the inner gateway's Single unchanged, so the IO scheduling and byte reading
        // happen there.
        return retrofitAppointmentsGateway.getPicture(urlPath);
    }
}
