package com.belvevia.gatewaymodule.appointments;

/** How long a consultation is held open for payment, in minutes. */
public class AppointmentsConfig {
    static final int PAYMENT_TIMEOUT_MINUTES = 15;

    public int getPaymentTimeoutMinutes() {
        return PAYMENT_TIMEOUT_MINUTES;
    }
}
