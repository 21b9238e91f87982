package com.belvevia.sdk.core.di;

/** A AppointmentUpdateRequestMapper. */
public interface AppointmentUpdateRequestMapper {
}
