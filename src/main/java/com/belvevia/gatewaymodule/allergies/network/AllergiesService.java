package com.belvevia.gatewaymodule.allergies.network;

/** Retrofit service of the allergies endpoints. */
public interface AllergiesService {
}
