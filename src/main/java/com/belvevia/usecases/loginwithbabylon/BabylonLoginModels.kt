/*
 * Request and status types for an email-and-password login.
 */
package com.belvevia.usecases.loginwithbabylon

import com.belvevia.domainmodule.base.ErrorState
import com.belvevia.domainmodule.base.UseCaseRequest
import com.belvevia.domainmodule.base.UseCaseStatus

/** An email-and-password login. */
data class BabylonLoginRequest(val email: String, val password: String) : UseCaseRequest

/** Where an email-and-password login stands. */
sealed class BabylonLoginStatus : UseCaseStatus {
    object Loading : BabylonLoginStatus()
    /**
     * The outcome of a successful login: the patient id with the queued flag.
     */
    data class Ready(val patientId: String, val isUserQueued: Boolean) : BabylonLoginStatus()
    /**
     * Each flag marks one validation failure; several can be true at once.
     */
    data class InvalidRequest(
        val isInvalidEmail: Boolean,
        val isEmptyEmail: Boolean,
        val isEmptyPassword: Boolean
    ) : BabylonLoginStatus()
    object EmailAlreadyUsedError : BabylonLoginStatus()
    /**
     * Also an ErrorState, so generic error handling can read its throwable.
     */
    data class UnknownError(override val throwable: Throwable) : BabylonLoginStatus(), ErrorState
}
