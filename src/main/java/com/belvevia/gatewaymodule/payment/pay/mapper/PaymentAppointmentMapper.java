/*
 * Wraps an AppointmentMapper supplied at construction, kept in a final field so each instance
 * holds the same one for life.
 */
package com.belvevia.gatewaymodule.payment.pay.mapper;

import com.belvevia.gatewaymodule.appointments.gateway.model.mappers.AppointmentMapper;

/** Payment appointment mapper. */
public class PaymentAppointmentMapper {
    private final AppointmentMapper appointmentMapper;

    public PaymentAppointmentMapper(AppointmentMapper appointmentMapper) {
        this.appointmentMapper = appointmentMapper;
    }
}
