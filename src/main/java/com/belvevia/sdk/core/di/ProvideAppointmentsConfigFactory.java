/*
 * Supplies AppointmentsConfig with no dependencies. get() defers to the static method, so the
 * component can call either one, and create only calls the empty constructor.
 */
package com.belvevia.sdk.core.di;

import com.belvevia.gatewaymodule.appointments.AppointmentsConfig;
import dagger.internal.Factory;

/** Supplies the AppointmentsConfig that the hand-written core component asks for. */
public final class ProvideAppointmentsConfigFactory implements Factory<AppointmentsConfig> {
    public ProvideAppointmentsConfigFactory() {
    }

    @Override
    public AppointmentsConfig get() {
        return provideAppointmentsConfig();
    }

    public static ProvideAppointmentsConfigFactory create() {
        return new ProvideAppointmentsConfigFactory();
    }

    public static AppointmentsConfig provideAppointmentsConfig() {
        // Each call returns a new default-constructed config, not a shared instance.
        return new AppointmentsConfig();
    }
}
