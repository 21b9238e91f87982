/*
 * Wraps one flag, includeAdultFamilyMembers, as a request value with structural equality.
 */
package com.belvevia.sdk.user.interactors.getavailablepatients

import com.belvevia.domainmodule.usecase.Request
import kotlin.jvm.JvmStatic

data class GetAvailablePatientsRequest(val includeAdultFamilyMembers: Boolean) : Request {
    companion object {
        @Deprecated(
            "Use primary constructor",
            ReplaceWith("GetAvailablePatientsRequest(includeAdultFamilyMembers)")
        )
        /**
         * Java callers can call create statically; it just forwards the flag to the constructor.
         */
        @JvmStatic
        fun create(includeAdultFamilyMembers: Boolean) = GetAvailablePatientsRequest(includeAdultFamilyMembers)
    }
}
