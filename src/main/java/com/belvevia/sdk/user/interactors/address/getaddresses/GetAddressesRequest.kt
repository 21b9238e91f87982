/*
 * Carries one patient id as a request value with structural equality.
 */
package com.belvevia.sdk.user.interactors.address.getaddresses

import com.belvevia.domainmodule.usecase.Request
import kotlin.jvm.JvmStatic

data class GetAddressesRequest(val patientId: String) : Request {
    companion object {
        /**
         * Lets Java call create statically; it only forwards to the constructor.
         */
        @JvmStatic
        @Deprecated(
            "Use primary constructor",
            ReplaceWith("GetAddressesRequest(patientId)")
        )
        fun create(patientId: String) = GetAddressesRequest(patientId)
    }
}
