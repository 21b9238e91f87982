package com.belvevia.gatewaymodule.consumernetwork.network.mapper

import com.belvevia.gatewaymodule.utils.BabylonApiError

/** The error body of a refused consumer network code. */
typealias AddConsumerNetworkError = BabylonApiError
