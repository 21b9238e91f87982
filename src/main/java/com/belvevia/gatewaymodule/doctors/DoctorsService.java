package com.belvevia.gatewaymodule.doctors;

/** Retrofit service of the doctors endpoints. */
public interface DoctorsService {
}
