/*
 * Copies a service consumer network, with its id and nullable name unchanged, into either the
 * session's ConsumerNetworkConfiguration through map or the patient's ConsumerNetwork through
 * mapNetwork.
 */
package com.belvevia.gatewaymodule.consumernetwork.network.model

import com.belvevia.domainmodule.api.model.Mapper
import com.belvevia.domainmodule.patients.model.ConsumerNetwork
import com.belvevia.domainmodule.session.model.ConsumerNetworkConfiguration

/** A consumer network as the service sends it. */
data class ConsumerNetworkModel(val id: String, val name: String?)

class ConsumerNetworkModelMapper : Mapper<ConsumerNetworkModel, ConsumerNetworkConfiguration> {
    override fun map(from: ConsumerNetworkModel) = ConsumerNetworkConfiguration(from.id, from.name)

    /**
     * This sits outside the Mapper interface, so callers need the concrete type to reach it.
     */
    fun mapNetwork(from: ConsumerNetworkModel) = ConsumerNetwork(from.id, from.name)
}
