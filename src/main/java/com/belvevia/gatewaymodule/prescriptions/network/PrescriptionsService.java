package com.belvevia.gatewaymodule.prescriptions.network;

/** Retrofit service of the prescriptions endpoints. */
public interface PrescriptionsService {
}
