/*
 * Keeps no state; building it takes no arguments and does nothing.
 */
package com.belvevia.gatewaymodule.appointments.gateway.model.mappers;

/** Appointment properties mapper. */
public class AppointmentPropertiesMapper {
    public AppointmentPropertiesMapper() {
    }
}
