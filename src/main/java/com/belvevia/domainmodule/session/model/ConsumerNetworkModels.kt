package com.belvevia.domainmodule.session.model

/** How the SDK behaves for one consumer network. */
data class ConsumerNetworkConfiguration(val consumerNetworkId: String, val name: String?)

/** A consumer network to join with its code. */
data class AddConsumerNetworkGatewayRequest(val patientId: String, val code: String)
