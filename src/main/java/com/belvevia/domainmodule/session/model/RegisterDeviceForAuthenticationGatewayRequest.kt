package com.belvevia.domainmodule.session.model

/** Registers this device's fingerprint key for the patient's sign-in. */
data class RegisterDeviceForAuthenticationGatewayRequest(
    val publicKey: String,
    val patientId: String,
    val deviceId: String,
    val os: String
)
