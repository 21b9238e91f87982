/*
 * Models the states a use case reports while checking identity verification: a ready result, a
 * loading state that may carry an earlier check, or an error that exposes its throwable through
 * ErrorState.
 */
package com.belvevia.usecases.getidentityverificationstatus

import com.belvevia.domainmodule.base.ErrorState
import com.belvevia.domainmodule.base.UseCaseStatus
import com.belvevia.domainmodule.idverification.model.ApplicantStatusCheck

sealed class GetIdentityVerificationStatus : UseCaseStatus {
    data class Ready(val statusCheck: ApplicantStatusCheck) : GetIdentityVerificationStatus()

    data class Loading(val statusCheck: ApplicantStatusCheck? = null) : GetIdentityVerificationStatus()

    data class Error(override val throwable: Throwable) : GetIdentityVerificationStatus(), ErrorState
}
