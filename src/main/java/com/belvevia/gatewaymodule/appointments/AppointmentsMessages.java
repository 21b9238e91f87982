/*
 * Pairs the appointments config, whose payment timeout is 15 minutes, with Android resources. The
 * constructor only stores both, with no null checks.
 */
package com.belvevia.gatewaymodule.appointments;

import android.content.res.Resources;

/** Appointments messages. */
public class AppointmentsMessages {
    private final AppointmentsConfig appointmentsConfig;
    private final Resources resources;

    public AppointmentsMessages(AppointmentsConfig appointmentsConfig, Resources resources) {
        this.appointmentsConfig = appointmentsConfig;
        this.resources = resources;
    }
}
