package com.belvevia.gatewaymodule.privacy;

/** Retrofit service of the privacy endpoints. */
public interface PrivacyService {
}
