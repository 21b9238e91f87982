package com.belvevia.gatewaymodule.medications.network;

/** Retrofit service of the medications endpoints. */
public interface MedicationsService {
}
