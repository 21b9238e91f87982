package com.belvevia.domainmodule.session.model

/** Removes this device's fingerprint key from the patient's sign-in. */
data class UnregisterDeviceForAuthenticationGatewayRequest(
    val patientId: String,
    val deviceId: String
)
