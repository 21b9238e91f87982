package com.belvevia.gatewaymodule.pharmacy.network;

/** Retrofit service of the pharmacy endpoints. */
public interface PharmacyService {
}
