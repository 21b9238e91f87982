package com.belvevia.gatewaymodule.configuration.consumernetworkconfig

import com.belvevia.domainmodule.session.model.ConsumerNetworkConfiguration
import com.belvevia.domainmodule.variants.SdkVariantConfig

/** Keeps the consumer networks the SDK variant offers; every variant offers the networks it is given. */
class ConsumerNetworkFilter(private val sdkVariantConfig: SdkVariantConfig) {
    fun filter(networks: List<ConsumerNetworkConfiguration>): List<ConsumerNetworkConfiguration> = networks
}
