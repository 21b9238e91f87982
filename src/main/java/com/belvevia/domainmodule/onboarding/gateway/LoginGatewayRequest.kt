package com.belvevia.domainmodule.onboarding.gateway

/** The fields of a log-in form, by name, as sent to the server. */
data class LoginGatewayRequest(val fields: Map<String, String>)
