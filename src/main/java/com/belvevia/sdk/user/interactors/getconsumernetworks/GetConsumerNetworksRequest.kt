/*
 * Immutable Request value carrying one patient id; instances with equal ids compare equal.
 */
package com.belvevia.sdk.user.interactors.getconsumernetworks

import com.belvevia.domainmodule.usecase.Request

data class GetConsumerNetworksRequest(public val patientId: String) : Request {
    public companion object {
        /**
         * Static factory for Java callers; gives the same result as the constructor.
         */
        @Deprecated("Use primary constructor", ReplaceWith("GetConsumerNetworksRequest(patientId)"))
        @JvmStatic
        public fun create(patientId: String): GetConsumerNetworksRequest {
            return GetConsumerNetworksRequest(patientId)
        }
    }
}
