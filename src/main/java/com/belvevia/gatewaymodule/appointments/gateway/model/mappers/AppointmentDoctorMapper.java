/*
 * Keeps no state; building it takes no arguments and does nothing.
 */
package com.belvevia.gatewaymodule.appointments.gateway.model.mappers;

/** Appointment doctor mapper. */
public class AppointmentDoctorMapper {
    public AppointmentDoctorMapper() {
    }
}
